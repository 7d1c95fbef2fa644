package oracle.sysman.wbem.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

import org.junit.After;
import org.junit.Test;

public class QueryUtilTest
{
	@After
	public void noObjectManager()
	{
		System.clearProperty("wbem.instances");
	}

	@Test
	public void queryKeepsTheMatchingInstancesWithTheSelectedProperties() throws Exception
	{
		System.setProperty("wbem.instances", "src/test/resources/agent/wbem.instances");
		CIMClient client = new CIMClient(new CIMNameSpace("localhost", "root\\cimv2"),
			new UserPrincipal("wbem"), new PasswordCredential("secret"), "cim-rmi");
		QueryUtil q = new QueryUtil(new CIMClass("CIM_FileSystem", new Vector()),
			"SELECT Name FROM CIM_FileSystem WHERE AvailableSpace > 50");

		Vector rows = new Vector();
		for (Enumeration e = client.enumerateInstances(new CIMObjectPath("CIM_FileSystem")); e.hasMoreElements();)
		{
			CIMInstance ci = (CIMInstance)e.nextElement();
			if (q.apply(ci))
				rows.add(q.project(ci));
		}
		client.close();

		assertEquals("CIM_FileSystem", q.getClassName());
		assertEquals(1, rows.size());
		CIMInstance row = (CIMInstance)rows.get(0);
		assertEquals("/home", row.getProperty("Name").getValue());
		assertNull(row.getProperty("AvailableSpace"));
	}
}
