package oracle.sysman.emSDK.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GetEnvTest
{
	@Test
	public void readsVariableFromThePlatformsEnvCommand()
	{
		assertEquals(System.getenv("PATH"), GetEnv.getEnvironmentVariable("PATH"));
		assertNull(GetEnv.getEnvironmentVariable("NO_SUCH_VARIABLE_12345"));
	}
}
