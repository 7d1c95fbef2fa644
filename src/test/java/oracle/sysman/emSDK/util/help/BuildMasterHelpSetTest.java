package oracle.sysman.emSDK.util.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BuildMasterHelpSetTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void booksListEveryHelpSetOfTheOnlineHelpFolder() throws Exception
	{
		File help = tmp.newFolder("online_help");
		File source = new File("src/test/resources/webapps/em/online_help");
		for (String name : new String[] {"ohwconfig.xml", "dbhelp/dbhelp_help.jar", "hosthelp/hosthelp_help.jar"})
		{
			new File(help, name).getParentFile().mkdirs();
			Files.copy(new File(source, name).toPath(), new File(help, name).toPath());
		}

		new BuildMasterHelpSet(tmp.getRoot().getPath()).writeHelpSetList();

		String config = new String(Files.readAllBytes(new File(help, "ohwconfig.xml").toPath()));
		assertTrue(config, config.contains("<helpset jar=\"dbhelp/dbhelp_help.jar\" location=\"dbhelp.hs\"/>"));
		assertTrue(config, config.contains("<helpset jar=\"hosthelp/hosthelp_help.jar\" location=\"hosthelp.hs\"/>"));
		assertFalse(config, config.contains("retired"));
		assertTrue(config, config.contains("<locale language=\"en\" country=\"US\"/>"));
	}
}
