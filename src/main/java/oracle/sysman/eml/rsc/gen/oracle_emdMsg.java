/*
 * Supplies the default English texts for the agent's labels and alert messages as a Java resource
 * bundle. Its keys are the constants of oracle_emdMsgID. The classes with the _de, _es and _fr
 * suffixes map the same keys to translated texts. ResourceBundle.getBundle picks the class whose
 * suffix matches the requested locale and falls back to this unsuffixed class, so a key missing
 * from a translation is still resolved here.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * As the base bundle it is the parent of each locale variant. A lookup that fails here throws
 * MissingResourceException, because there is no further parent to ask.
 */
public class oracle_emdMsg extends ListResourceBundle {
  /**
   * ListResourceBundle calls this when it first needs the bundle's entries and turns the pairs
   * into its lookup table. Each call returns the same static array.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Each row is a {key, value} pair, and a null key or value makes loading the bundle fail with
   * NullPointerException. Values containing {0}, {1} or {2} are message patterns: formatting the
   * default message with "heap" and 512 yields "The value of heap is 512". Each _cond_clear entry
   * repeats the text of its _cond entry after a CLEARED prefix.
   */
  static final Object[][] contents = {

    { oracle_emdMsgID.EMAGENT_DEFAULT_MESSAGE, "The value of {0} is {1}" },
    { oracle_emdMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY, "The value of {0} for {1} is {2}" },

    { oracle_emdMsgID.oracle_emd_name,"Agent" }, 
    { oracle_emdMsgID.emd_resp, "Response" },
    { oracle_emdMsgID.emd_resp_stat, "Status" },
    { oracle_emdMsgID.emd_resp_stat_short, "Status" },
    { oracle_emdMsgID.emd_ulimit, "User Limit Info" }, 
    { oracle_emdMsgID.emd_ulimit_time, "Time (seconds)" },
    { oracle_emdMsgID.emd_ulimit_file, "File (blocks)" },
    { oracle_emdMsgID.emd_ulimit_data, "Data (kbytes)" },
    { oracle_emdMsgID.emd_ulimit_stack, "Stack (kbytes)" },
    { oracle_emdMsgID.emd_ulimit_coredump, "CoreDump (blocks)" },
    { oracle_emdMsgID.emd_ulimit_nofiles, "NoFiles (descriptors)" },
    { oracle_emdMsgID.emd_ulimit_vmemory, "Virtual Mem (kbytes)" },
    { oracle_emdMsgID.emd_hostinfo, "Agent Process Statistics" },
    { oracle_emdMsgID.emd_hostinfo_pid, "Process ID" }, 
    { oracle_emdMsgID.emd_hostinfo_pid_short, "Process ID" },
    { oracle_emdMsgID.emd_hostinfo_cpu, "CPU Usage (%)" }, 
    { oracle_emdMsgID.emd_hostinfo_cpu_short, "CPU Usage%" },
    { oracle_emdMsgID.emd_hostinfo_vsz, "Virtual Memory Utilization (KB)" },
    { oracle_emdMsgID.emd_hostinfo_vsz_short, "Virtual Mem(KB)" },
    { oracle_emdMsgID.emd_hostinfo_asz, "Resident Memory Utilization (KB)" },
    { oracle_emdMsgID.emd_hostinfo_asz_short, "Resident Mem" },
    { oracle_emdMsgID.emd_hostinfo_szp, "Resident Memory Utilization (%)" },
    { oracle_emdMsgID.emd_hostinfo_szp_short, "Resident Mem %" },
    { oracle_emdMsgID.emd_hostinfo_regf, "Number Files Open" },
    { oracle_emdMsgID.emd_hostinfo_regf_short, "Files open" },
    { oracle_emdMsgID.emd_hostinfo_numt, "Number Threads Created" },
    { oracle_emdMsgID.emd_hostinfo_numt_short, "Num. Threads" },
    { oracle_emdMsgID.emd_hostinfo_uptime, "Up Time [[dd-]hh]:mm:ss" },
    { oracle_emdMsgID.emd_hostinfo_uptime_short, "Up time" },
    { oracle_emdMsgID.emd_hostinfo_vszg, "Virtual Memory Utilization Growth (%)" },
    { oracle_emdMsgID.emd_hostinfo_vszg_short, "VM Growth(%)" },
    { oracle_emdMsgID.emd_id, "User Identification" }, 
    { oracle_emdMsgID.emd_username, "User Name" },
    { oracle_emdMsgID.emd_groupname, "Group Name" },
    { oracle_emdMsgID.emd_groups, "Other Groups" },
    { oracle_emdMsgID.emd_location, "Location" },
    { oracle_emdMsgID.emd_uploadstats, "Upload Statistics" },
    { oracle_emdMsgID.emd_upoloadstats_ftu, "Number of Files to Upload" },
    { oracle_emdMsgID.emd_uploadstats_stu, "Size of Files to Upload (MB)" }, 
    { oracle_emdMsgID.emd_uploadstats_ut, "Last Successful Upload" },
    { oracle_emdMsgID.emd_uploadstats_ur, "Upload Rate (KB/sec)" },
    { oracle_emdMsgID.emd_hostinfo_vszg_cond, "Agent Virtual Memory Growth is {0}%" }, 
    { oracle_emdMsgID.emd_hostinfo_vszg_cond_clear, "CLEARED - Agent Virtual Memory Growth is {0}%" },
    { oracle_emdMsgID.emd_hostinfo_cpu_cond, "Agent CPU consumption is {0}%" }, 
    { oracle_emdMsgID.emd_hostinfo_cpu_cond_clear, "CLEARED - Agent CPU consumption is {0}%" },
    { oracle_emdMsgID.emd_hostinfo_regf_cond, "Number files opened by Agent is {0}" }, 
    { oracle_emdMsgID.emd_hostinfo_regf_cond_clear, "CLEARED - Number files opened by Agent is {0}" },
    { oracle_emdMsgID.emd_hostinfo_sza_cond, "Agent resident memory utilization in KB is {0}" }, 
    { oracle_emdMsgID.emd_hostinfo_sza_cond_clear, "CLEARED - Agent resident memory utilization in KB is {0}" },
    { oracle_emdMsgID.emd_hostinfo_szp_cond, "Agent resident memory utilization is {0}%" }, 
    { oracle_emdMsgID.emd_hostinfo_szp_cond_clear, "CLEARED - Agent resident memory utilization is {0}%" }
  };
}
