/*
 * Defines the lookup keys shared by the oracle_emdMsg bundles, one public String constant per
 * message. Each constant's value is spelled exactly like its own name, so code that refers to a
 * constant and a bundle row built from it agree on the key. Adding a message means adding a
 * constant here and a row that uses it to the base bundle. Locale bundles that lack the row fall
 * back to the base text.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Holds only static final String fields. As compile-time constants they are inlined into the
 * classes that reference them, so changing a value requires recompiling those classes.
 */
public class oracle_emdMsgID {

  /**
   * Key of a two-argument pattern: {0} is the item named and {1} its value.
   */
  public final static String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";

  /**
   * Key of a three-argument pattern, where {1} qualifies {0} and {2} is the value.
   */
  public final static String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

  public final static String oracle_emd_name = "oracle_emd_name";
  public final static String emd_resp = "emd_resp";
  public final static String emd_resp_stat = "emd_resp_stat";
  public final static String emd_resp_stat_short = "emd_resp_stat_short";
  /**
   * The emd_ulimit keys label a block of per-user limit values. Each child label names the unit
   * its value is shown in, such as seconds, blocks or kbytes.
   */
  public final static String emd_ulimit = "emd_ulimit";
  public final static String emd_ulimit_time = "emd_ulimit_time";
  public final static String emd_ulimit_file = "emd_ulimit_file";
  public final static String emd_ulimit_data = "emd_ulimit_data";
  public final static String emd_ulimit_stack = "emd_ulimit_stack";
  public final static String emd_ulimit_coredump = "emd_ulimit_coredump";
  public final static String emd_ulimit_nofiles = "emd_ulimit_nofiles";
  public final static String emd_ulimit_vmemory = "emd_ulimit_vmemory";
  /**
   * The host information keys come in pairs. The plain key maps to a full column heading and the
   * _short key to a compact one, for example "Virtual Memory Utilization (KB)" versus "Virtual
   * Mem(KB)" in the base bundle.
   */
  public final static String emd_hostinfo = "emd_hostinfo";
  public final static String emd_hostinfo_pid = "emd_hostinfo_pid";
  public final static String emd_hostinfo_pid_short = "emd_hostinfo_pid_short";
  public final static String emd_hostinfo_cpu = "emd_hostinfo_cpu";
  public final static String emd_hostinfo_cpu_short = "emd_hostinfo_cpu_short";
  public final static String emd_hostinfo_vsz = "emd_hostinfo_vsz";
  public final static String emd_hostinfo_vsz_short = "emd_hostinfo_vsz_short";
  public final static String emd_hostinfo_asz = "emd_hostinfo_asz";
  public final static String emd_hostinfo_asz_short = "emd_hostinfo_asz_short";
  public final static String emd_hostinfo_szp = "emd_hostinfo_szp";
  public final static String emd_hostinfo_szp_short = "emd_hostinfo_szp_short";
  public final static String emd_hostinfo_regf = "emd_hostinfo_regf";
  public final static String emd_hostinfo_regf_short = "emd_hostinfo_regf_short";
  public final static String emd_hostinfo_numt = "emd_hostinfo_numt";
  public final static String emd_hostinfo_numt_short = "emd_hostinfo_numt_short";
  public final static String emd_hostinfo_uptime = "emd_hostinfo_uptime";
  public final static String emd_hostinfo_uptime_short = "emd_hostinfo_uptime_short";
  public final static String emd_hostinfo_vszg = "emd_hostinfo_vszg";
  public final static String emd_hostinfo_vszg_short = "emd_hostinfo_vszg_short";
  public final static String emd_id = "emd_id";
  public final static String emd_username = "emd_username";
  public final static String emd_groupname = "emd_groupname";
  public final static String emd_groups = "emd_groups";
  public final static String emd_location = "emd_location";
  public final static String emd_uploadstats = "emd_uploadstats";
  public final static String emd_upoloadstats_ftu = "emd_upoloadstats_ftu";
  public final static String emd_uploadstats_stu = "emd_uploadstats_stu";
  public final static String emd_uploadstats_ut = "emd_uploadstats_ut";
  public final static String emd_uploadstats_ur = "emd_uploadstats_ur";
  /**
   * From here on, each _cond key is paired with a _cond_clear key whose text is the same with a
   * cleared prefix. Both take the measured value as {0}.
   */
  public final static String emd_hostinfo_vszg_cond = "emd_hostinfo_vszg_cond";
  public final static String emd_hostinfo_vszg_cond_clear = "emd_hostinfo_vszg_cond_clear";
  public final static String emd_hostinfo_cpu_cond = "emd_hostinfo_cpu_cond";
  public final static String emd_hostinfo_cpu_cond_clear = "emd_hostinfo_cpu_cond_clear";
  public final static String emd_hostinfo_regf_cond = "emd_hostinfo_regf_cond";
  public final static String emd_hostinfo_regf_cond_clear = "emd_hostinfo_regf_cond_clear";
  public final static String emd_hostinfo_sza_cond = "emd_hostinfo_sza_cond";
  public final static String emd_hostinfo_sza_cond_clear = "emd_hostinfo_sza_cond_clear";
  public final static String emd_hostinfo_szp_cond = "emd_hostinfo_szp_cond";
  public final static String emd_hostinfo_szp_cond_clear = "emd_hostinfo_szp_cond_clear";

}
