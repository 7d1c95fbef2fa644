// Stand-in for the repository's PL/SQL package EMD_MNTR_FILER: the pages of file servers (filers)
// and their groups, read from the filer targets' properties (mgmt_target_properties: Version,
// Vendor, Model, Type, SystemID, CifsLicensed (2: CIFS is on), ClusterPartner, IpAddress), availability and
// current metric values (mgmt_current_metrics: Volumes VolumeTotalGb/VolumeUsedGb, Qtrees
// QtreeTotalGb/QtreeUsedGb, in GB, summed over the keys).
package plsql;

import java.sql.SQLException;

public class emd_mntr_filer
{
	/** A property of a target. */
	private static Object property(Call c, Object guid, String name) throws SQLException
	{
		return c.value("SELECT MAX(property_value) FROM mgmt_target_properties WHERE target_guid = ? AND property_name = ?", guid, name);
	}

	/** The targets t whose metric values are summed: the filer (name, type), or the members of product type of a group. */
	private static final String SUM = "SELECT SUM(v.\"VALUE\") FROM mgmt_current_metrics v JOIN mgmt_metrics mt ON mt.metric_guid = v.metric_guid"
		+ " WHERE mt.metric_name = ? AND mt.metric_column = ? AND v.target_guid IN ";

	private static Object sum(Call c, String of, String metric, String column, Object... target) throws SQLException
	{
		Object[] params = new Object[target.length + 2];
		params[0] = metric;
		params[1] = column;
		System.arraycopy(target, 0, params, 2, target.length);
		Object v = c.value(SUM + of, params);
		return v == null ? Integer.valueOf(-1) : v;
	}

	/**
	 * A filer's overview: OUT 3 its display name, 4 current status, 5 availability (%) over the last
	 * day, 6 up since, cursor 7 its IP addresses, 8 version, 9 vendor (1, 2), 10 model, 11 type
	 * (its object id), 12 system id, 13 CIFS licensed (2), 14 volumes used, 15 their capacity, 16 qtrees
	 * used, 17 their limit, 18 qtree quotas on (1), 19 cluster partner, 20 the partner is a target (1),
	 * 21 its agent's target name, 22 its host.
	 */
	public static void getFilerSitemapInfo(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		Object guid = emd_mntr.mgmt_target_guid(c, name, type);
		c.out(3, c.value("SELECT COALESCE(display_name, target_name) FROM mgmt_targets WHERE target_guid = ?", guid));
		Object status = c.value("SELECT current_status FROM mgmt_current_availability WHERE target_guid = ?", guid);
		c.out(4, status == null ? Integer.valueOf(-1) : status);
		c.out(5, mgmt_target.avail_pct(c, guid, 1));
		c.out(6, c.value("SELECT start_collection_timestamp FROM mgmt_current_availability WHERE target_guid = ?", guid));
		c.cursor(7, "SELECT property_value FROM mgmt_target_properties WHERE target_guid = ? AND property_name = 'IpAddress' ORDER BY property_value", guid);
		c.out(8, property(c, guid, "Version"));
		Object vendor = property(c, guid, "Vendor");
		c.out(9, vendor == null ? Integer.valueOf(-1) : vendor);
		c.out(10, property(c, guid, "Model"));
		c.out(11, property(c, guid, "Type"));
		c.out(12, property(c, guid, "SystemID"));
		Object cfo = property(c, guid, "CifsLicensed");
		c.out(13, cfo == null ? Integer.valueOf(-1) : cfo);
		String of = "(?)";
		c.out(14, sum(c, of, "Volumes", "VolumeUsedGb", guid));
		c.out(15, sum(c, of, "Volumes", "VolumeTotalGb", guid));
		Object qtreeUsed = sum(c, of, "Qtrees", "QtreeUsedGb", guid), qtreeLimit = sum(c, of, "Qtrees", "QtreeTotalGb", guid);
		c.out(16, qtreeUsed);
		c.out(17, qtreeLimit);
		c.out(18, Integer.valueOf(((Number) qtreeLimit).doubleValue() > 0 ? 1 : 0));
		Object partner = property(c, guid, "ClusterPartner");
		c.out(19, partner);
		c.out(20, Integer.valueOf(partner != null && c.value("SELECT 1 FROM mgmt_targets WHERE target_name = ? AND target_type = ?", partner, type) != null ? 1 : 0));
		c.out(21, c.value("SELECT MAX(a.target_name) FROM mgmt_targets a, mgmt_targets t WHERE t.target_guid = ? AND a.target_type = 'oracle_emd'"
			+ " AND a.emd_url = t.emd_url", guid));
		c.out(22, c.value("SELECT host_name FROM mgmt_targets WHERE target_guid = ?", guid));
	}

	/** A group's filers (members of the product type, IN 3): OUT 4 their volumes' capacity, 5 used, 6 their qtrees' limit, 7 used. */
	public static void getFilerGroupCapacity(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2), product = c.string(3);
		emd_mntr.mgmt_target_guid(c, name, type);
		String of = "(SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_name = ?"
			+ " AND m.composite_target_type = ? AND m.member_target_type = ?)";
		c.out(4, sum(c, of, "Volumes", "VolumeTotalGb", name, type, product));
		c.out(5, sum(c, of, "Volumes", "VolumeUsedGb", name, type, product));
		c.out(6, sum(c, of, "Qtrees", "QtreeTotalGb", name, type, product));
		c.out(7, sum(c, of, "Qtrees", "QtreeUsedGb", name, type, product));
	}

	/**
	 * A filer's performance summary: OUT 3 its display name, 4 its last collection time, 5 its
	 * agent's URL; cursors 6 its thresholds (metric, column, warning, critical), 7 its current
	 * severities (metric, column, severity).
	 */
	public static void getFilerSummaryInfo(Call c) throws SQLException
	{
		Object guid = emd_mntr.mgmt_target_guid(c, c.string(1), c.string(2));
		c.out(3, c.value("SELECT COALESCE(display_name, target_name) FROM mgmt_targets WHERE target_guid = ?", guid));
		c.out(4, c.value("SELECT MAX(collection_timestamp) FROM mgmt_current_metrics WHERE target_guid = ?", guid));
		c.out(5, c.value("SELECT emd_url FROM mgmt_targets WHERE target_guid = ?", guid));
		c.cursor(6, "SELECT mt.metric_name, mt.metric_column, th.warning_threshold, th.critical_threshold FROM mgmt_metric_thresholds th"
			+ " JOIN mgmt_metrics mt ON mt.metric_guid = th.metric_guid WHERE th.target_guid = ?", guid);
		c.cursor(7, "SELECT mt.metric_name, mt.metric_column, MAX(s.severity_code) FROM mgmt_current_severity s"
			+ " JOIN mgmt_metrics mt ON mt.metric_guid = s.metric_guid WHERE s.target_guid = ? GROUP BY mt.metric_name, mt.metric_column", guid);
	}
}
