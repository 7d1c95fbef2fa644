// Stand-in for the portal's provider framework: customization data held as name/value strings,
// stored in java.util.Properties form.
package oracle.portal.provider.v2.personalize;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class NameValuePersonalizationObject implements PersonalizationObject
{
	private Properties mValues = new Properties();

	public void init(PortletReference ref)
	{
		mValues.clear();
	}

	public String getString(String name)
	{
		return mValues.getProperty(name);
	}

	public void putString(String name, String value)
	{
		if (value == null)
			mValues.remove(name);
		else
			mValues.setProperty(name, value);
	}

	public Integer getInteger(String name)
	{
		String s = getString(name);
		return s == null ? null : Integer.valueOf(s);
	}

	public void putInteger(String name, Integer value)
	{
		putString(name, value == null ? null : value.toString());
	}

	public String getPortletTitle()
	{
		return getString("portletTitle");
	}

	public void setPortletTitle(String title)
	{
		putString("portletTitle", title);
	}

	public void read(InputStream in) throws IOException
	{
		mValues.clear();
		mValues.load(in);
	}

	public void write(OutputStream out) throws IOException
	{
		mValues.store(out, null);
	}
}
