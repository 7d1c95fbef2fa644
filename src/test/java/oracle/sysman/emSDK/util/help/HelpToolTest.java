package oracle.sysman.emSDK.util.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpToolTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesAHelpTopicForEachMetricAndColumn() throws Exception
	{
		String skeleton = skeleton();
		assertTrue(skeleton, skeleton.startsWith("<topictitle>Demo Server\n\n<topicid>demo_server\n"));
		assertTrue(skeleton, skeleton.contains("<topicid>demo_server_load_busy"));
		assertTrue(skeleton, skeleton.contains("Understanding Line Charts"));
	}

	@Test
	public void thresholdTextNamesTheConditionsOperator() throws Exception
	{
		String skeleton = skeleton();
		assertTrue(skeleton, skeleton.contains("when the metric value equals the critical threshold value 1 time."));
		assertTrue(skeleton, skeleton.contains("when the metric value exceeds the warning threshold value 3 times."));
	}

	@Test
	public void eachMetricIsDescribedWithTheScheduleOfTheItemThatCollectsIt() throws Exception
	{
		String skeleton = skeleton();
		assertTrue(skeleton, skeleton.matches("(?s).*<topicid>demo_server_response_status((?!<topicid>).)*every 5 minutes.*"
			+ "<topicid>demo_server_load_busy((?!<topicid>).)*every 15 minutes.*"));
	}

	private String skeleton() throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
			+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
			HelpTool.class.getName(), "demo_server.xml",
			new File("src/test/resources/oms").getAbsolutePath() + File.separator, "false")
			.directory(tmp.getRoot()).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		return new String(Files.readAllBytes(new File(tmp.getRoot(), "demo_server.skeleton").toPath()));
	}
}
