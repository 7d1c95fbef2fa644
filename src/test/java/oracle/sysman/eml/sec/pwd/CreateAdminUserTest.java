package oracle.sysman.eml.sec.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CreateAdminUserTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String realm;

	private Process run(String... args) throws Exception
	{
		String[] cmd = new String[4 + args.length];
		cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		cmd[1] = "-Doracle.security.jazn.file=" + realm;
		cmd[2] = "-cp";
		cmd[3] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, cmd, 4, args.length);
		return new ProcessBuilder(cmd).redirectErrorStream(true).start();
	}

	@Test
	public void theAdministratorIsKeptInTheRealmWithItsRoleAndANewPassword() throws Exception
	{
		realm = new File(tmp.getRoot(), "realm.properties").getPath();
		assertEquals(0, run(CreateAdminUser.class.getName(), "pw1").waitFor());
		assertEquals(2, run(CreateAdminUser.class.getName(), "pw2").waitFor());
		Process p = run(SecurePasswordWrite.class.getName(), CreateAdminUser.IAS_ADMIN_REALM, "ias_admin", "pw3");
		assertEquals("", new String(p.getInputStream().readAllBytes()));
		String file = new String(Files.readAllBytes(new File(realm).toPath()));
		assertTrue(file, file.contains("enterprise-manager/role/administrators=ias_admin\n"));
		// SHA-256 of pw3
		assertTrue(file, file.contains(
			"enterprise-manager/user/ias_admin=072aa9e9fb9d5162e465d3321530463caecd59b156676fe3071997cdc1017816\n"));
	}
}
