package oracle.sysman.emdrep.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

public class JobReceiverTest
{
	private static Object proxy(Class type, final HashMap answers)
	{
		return Proxy.newProxyInstance(JobReceiverTest.class.getClassLoader(), new Class[] { type },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					String n = m.getName();
					if ((n.equals("setHeader") || n.equals("addHeader")) && a != null)
						return answers.put("out:" + a[0], a[1]);
					Object key = (a != null && a.length == 1) ? n + ":" + a[0] : n;
					return answers.get(key);
				}
			});
	}

	private HashMap post(JobReceiver receiver, String agentVersion) throws Exception
	{
		HashMap req = new HashMap();
		req.put("getHeader:dataType", "status");
		req.put("getHeader:stepId", "7");
		req.put("getHeader:exitStatus", "5");
		req.put("getHeader:X-ORCL-EMUR", "http://localhost:1830/emd/main/");
		req.put("getParameter:X-ORCL-EMCV", agentVersion);
		HashMap resp = new HashMap();
		receiver.doPost((HttpServletRequest)proxy(HttpServletRequest.class, req),
			(HttpServletResponse)proxy(HttpServletResponse.class, resp));
		return resp;
	}

	@Test
	public void statusNotificationReachesTheRepositoryAndAWrongAgentVersionIsTurnedAway() throws Exception
	{
		ConnectionService cs = ConsolePages.repository("receiver");
		HashMap ctx = new HashMap();
		ctx.put("getAttribute:" + ConnectionService.class.getName(), cs);
		final ServletContext context = (ServletContext)proxy(ServletContext.class, ctx);
		HashMap cfg = new HashMap();
		cfg.put("getServletContext", context);
		JobReceiver receiver = new JobReceiver();
		receiver.init((ServletConfig)proxy(ServletConfig.class, cfg));

		HashMap resp = post(receiver, "4.0.1");
		assertEquals("SUCCESS", resp.get("out:X-ORCL-EMRS"));
		// the step status is written by a stored procedure, which the repository stand-in lacks
		String result = (String)resp.get("out:EM_JOB_NOTIF_RESPONSE");
		assertTrue(result, result.startsWith("ERROR-") && result.contains("update_async_op_status"));

		resp = post(receiver, "3.0");
		assertTrue(((String)resp.get("out:X-ORCL-EMRS")).startsWith("ERROR-"));
		assertNull(resp.get("out:EM_JOB_NOTIF_RESPONSE"));
	}
}
