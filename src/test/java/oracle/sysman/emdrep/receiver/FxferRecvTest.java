package oracle.sysman.emdrep.receiver;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.servlet.ReadListener;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emdrep.ping.PingHeartBeatRecorder;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.After;
import org.junit.Test;

public class FxferRecvTest
{
	private static Object proxy(Class type, final HashMap answers)
	{
		return Proxy.newProxyInstance(FxferRecvTest.class.getClassLoader(), new Class[] { type },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("setHeader"))
						return answers.put("out:" + args[0], args[1]);
					return answers.get((args != null && args.length == 1) ? method.getName() + ":" + args[0] : method.getName());
				}
			});
	}

	private static ServletInputStream body(String s)
	{
		final ByteArrayInputStream in = new ByteArrayInputStream(s.getBytes());
		return new ServletInputStream() {
			public int read() { return in.read(); }
			public boolean isFinished() { return in.available() == 0; }
			public boolean isReady() { return true; }
			public void setReadListener(ReadListener l) { }
		};
	}

	private static void stopLoaders()
	{
		Thread[] threads = Thread.getAllStackTraces().keySet().toArray(new Thread[0]);
		for (int i = 0; i < threads.length; i++)
			if (threads[i].getName().equals("XMLLoader thread"))
				threads[i].interrupt();
	}

	/** The receiver and its loader back to the console that the page tests share, whose uploads they load. */
	@After
	public void giveTheReceiverBack() throws Exception
	{
		ServletContext console = ConsolePages.context();
		stopLoaders();
		FxferRecv.init(console);
	}

	@Test
	public void anAgentsUploadIsLoadedAndEachTargetsLastLoadRecorded() throws Exception
	{
		ConnectionService cs = ConsolePages.repository("fxfer");
		Connection conn = cs.getPrivateConnectionWait();
		RepositorySchema.create(conn);

		// a loader left running by an earlier start in this JVM (the console's) would take the file
		stopLoaders();
		ConfigManager cfg = new ConfigManager();
		File recv = Files.createTempDirectory("recv").toFile();
		cfg.setProperty(FxferRecv.RECV_DIR_PROP, recv.getPath());
		HashMap ctx = new HashMap();
		ctx.put("getAttribute:" + ConnectionService.class.getName(), cs);
		ctx.put("getAttribute:" + ConfigManager.class.getName(), cfg);
		ServletContext context = (ServletContext)proxy(ServletContext.class, ctx);
		FxferRecv.init(context);
		HashMap config = new HashMap();
		config.put("getServletContext", context);
		FxferRecv receiver = new FxferRecv();
		receiver.init((ServletConfig)proxy(ServletConfig.class, config));

		HashMap req = new HashMap();
		// an agent's upload of three metric values of its two targets
		conn.createStatement().execute(new String(Files.readAllBytes(new File("src/test/resources/upload/targets.sql").toPath())).replace(";", ""));
		conn.commit();
		req.put("getInputStream", body(new String(Files.readAllBytes(new File("src/test/resources/upload/upload.xml").toPath()))));
		HashMap resp = new HashMap();
		receiver.doPost((HttpServletRequest)proxy(HttpServletRequest.class, req),
			(HttpServletResponse)proxy(HttpServletResponse.class, resp));
		assertEquals("SUCCESS", resp.get("out:" + FxferRecv.UPLOAD_RESPONSE_HEADER));

		double sum = 0;
		// until the loader has loaded the file and taken it out of the receive folder
		for (int i = 0; i < 100 && (sum == 0 || recv.list().length > (new File(recv, "errors").exists() ? 1 : 0)); i++)
		{
			Thread.sleep(100);
			ResultSet rs = conn.createStatement().executeQuery("SELECT SUM(value) FROM mgmt_metrics_raw");
			rs.next();
			sum = rs.getDouble(1);
		}
		assertEquals(1.12, sum, 1e-9);
		// the upload's end records each target's latest collection
		ResultSet rs = conn.createStatement().executeQuery("SELECT TO_CHAR(last_load_time, 'HH24:MI') FROM mgmt_targets ORDER BY target_name");
		rs.next();
		assertEquals("10:05", rs.getString(1));
		rs.next();
		assertEquals("10:02", rs.getString(1));
		assertEquals(0, recv.list().length - (new File(recv, "errors").exists() ? 1 : 0));
		conn.close();
	}

	@Test
	public void aHeartbeatOfAnAgentOfAnotherVersionIsRefusedAsItsUploadIs() throws Exception
	{
		HashMap ctx = new HashMap();
		ctx.put("getAttribute:" + ConfigManager.class.getName(), new ConfigManager());
		ServletContext context = (ServletContext)proxy(ServletContext.class, ctx);
		ctx.put("getAttribute:" + PingHeartBeatRecorder.class.getName(), new PingHeartBeatRecorder(context, null));
		HashMap config = new HashMap();
		config.put("getServletContext", context);
		FxferRecv receiver = new FxferRecv();
		receiver.init((ServletConfig)proxy(ServletConfig.class, config));
		// an agent that names no version, as the ping test program's heartbeat, and one of another major version
		for (String version : new String[] { null, "3.0.0" })
		{
			HashMap req = new HashMap();
			req.put("getParameter:ACTION", "HEARTBEAT");
			req.put("getParameter:EMD_URL", "http://a1:3872/emd/main/");
			req.put("getParameter:X-ORCL-EMCV", version);
			req.put("getRequestURL", new StringBuffer("http://localhost/em/upload"));
			HashMap resp = new HashMap();
			receiver.doGet((HttpServletRequest)proxy(HttpServletRequest.class, req), (HttpServletResponse)proxy(HttpServletResponse.class, resp));
			assertEquals(version == null ? "SUCCESS" : null, resp.get("out:" + FxferRecv.UPLOAD_RESPONSE_HEADER));
		}
	}
}
