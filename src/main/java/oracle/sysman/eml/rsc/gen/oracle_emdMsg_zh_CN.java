/*
 * Supplies display text for the zh_CN locale as a java.util.ListResourceBundle, covering the same
 * keys as the pt_BR class: agent labels, their _short heading variants, and paired alert messages.
 * ResourceBundle.getBundle loads the class by name. The inherited code then reads getContents once
 * into an internal map that serves every later getString or getObject call. Keys missing here are
 * resolved through the parent chain, and the lookup throws MissingResourceException when no bundle
 * supplies the key.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * getBundle tries candidate names in the order base_zh_CN, base_zh, base. A request for zh_CN
 * therefore reaches this class first, while a locale of plain zh with no country never loads it.
 */
public class oracle_emdMsg_zh_CN extends ListResourceBundle
{
  /**
   * Hands back the shared static array itself. The inherited loader rejects null keys or values
   * with NullPointerException, and a repeated key keeps only the value of its last row.
   */
  public Object[][] getContents() {  return contents;
  }

  static final Object[][] contents = { 
{"EMAGENT_DEFAULT_MESSAGE",                            "{0} \u7684\u503C\u662F {1}"}, 
{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",       "\u5BF9\u4E8E {1}, {0} \u7684\u503C\u662F {2}"},
{"oracle_emd_name",                                        "\u4EE3\u7406"},
{"emd_resp",                                              "\u54CD\u5E94"}, 
{"emd_resp_stat",                                      "\u72B6\u6001"},
{"emd_resp_stat_short",                              "\u72B6\u6001"},
{"emd_ulimit",                                          "\u7528\u6237\u9650\u5236\u4FE1\u606F"},
{"emd_ulimit_time",                                   "\u65F6\u95F4 (\u79D2)"},
{"emd_ulimit_file",                                      "\u6587\u4EF6 (\u5757)"},
{"emd_ulimit_data",                                    "\u6570\u636E (KB)"},
{"emd_ulimit_stack",                                  "\u5806\u6808 (KB)"},
{"emd_ulimit_coredump",                           "CoreDump (\u5757)"},
{"emd_ulimit_nofiles",                                "NoFile (\u63CF\u8FF0\u7B26)"},
{"emd_ulimit_vmemory",                              "\u865A\u62DF\u5185\u5B58 (KB)"},
{"emd_hostinfo",                                        "\u4EE3\u7406\u8FDB\u7A0B\u7EDF\u8BA1\u4FE1\u606F"},
{"emd_hostinfo_pid",                                  "\u8FDB\u7A0B ID"},
{"emd_hostinfo_pid_short",                          "\u8FDB\u7A0B ID"},
{"emd_hostinfo_cpu",                                  "CPU \u5360\u7528\u7387 (%)"},
{"emd_hostinfo_cpu_short",                          "CPU \u5360\u7528\u7387"}, 
{"emd_hostinfo_vsz",                                  "\u865A\u62DF\u5185\u5B58\u5360\u7528\u91CF (KB)"},
{"emd_hostinfo_vsz_short",                          "\u865A\u62DF\u5185\u5B58 (KB)"}, 
{"emd_hostinfo_asz",                                  "\u9A7B\u7559\u5185\u5B58\u5360\u7528\u91CF (KB)"},
{"emd_hostinfo_asz_short",                          "\u9A7B\u7559\u5185\u5B58"}, 
{"emd_hostinfo_szp",                                  "\u9A7B\u7559\u5185\u5B58\u5360\u7528\u7387 (%)"},
{"emd_hostinfo_szp_short",                          "\u9A7B\u7559\u5185\u5B58 %"},
{"emd_hostinfo_regf",                                  "\u6253\u5F00\u7684\u6587\u4EF6\u6570"},
{"emd_hostinfo_regf_short",                            "\u6253\u5F00\u7684\u6587\u4EF6\u6570"},
{"emd_hostinfo_numt",                                    "\u521B\u5EFA\u7684\u7EBF\u7A0B\u6570"},
{"emd_hostinfo_numt_short",                             "\u7EBF\u7A0B\u6570"},
{"emd_hostinfo_uptime",                                  "\u8FD0\u884C\u65F6\u95F4 [[dd-]hh]:mm:ss"},
{"emd_hostinfo_uptime_short",                           "\u8FD0\u884C\u65F6\u95F4"},
{"emd_hostinfo_vszg",                                    "\u865A\u62DF\u5185\u5B58\u5360\u7528\u589E\u957F\u7387 (%)"},
{"emd_hostinfo_vszg_short",                              "VM \u589E\u957F\u7387 (%)"}, 
{"emd_id",                                               "\u7528\u6237\u8EAB\u4EFD"},
{"emd_username",                                         "\u7528\u6237\u540D"},
{"emd_groupname",                                        "\u7EC4\u540D"}, 
{"emd_groups",                                           "\u5176\u5B83\u7EC4"}, 
{"emd_location",                                         "\u4F4D\u7F6E"},
{"emd_uploadstats",                                      "\u4E0A\u8F7D\u7EDF\u8BA1\u4FE1\u606F"},
{"emd_upoloadstats_ftu",                                 "\u8981\u4E0A\u8F7D\u7684\u6587\u4EF6\u6570"},
{"emd_uploadstats_stu",                                  "\u8981\u4E0A\u8F7D\u7684\u6587\u4EF6\u5927\u5C0F (MB)"}, 
{"emd_uploadstats_ut",                                   "\u4E0A\u6B21\u6210\u529F\u4E0A\u8F7D\u65F6\u95F4"}, 
{"emd_uploadstats_ur",                                   "\u4E0A\u8F7D\u901F\u7387 (KB/\u79D2)"}, 
//Conditions
{"emd_hostinfo_vszg_cond",                             "\u4EE3\u7406\u865A\u62DF\u5185\u5B58\u589E\u957F\u7387\u4E3A {0}%"},
{"emd_hostinfo_vszg_cond_clear",                       "CLEARED - \u4EE3\u7406\u865A\u62DF\u5185\u5B58\u589E\u957F\u7387\u4E3A {0}%"},
{"emd_hostinfo_cpu_cond",                              "\u4EE3\u7406 CPU \u6D88\u8017\u91CF\u4E3A {0}%"},
{"emd_hostinfo_cpu_cond_clear",                        "CLEARED - \u4EE3\u7406 CPU \u6D88\u8017\u91CF\u4E3A {0}%"},
{"emd_hostinfo_regf_cond",                             "\u4EE3\u7406\u6253\u5F00\u7684\u6587\u4EF6\u6570\u4E3A {0}"},
{"emd_hostinfo_regf_cond_clear",                       "CLEARED - \u4EE3\u7406\u6253\u5F00\u7684\u6587\u4EF6\u6570\u4E3A {0}"},
{"emd_hostinfo_sza_cond",                              "\u7528 KB \u8868\u793A\u7684\u4EE3\u7406\u9A7B\u7559\u5185\u5B58\u5360\u7528\u91CF\u4E3A {0}"},
{"emd_hostinfo_sza_cond_clear",                        "CLEARED - \u7528 KB \u8868\u793A\u7684\u4EE3\u7406\u9A7B\u7559\u5185\u5B58\u5360\u7528\u91CF\u4E3A {0}"},
{"emd_hostinfo_szp_cond",                              "\u4EE3\u7406\u9A7B\u7559\u5185\u5B58\u5360\u7528\u7387\u4E3A {0}%"},
{"emd_hostinfo_szp_cond_clear",                        "CLEARED - \u4EE3\u7406\u9A7B\u7559\u5185\u5B58\u5360\u7528\u7387\u4E3A {0}%"},
  };
}
