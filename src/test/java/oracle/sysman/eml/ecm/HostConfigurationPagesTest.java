package oracle.sysman.eml.ecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.mntr.host.HostGroupDataObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The operating systems and hardware of the hosts' current configurations, as the host group
 * pages list them, and the hosts of one of them.
 */
public class HostConfigurationPagesTest
{
	@BeforeClass
	public static void twoHostsOneWithAnOsPatch() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('ECC1'), 'cfghost1', 'host'), "
				+ "(HEXTORAW('ECC2'), 'cfghost2', 'host')",
			"INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
				+ "(HEXTORAW('ECD1'), 'host_configuration', 'cfghost1', 'host', 'Y'), (HEXTORAW('ECD2'), 'host_configuration', 'cfghost2', 'host', 'Y')",
			"INSERT INTO mgmt_hc_os_summary VALUES (HEXTORAW('ECD1'), 'CfgOS', '2.6', 'U4'), (HEXTORAW('ECD2'), 'CfgOS', '2.6', 'U4')",
			"INSERT INTO mgmt_hc_os_components VALUES (HEXTORAW('ECD1'), 'p4711', 'Patch')",
			"INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, machine_architecture) VALUES "
				+ "(HEXTORAW('ECD1'), 'CfgBox', 'x86'), (HEXTORAW('ECD2'), 'CfgBox', 'x86')" });
	}

	private static DataObject row(Object list, String key, String value)
	{
		int i = ConsolePages.rows(list, key).indexOf(value);
		return i < 0 ? null : ((oracle.cabo.ui.data.DataObjectList)list).getItem(i);
	}

	@Test
	public void operatingSystemsPageCountsHostsAndTellsOfPatches() throws Exception
	{
		DataObject d = FunctionsData.getOSInfo(ConsolePages.page("ecm/functions", new String[0]), null, null);
		assertNull(d.selectValue(null, "ERROR_MESSAGE"));
		DataObject os = row(d.selectValue(null, "swrow"), "software", "CfgOS2.6 U4");
		assertEquals("2", os.selectValue(null, "instances"));
		assertEquals(ResourceBundle.getBundle(TrackResourceBundle.class.getName()).getString("YES1"), os.selectValue(null, "ospatches"));
	}

	@Test
	public void hardwarePageCountsHosts() throws Exception
	{
		DataObject d = FunctionsData.getHWInfo(ConsolePages.page("ecm/functions", new String[0]), null, null);
		assertNull(d.selectValue(null, "ERROR_MESSAGE"));
		assertEquals("2", row(d.selectValue(null, "hwrow"), "hardware", "CfgBox  x86").selectValue(null, "instances"));
	}

	@Test
	public void hostsOfAnOsAndOfThoseWithItsPatch() throws Exception
	{
		DataObject d = HostGroupDataObject.getHostsInventoryInfo(ConsolePages.page("monitoring/hostGroupInventory",
			new String[] { "os", "CfgOS", "osVersion", "2.6", "patchlevel", "U4" }), null, null);
		assertNull(d.selectValue(null, "errMsg"));
		assertEquals(Arrays.asList(new Object[] { "cfghost1", "cfghost2" }), ConsolePages.rows(d.selectValue(null, "row"), "targetName"));
		assertEquals("CfgBox x86", row(d.selectValue(null, "row"), "targetName", "cfghost2").selectValue(null, "hardware"));
		d = HostGroupDataObject.getHostsInventoryInfo(ConsolePages.page("monitoring/hostGroupInventory", new String[] { "os", "CfgOS",
			"osVersion", "2.6", "patchlevel", "U4", "showosPatchDetails", "instOSPatchDetails", "osPatchName", "p4711" }), null, null);
		assertEquals(Arrays.asList(new Object[] { "cfghost1" }), ConsolePages.rows(d.selectValue(null, "row"), "targetName"));
	}
}
