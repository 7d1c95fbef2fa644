package oracle.sysman.eml.creds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.util.RepositorySchema;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The preferred-credentials page's data for a target type, as TargetClassMap gives its class, on
 * targets of the repository; and the save of credentials edited on it (CredsManager).
 */
public class PrefCredsPageTest
{
	private static Connection conn;
	private static BaseBajaContext ctx;

	/** a servlet object answering from a map: getX:arg or getX, setAttribute puts */
	private static Object proxy(Class type, final HashMap answers)
	{
		return Proxy.newProxyInstance(PrefCredsPageTest.class.getClassLoader(), new Class[] { type },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					String n = method.getName();
					if (n.equals("setAttribute"))
						return answers.put("getAttribute:" + args[0], args[1]);
					Object key = (args != null && args.length == 1) ? n + ":" + args[0] : n;
					return answers.containsKey(key) ? answers.get(key) : answers.get(n);
				}
			});
	}

	@BeforeClass
	public static void repository() throws Exception
	{
		File db = File.createTempFile("creds", "");
		System.setProperty("oracle.sysman.repository.file", db.getPath());
		ConnectionService cs = new ConnectionService();
		cs.initialize("sysman", "sysman", "localhost", 1521, "emrep", 2, "test");
		conn = cs.getPrivateConnection();
		RepositorySchema.create(conn);
		Statement st = conn.createStatement();
		st.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES "
			+ "('01', 'db1', 'oracle_database', 'h1'), ('10', 'rac1', 'rac_database', 'h2'), "
			+ "('11', 'rac1_1', 'oracle_database', 'h2'), ('12', 'rac1_2', 'oracle_database', 'h3'), "
			+ "('20', 'h1', 'host', 'h1')");
		st.execute("INSERT INTO mgmt_target_memberships VALUES ('10', 'rac1', 'rac_database', '11', 'rac1_1', 'oracle_database'), "
			+ "('10', 'rac1', 'rac_database', '12', 'rac1_2', 'oracle_database')");
		st.execute("INSERT INTO mgmt_target_properties (target_guid, property_name, property_value) VALUES ('11', 'MachineName', 'h2'), ('12', 'MachineName', 'h3')");
		st.close();
		conn.commit();

		HashMap context = new HashMap();
		context.put("getAttribute:" + ConnectionService.class.getName(), cs);
		IntegrationManager im = new IntegrationManager();
		im.init(null);
		context.put("getAttribute:" + IntegrationManager.class.getName(), im);
		HashMap session = new HashMap();
		HashMap request = new HashMap();
		request.put("getServletContext", proxy(ServletContext.class, context));
		request.put("getSession", proxy(HttpSession.class, session));
		request.put("getAttribute:oracle.sysman.emSDK.svc.conn.ConnectionService.connection", conn);
		request.put("getContextPath", "/em");
		request.put("getServletPath", "/console");
		ctx = new BaseBajaContext(null, null, (HttpServletRequest)proxy(HttpServletRequest.class, request), null);
	}

	private static String get(Object row, String key)
	{
		return (String)((DictionaryData)row).selectValue(null, key);
	}

	@Test
	public void databasePageShowsClusterDatabasesWithTheirInstancesAndOtherDatabasesApart() throws Exception
	{
		TargetImpl impl = TargetClassMap.getTargetImpl("oracle_database", ctx.getServletRequest(), "SYSMAN");
		assertTrue(impl instanceof DatabaseTarget);
		Page page = new Page("prefCreds");
		Vector attrs = new Vector();
		GenDataObjectList dbs = SetPrefCreds.getCredsData(ctx, page, impl, "oracle_database", "oracle_database",
			"Database", "SYSMAN", attrs);
		assertEquals(3, dbs.getLength());
		assertEquals("test###db1###oracle_database###h1", get(dbs.getItem(0), "value"));

		TableBean grid = (TableBean)impl.getExplicitTable(ctx, page, dbs, attrs);
		// root, then its two branches (collapsed): single databases and cluster databases
		GenDataObjectList rows = (GenDataObjectList)grid.getTableData();
		assertEquals(3, rows.getLength());
		assertEquals("Databases and Cluster Databases", get(rows.getItem(0), "targetName"));
		DictionaryData dbRoot = (DictionaryData)rows.getItem(1);
		DictionaryData racRoot = (DictionaryData)rows.getItem(2);
		assertEquals("collapsed", get(dbRoot, "expandable"));

		// the instances moved under their cluster, with the host each runs on
		GenDataObjectList single = (GenDataObjectList)dbRoot.selectValue(null, "nodes");
		assertEquals(1, single.getLength());
		assertEquals("db1", get(single.getItem(0), "targetName"));
		GenDataObjectList clusters = (GenDataObjectList)racRoot.selectValue(null, "nodes");
		assertEquals(1, clusters.getLength());
		assertEquals("rac1", get(clusters.getItem(0), "targetName"));
		GenDataObjectList instances = (GenDataObjectList)((DictionaryData)clusters.getItem(0)).selectValue(null, "nodes");
		assertEquals(2, instances.getLength());
		assertEquals("test###rac1_1###oracle_database###h2", get(instances.getItem(0), "value"));
		assertEquals("test###rac1_2###oracle_database###h3", get(instances.getItem(1), "value"));
	}

	@Test
	public void typesWithoutAClassOfTheirOwnGetTheDefaultPage() throws Exception
	{
		TargetImpl impl = TargetClassMap.getTargetImpl("oracle_listener", ctx.getServletRequest(), "SYSMAN");
		assertEquals(DefaultTarget.class, impl.getClass());
		TargetImpl hosts = TargetClassMap.getTargetImpl("cluster", ctx.getServletRequest(), "SYSMAN");
		assertEquals(HostTarget.class, hosts.getClass());
		// a saved value is read through the credential manager, whose SQL decrypts it with the
		// repository's function decrypt
		Statement st = conn.createStatement();
		st.execute("INSERT INTO mgmt_target_credentials VALUES ('20', 'HostCredsPriv', 'SYSMAN', HEXTORAW('B1'))");
		st.execute("INSERT INTO mgmt_credentials2 (credential_guid, credential_set_column, credential_value) VALUES (HEXTORAW('B1'), 'username', 'oracle23')");
		st.close();
		Vector attrs = new Vector();
		attrs.addElement("HostCredsPriv###username");
		GenDataObjectList rows = SetPrefCreds.getCredsData(ctx, new Page("prefCreds"), hosts, "host", "host", "Host", "SYSMAN", attrs);
		assertEquals("oracle23", get(rows.getItem(0), "HostCredsPriv###username"));
	}

	@Test
	public void clearedCredentialsAreDeletedAndPartlyClearedOnesRefused() throws Exception
	{
		Statement st = conn.createStatement();
		st.execute("INSERT INTO mgmt_target_credentials VALUES ('20', 'HostCredsNormal', 'SYSMAN', HEXTORAW('A1')), "
			+ "('20', 'HostCredsNormal', 'OTHER', HEXTORAW('A2'))");
		st.execute("INSERT INTO mgmt_credentials2 VALUES (HEXTORAW('A1'), 'username', 'u'), (HEXTORAW('A1'), 'password', 'p'), "
			+ "(HEXTORAW('A2'), 'username', 'v')");
		st.close();
		conn.commit();

		CredsManager cm = new CredsManager("host", "sysman", conn, new PrefCredsMsg());
		cm.storeCredColumn("h1", "host", "h1", "HostCredsNormal", "username", "u", false);
		cm.storeCredColumn("h1", "host", "h1", "HostCredsNormal", "password", "p", false);
		cm.storeCredColumn("h1", "host", "h1", "HostCredsNormal", "username", "", true);
		cm.storeCredColumn("h1", "host", "h1", "HostCredsNormal", "password", "", true);
		cm.saveCreds(ctx);
		// only this user's credentials of the target are gone
		assertEquals(1, count("SELECT count(*) FROM mgmt_target_credentials"));
		assertEquals(1, count("SELECT count(*) FROM mgmt_credentials2 WHERE credential_guid = HEXTORAW('A2')"));
		assertEquals(0, count("SELECT count(*) FROM mgmt_credentials2 WHERE credential_guid = HEXTORAW('A1')"));

		cm = new CredsManager("host", "sysman", conn, new PrefCredsMsg());
		cm.storeCredColumn("h1", "host", "h1", "HostCredsNormal", "username", "u2", true);
		cm.storeCredColumn("h1", "host", "h1", "HostCredsNormal", "password", "", true);
		try
		{
			cm.saveCreds(ctx);
			fail("half-cleared credentials saved");
		}
		catch (CredsException e)
		{
			assertEquals("Enter all or none of the credentials of: h1", e.getMessage());
		}
		// what the user entered stays for the page to show again
		assertEquals("u2", CredsUtil.getCacheData(ctx, "h1###host###HostCredsNormal###username"));
	}

	private static int count(String sql) throws Exception
	{
		Statement st = conn.createStatement();
		ResultSet rs = st.executeQuery(sql);
		rs.next();
		int n = rs.getInt(1);
		st.close();
		return n;
	}
}
