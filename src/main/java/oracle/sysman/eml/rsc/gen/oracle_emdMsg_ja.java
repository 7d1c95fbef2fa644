package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The class name must stay the shared base name plus "_ja" for locale lookup to reach it; changing
 * either part silently drops Japanese text back to the parent bundle.
 */
public class oracle_emdMsg_ja extends ListResourceBundle
{

   /**
    * Called by the base class when it first needs a value, so the table must already be complete
    * when the class is loaded.
    */
   public Object[][] getContents()
   {
       // The static array is handed out directly, and its rows are read into the base class's
       // lookup; a null key or value makes that read throw NullPointerException.
       return contents;
   }

   static final Object contents[][] = {
       {"EMAGENT_DEFAULT_MESSAGE", "{0}\u306E\u5024\u306F{1}\u3067\u3059"},
       {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\u306B\u5BFE\u3059\u308B{0}\u306E\u5024\u306F{2}\u3067\u3059"},
       {"oracle_emd_name", "\u30A8\u30FC\u30B8\u30A7\u30F3\u30C8"},
       {"emd_resp", "\u30EC\u30B9\u30DD\u30F3\u30B9"},
       {"emd_resp_stat", "\u30B9\u30C6\u30FC\u30BF\u30B9"},
       {"emd_resp_stat_short", "\u30B9\u30C6\u30FC\u30BF\u30B9"},
       {"emd_ulimit", "\u30e6\u30fc\u30b6\u30fc\u5236\u9650\u60c5\u5831"},
       {"emd_ulimit_time", "\u6642\u9593(\u79d2)"},
       {"emd_ulimit_file", "\u30d5\u30a1\u30a4\u30eb(\u30d6\u30ed\u30c3\u30af)"},
       {"emd_ulimit_data", "\u30c7\u30fc\u30bf(K\u30d0\u30a4\u30c8)"},
       {"emd_ulimit_stack", "\u30b9\u30bf\u30c3\u30af(K\u30d0\u30a4\u30c8)"},
       {"emd_ulimit_coredump", "\u30b3\u30a2\u30c0\u30f3\u30d7(\u30d6\u30ed\u30c3\u30af)"},
       {"emd_ulimit_nofiles", "\u30d5\u30a1\u30a4\u30eb\u306a\u3057(\u8a18\u8ff0\u5b50)"},
       {"emd_ulimit_vmemory", "\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc(K\u30d0\u30a4\u30c8)"},
       {"emd_hostinfo", "\u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u30FB\u30D7\u30ED\u30BB\u30B9\u7D71\u8A08"},
       {"emd_hostinfo_pid", "\u30D7\u30ED\u30BB\u30B9ID"},
       {"emd_hostinfo_pid_short", "\u30D7\u30ED\u30BB\u30B9ID"},
       {"emd_hostinfo_cpu", "CPU\u4F7F\u7528\u7387(%)"},
       {"emd_hostinfo_cpu_short", "CPU\u4F7F\u7528\u7387"},
       {"emd_hostinfo_vsz", "\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u91cf(K\u30d0\u30a4\u30c8)"},
       {"emd_hostinfo_vsz_short", "\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc(K\u30d0\u30a4\u30c8)"},
       {"emd_hostinfo_asz", "\u5e38\u99D0\u30E1\u30E2\u30EA\u30FC\u4F7F\u7528\u91CF(K\u30D0\u30A4\u30C8)"},
       {"emd_hostinfo_asz_short", "\u5e38\u99D0\u30E1\u30E2\u30EA\u30FC"},
       {"emd_hostinfo_szp", "\u5e38\u99D0\u30E1\u30E2\u30EA\u30FC\u4F7F\u7528\u7387(%)"},
       {"emd_hostinfo_szp_short", "\u5e38\u99D0\u30E1\u30E2\u30EA\u30FC\u7387"},
       {"emd_hostinfo_regf", "\u958b\u3044\u3066\u3044\u308b\u30d5\u30a1\u30a4\u30eb\u6570"},
       {"emd_hostinfo_regf_short", "\u958b\u3044\u3066\u3044\u308b\u30d5\u30a1\u30a4\u30eb"},
       {"emd_hostinfo_numt", "\u4f5c\u6210\u3055\u308c\u308b\u30b9\u30ec\u30c3\u30c9\u6570"},
       {"emd_hostinfo_numt_short", "\u30b9\u30ec\u30c3\u30c9\u6570"},
       {"emd_hostinfo_uptime", "\u8d77\u52d5\u6642\u9593 [[dd-]hh]:mm:ss"},
       {"emd_hostinfo_uptime_short", "\u8d77\u52d5\u6642\u9593"},
       {"emd_hostinfo_vszg", "\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u5897\u52a0\u7387(%)"},
       {"emd_hostinfo_vszg_short", "\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc\u306e\u5897\u52a0(%)"},
       {"emd_id", "ユーザーID"},
       {"emd_username", "\u30e6\u30fc\u30b6\u30fc\u540d"},
       {"emd_groupname", "\u30b0\u30eb\u30fc\u30d7\u540d"},
       {"emd_groups", "\u305d\u306e\u4ed6\u306e\u30b0\u30eb\u30fc\u30d7"},
       {"emd_location", "\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3"},
       {"emd_uploadstats", "\u30A2\u30C3\u30D7\u30ED\u30FC\u30C9\u7D71\u8A08"},
       {"emd_upoloadstats_ftu", "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u3059\u308b\u30d5\u30a1\u30a4\u30eb\u6570"},
       {"emd_uploadstats_stu", "\u30A2\u30C3\u30D7\u30ED\u30FC\u30C9\u3059\u308b\u30D5\u30A1\u30A4\u30EB\u306E\u30B5\u30A4\u30BA(M\u30D0\u30A4\u30C8)"},
       {"emd_uploadstats_ut", "\u6700\u5f8c\u306b\u6210\u529f\u3057\u305f\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9"},
       {"emd_uploadstats_ur", "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u901f\u5ea6(K\u30d0\u30a4\u30c8/\u79d2)"},
       {"emd_hostinfo_vszg_cond", "\u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306E\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc\u306E\u5897\u52A0\u7387\u306F{0}%\u3067\u3059"},
       {"emd_hostinfo_vszg_cond_clear", "CLEARED - \u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306E\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc\u306E\u5897\u52A0\u7387\u306F{0}%\u3067\u3059"},
       {"emd_hostinfo_cpu_cond", "\u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306ECPU\u6D88\u8CBB\u7387\u306F{0}%\u3067\u3059"},
       {"emd_hostinfo_cpu_cond_clear", "CLEARED - \u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306ECPU\u6D88\u8CBB\u7387\u306F{0}%\u3067\u3059"},
       {"emd_hostinfo_regf_cond", "\u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306B\u3088\u3063\u3066\u958B\u304B\u308C\u308B\u30D5\u30A1\u30A4\u30EB\u6570\u306F{0}\u3067\u3059"},
       {"emd_hostinfo_regf_cond_clear", "CLEARED - \u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306B\u3088\u3063\u3066\u958B\u304B\u308C\u308B\u30D5\u30A1\u30A4\u30EB\u6570\u306F{0}\u3067\u3059"},
       {"emd_hostinfo_sza_cond", "\u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306E\u5E38\u99D0\u30E1\u30E2\u30EA\u30FC\u4F7F\u7528\u91CF(K\u30D0\u30A4\u30C8)\u306F{0}\u3067\u3059"},
       {"emd_hostinfo_sza_cond_clear", "CLEARED - \u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306E\u5E38\u99D0\u30E1\u30E2\u30EA\u30FC\u4F7F\u7528\u91CF(K\u30D0\u30A4\u30C8)\u306F{0}\u3067\u3059"},
       {"emd_hostinfo_szp_cond", "\u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306E\u5E38\u99D0\u30E1\u30E2\u30EA\u30FC\u4F7F\u7528\u7387\u306F{0}%\u3067\u3059"},
       {"emd_hostinfo_szp_cond_clear", "CLEARED - \u30A8\u30FC\u30B8\u30A7\u30F3\u30C8\u306E\u5E38\u99D0\u30E1\u30E2\u30EA\u30FC\u4F7F\u7528\u7387\u306F{0}%\u3067\u3059"}
   };
}
