package oracle.sysman.emdrep.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OSCommandTest
{
	@Test
	public void onlyExitCode100AsksForARetryAndAHungCommandTimesOut()
	{
		OSCommand cmd = new OSCommand(null);
		assertEquals(OSCommand.NO_ERROR, cmd.system("/bin/sh", new String[] { "-c", "exit 3" }, null, 5));
		assertEquals(OSCommand.RETRY_NOTIFICATION, cmd.system("/bin/sh", new String[] { "-c", "exit 100" }, null, 5));
		assertEquals(OSCommand.TIMEOUT_OCCURRED, cmd.system("/bin/sh", new String[] { "-c", "sleep 30" }, null, 1));
		assertEquals(OSCommand.OSCMD_NOT_FOUND, cmd.system("/no/such/program", null, null, 1));
		assertTrue(cmd.getError(), cmd.getError().contains("/no/such/program"));
	}

	@Test
	public void aCommandWithMoreOutputThanAPipeHoldsCompletes()
	{
		OSCommand cmd = new OSCommand(null);
		assertEquals(OSCommand.NO_ERROR, cmd.system("/bin/sh", new String[] { "-c", "head -c 200000 /dev/zero; head -c 200000 /dev/zero >&2" }, null, 5));
	}
}
