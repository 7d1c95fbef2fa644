package oracle.sysman.util.gui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class TimeUtilTest
{
	@Test
	public void refreshSetupPutsTheTextsThePageShows()
	{
		final HashMap attrs = new HashMap();
		HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { HttpServletRequest.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					String n = method.getName();
					if (n.equals("setAttribute")) return attrs.put(args[0], args[1]);
					if (n.equals("getAttribute")) return attrs.get(args[0]);
					if (n.equals("getLocale")) return Locale.ENGLISH;
					if (n.equals("getContextPath")) return "/em";
					return null;
				}
			});

		TimeUtil.mainSetup(request, new Date(0), "/em/console/home", "REFRESH");

		assertEquals("Refresh", attrs.get("refreshText"));
		assertEquals("/em/console/home", attrs.get("refreshDest"));
		assertEquals(java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM,
			java.text.DateFormat.MEDIUM, Locale.ENGLISH).format(new Date(0)), attrs.get("refreshTime"));
	}
}
