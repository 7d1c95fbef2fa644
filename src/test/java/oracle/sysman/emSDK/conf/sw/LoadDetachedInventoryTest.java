package oracle.sysman.emSDK.conf.sw;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class LoadDetachedInventoryTest
{
	@Test
	public void findsOnlyTheHomesThatHoldTheAgent()
	{
		assertEquals(Arrays.asList(new String[] {"agent10g", "src/test/resources/oui/homes/agent10g"}),
			LoadDetachedInventory.getEMDHomes("src/test/resources/oui"));
	}
}
