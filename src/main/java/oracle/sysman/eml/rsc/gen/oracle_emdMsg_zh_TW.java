/*
 * Supplies display text for the zh_TW locale as a java.util.ListResourceBundle with the same key
 * set as the other agent message bundles. The entries cover agent process statistics, user limits,
 * user identity, upload statistics and the threshold alert texts. ResourceBundle.getBundle
 * instantiates the class reflectively and calls getContents once to fill an internal map. After
 * that, every getString call with one of these keys is answered from the map. Any key not listed
 * falls through to the parent bundle in the getBundle chain.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * For a zh_TW request, getBundle searches base_zh_TW, then base_zh, then the base name. This class
 * is therefore used only when the locale carries the TW country code.
 */
public class oracle_emdMsg_zh_TW extends ListResourceBundle
{
  /**
   * Returns the one static array, not a copy. A null key or value in any row makes the inherited
   * loader throw NullPointerException, and a duplicated key keeps only the later row's text.
   */
  public Object[][] getContents() {  return contents;
  }

  static final Object[][] contents = { 
{"EMAGENT_DEFAULT_MESSAGE",                            "{0} \u7684\u503C\u662F {1}"}, 
{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",       "{1} \u4E4B {0} \u7684\u503C\u662F {2}"},
{"oracle_emd_name",                                        "\u4ee3\u7406\u7a0b\u5f0f"},
{"emd_resp",                                              "\u56de\u61c9"}, 
{"emd_resp_stat",                                      "\u72c0\u614b"},
{"emd_resp_stat_short",                              "\u72c0\u614b"},
{"emd_ulimit",                                          "\u4f7f\u7528\u8005\u9650\u5236\u8cc7\u8a0a"},
{"emd_ulimit_time",                                   "\u6642\u9593 (\u79d2)"},
{"emd_ulimit_file",                                      "\u6a94\u6848 (\u5340\u584a)"},
{"emd_ulimit_data",                                    "\u8cc7\u6599 (kb)"},
{"emd_ulimit_stack",                                  "\u5806\u758a (kb)"},
{"emd_ulimit_coredump",                           "CoreDump (\u5340\u584a)"},
{"emd_ulimit_nofiles",                                "NoFiles (\u63cf\u8ff0\u5340)"},
{"emd_ulimit_vmemory",                              "\u865b\u64ec\u8a18\u61b6\u9ad4 (kb)"},
{"emd_hostinfo",                                        "\u4ee3\u7406\u7a0b\u5f0f\u8655\u7406\u4f5c\u696d\u7d71\u8a08\u503c"},
{"emd_hostinfo_pid",                                  "\u8655\u7406\u4f5c\u696d ID"},
{"emd_hostinfo_pid_short",                          "\u8655\u7406\u4f5c\u696d ID"},
{"emd_hostinfo_cpu",                                  "CPU \u4f7f\u7528\u72c0\u614b (%)"},
{"emd_hostinfo_cpu_short",                          "CPU \u4f7f\u7528\u72c0\u614b %"}, 
{"emd_hostinfo_vsz",                                  "\u865b\u64ec\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387 (KB)"},
{"emd_hostinfo_vsz_short",                          "\u865b\u64ec\u8a18\u61b6\u9ad4 (KB)"},
{"emd_hostinfo_asz",                                  "\u5e38\u99d0\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387 (KB)"},
{"emd_hostinfo_asz_short",                          "\u5e38\u99d0\u8a18\u61b6\u9ad4"}, 
{"emd_hostinfo_szp",                                  "\u5e38\u99d0\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387 (%)"},
{"emd_hostinfo_szp_short",                          "\u5e38\u99d0\u8a18\u61b6\u9ad4 %"},
{"emd_hostinfo_regf",                                  "\u958b\u555f\u7684\u6a94\u6848\u6578\u76ee"},
{"emd_hostinfo_regf_short",                            "\u958b\u555f\u7684\u6a94\u6848"},
{"emd_hostinfo_numt",                                    "\u5efa\u7acb\u7684\u7e6b\u7dda\u6578\u76ee"},
{"emd_hostinfo_numt_short",                             "\u7e6b\u7dda\u6578\u76ee"},
{"emd_hostinfo_uptime",                                  "\u6b63\u5e38\u904b\u4f5c\u6642\u9593 [[dd-]hh]:mm:ss"},
{"emd_hostinfo_uptime_short",                           "\u6b63\u5e38\u904b\u4f5c\u6642\u9593"},
{"emd_hostinfo_vszg",                                    "\u865b\u64ec\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u6210\u9577 (%)"},
{"emd_hostinfo_vszg_short",                              "VM \u6210\u9577 (%)"}, 
{"emd_id",                                               "\u4f7f\u7528\u8005\u8b58\u5225"},
{"emd_username",                                         "\u4f7f\u7528\u8005\u540d\u7a31"},
{"emd_groupname",                                        "\u7fa4\u7d44\u540d\u7a31"}, 
{"emd_groups",                                           "\u5176\u4ed6\u7fa4\u7d44"}, 
{"emd_location",                                         "\u4f4d\u7f6e"},
{"emd_uploadstats",                                      "\u4e0a\u50b3\u7d71\u8a08\u503c"},
{"emd_upoloadstats_ftu",                                 "\u8981\u4e0a\u50b3\u7684\u6a94\u6848\u6578\u76ee"},
{"emd_uploadstats_stu",                                  "\u8981\u4e0a\u50b3\u7684\u6a94\u6848\u5927\u5c0f (MB)"}, 
{"emd_uploadstats_ut",                                   "\u4e0a\u6b21\u6210\u529f\u4e0a\u50b3"}, 
{"emd_uploadstats_ur",                                   "\u4e0a\u50b3\u901f\u7387 (KB/\u79d2)"}, 
//Conditions
{"emd_hostinfo_vszg_cond",                             "\u4ee3\u7406\u7a0b\u5f0f\u865b\u64ec\u8a18\u61b6\u9ad4\u6210\u9577\u662f {0}%"},
{"emd_hostinfo_vszg_cond_clear",                       "CLEARED - \u4ee3\u7406\u7a0b\u5f0f\u865b\u64ec\u8a18\u61b6\u9ad4\u6210\u9577\u662f {0}%"},
{"emd_hostinfo_cpu_cond",                              "\u4f7f\u7528\u7684\u300c\u4ee3\u7406\u7a0b\u5f0f CPU\u300d\u662f {0}%"},
{"emd_hostinfo_cpu_cond_clear",                        "CLEARED - \u4f7f\u7528\u7684\u300c\u4ee3\u7406\u7a0b\u5f0f CPU\u300d\u662f {0}%"},
{"emd_hostinfo_regf_cond",                             "\u300c\u4ee3\u7406\u7a0b\u5f0f\u300d\u958b\u555f\u7684\u6a94\u6848\u6578\u76ee\u662f {0}"},
{"emd_hostinfo_regf_cond_clear",                       "\u5df2\u6e05\u9664 -\u300c\u4ee3\u7406\u7a0b\u5f0f\u300d\u958b\u555f\u7684\u6a94\u6848\u6578\u76ee\u662f {0}"},
{"emd_hostinfo_sza_cond",                              "\u4ee3\u7406\u7a0b\u5f0f\u5e38\u99d0\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u662f {0} KB"},
{"emd_hostinfo_sza_cond_clear",                        "CLEARED - \u4ee3\u7406\u7a0b\u5f0f\u5e38\u99d0\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u662f {0} KB"},
{"emd_hostinfo_szp_cond",                              "\u4ee3\u7406\u7a0b\u5f0f\u5e38\u99d0\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u662f {0}%"},
{"emd_hostinfo_szp_cond_clear",                        "CLEARED - \u4ee3\u7406\u7a0b\u5f0f\u5e38\u99d0\u8a18\u61b6\u9ad4\u4f7f\u7528\u7387\u662f {0}%"},
  };
}
