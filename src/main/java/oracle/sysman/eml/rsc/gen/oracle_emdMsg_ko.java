package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The locale suffix in the class name is what ties this table to Korean; renaming the class breaks
 * that lookup, and Korean locales then get the parent's text.
 */
public class oracle_emdMsg_ko extends ListResourceBundle
{

   /**
    * Returns the shared static array without copying it; the base class reads it when building its
    * lookup, and a null key or value in any row makes that read throw NullPointerException.
    */
   public Object[][] getContents()
   {
       return contents;
   }

   /**
    * Each row pairs a key with its text, and the keys match the Italian and Japanese tables one
    * for one. As in the Japanese table, EMAGENT_DEFAULT_MESSAGE_WITH_KEY names {1} before {0};
    * MessageFormat fills markers by index, so the caller's argument order stays the same for every
    * locale. Every *_cond row has a *_cond_clear twin that adds the "CLEARED - " prefix and keeps
    * the single {0} argument. No value holds an apostrophe, so none needs MessageFormat quoting.
    */
   static final Object contents[][] = {
       {"EMAGENT_DEFAULT_MESSAGE", "{0}\uc758 \uac12\uc740 {1}\uc785\ub2c8\ub2e4."},
       {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\uc5d0 \ub300\ud55c {0}\uc758 \uac12\uc740 {2}\uc785\ub2c8\ub2e4."},
       {"oracle_emd_name", "\uc5d0\uc774\uc804\ud2b8"},
       {"emd_resp", "\uc751\ub2f5"},
       {"emd_resp_stat", "\uc0c1\ud0dc"},
       {"emd_resp_stat_short", "\uc0c1\ud0dc"},
       {"emd_ulimit", "\uc0ac\uc6a9\uc790 \uc81c\ud55c \uc815\ubcf4"},
       {"emd_ulimit_time", "\uc2dc\uac04(\ucd08)"},
       {"emd_ulimit_file", "\ud30c\uc77c(\ube14\ub85d)"},
       {"emd_ulimit_data", "\ub370\uc774\ud130(KB)"},
       {"emd_ulimit_stack", "\uc2a4\ud0dd(KB)"},
       {"emd_ulimit_coredump", "CoreDump(\ube14\ub85d)"},
       {"emd_ulimit_nofiles", "NoFiles(\uae30\uc220\uc790)"},
       {"emd_ulimit_vmemory", "\uac00\uc0c1 \uba54\ubaa8\ub9ac(KB)"},
       {"emd_hostinfo", "\uc5d0\uc774\uc804\ud2b8 \ud504\ub85c\uc138\uc2a4 \ud1b5\uacc4"},
       {"emd_hostinfo_pid", "\ud504\ub85c\uc138\uc2a4 ID"},
       {"emd_hostinfo_pid_short", "\ud504\ub85c\uc138\uc2a4 ID"},
       {"emd_hostinfo_cpu", "CPU \uc0ac\uc6a9\ub7c9(%)"},
       {"emd_hostinfo_cpu_short", "CPU \uc0ac\uc6a9\ub7c9(%)"},
       {"emd_hostinfo_vsz", "\uac00\uc0c1 \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960(KB)"},
       {"emd_hostinfo_vsz_short", "\uac00\uc0c1 \uba54\ubaa8\ub9ac(KB)"},
       {"emd_hostinfo_asz", "\uc0c1\uc8fc \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960(KB)"},
       {"emd_hostinfo_asz_short", "\uc0c1\uc8fc \uba54\ubaa8\ub9ac"},
       {"emd_hostinfo_szp", "\uc0c1\uc8fc \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960(%)"},
       {"emd_hostinfo_szp_short", "\uc0c1\uc8fc \uba54\ubaa8\ub9ac(%)"},
       {"emd_hostinfo_regf", "\uc5f4\ub9b0 \ud30c\uc77c \uc218"},
       {"emd_hostinfo_regf_short", "\uc5f4\ub9b0 \ud30c\uc77c"},
       {"emd_hostinfo_numt", "\uc0dd\uc131\ub41c \uc2a4\ub808\ub4dc \uc218"},
       {"emd_hostinfo_numt_short", "\uc2a4\ub808\ub4dc \uc218"},
       {"emd_hostinfo_uptime", "\uc791\ub3d9 \uc2dc\uac04 [[dd-]hh]:mm:ss"},
       {"emd_hostinfo_uptime_short", "\uc791\ub3d9 \uc2dc\uac04"},
       {"emd_hostinfo_vszg", "\uac00\uc0c1 \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960 \uc99d\uac00(%)"},
       {"emd_hostinfo_vszg_short", "\uac00\uc0c1 \uba54\ubaa8\ub9ac \uc99d\uac00\uc728(%)"},
       {"emd_id", "\uc0ac\uc6a9\uc790 ID"},
       {"emd_username", "\uc0ac\uc6a9\uc790 \uc774\ub984"},
       {"emd_groupname", "\uadf8\ub8f9 \uc774\ub984"},
       {"emd_groups", "\uae30\ud0c0 \uadf8\ub8f9"},
       {"emd_location", "\uc704\uce58"},
       {"emd_uploadstats", "\uc5c5\ub85c\ub4dc \ud1b5\uacc4"},
       {"emd_upoloadstats_ftu", "\uc5c5\ub85c\ub4dc\ud560 \ud30c\uc77c \uc218"},
       {"emd_uploadstats_stu", "\uc5c5\ub85c\ub4dc\ud560 \ud30c\uc77c \ud06c\uae30(MB)"},
       {"emd_uploadstats_ut", "\ucd5c\uadfc\uc5d0 \uc131\uacf5\ud55c \uc5c5\ub85c\ub4dc"},
       {"emd_uploadstats_ur", "\uc5c5\ub85c\ub4dc \ube44\uc728(KB/\ucd08)"},
       {"emd_hostinfo_vszg_cond", "\uc5d0\uc774\uc804\ud2b8 \uac00\uc0c1 \uba54\ubaa8\ub9ac \uc99d\uac00\ub294 {0}%\uc784"},
       {"emd_hostinfo_vszg_cond_clear", "CLEARED - \uc5d0\uc774\uc804\ud2b8 \uac00\uc0c1 \uba54\ubaa8\ub9ac \uc99d\uac00\ub294 {0}%\uc784"},
       {"emd_hostinfo_cpu_cond", "\uc5d0\uc774\uc804\ud2b8 CPU \uc18c\ube44\ub294 {0}%\uc784"},
       {"emd_hostinfo_cpu_cond_clear", "CLEARED - \uc5d0\uc774\uc804\ud2b8 CPU \uc18c\ube44\ub294 {0}%\uc784"},
       {"emd_hostinfo_regf_cond", "\uc5d0\uc774\uc804\ud2b8\uc5d0 \uc758\ud574 \uc5f4\ub9b0 \ud30c\uc77c \uc218\ub294 {0}\uac1c\uc784"},
       {"emd_hostinfo_regf_cond_clear", "CLEARED - \uc5d0\uc774\uc804\ud2b8\uc5d0 \uc758\ud574 \uc5f4\ub9b0 \ud30c\uc77c \uc218\ub294 {0}\uac1c\uc784"},
       {"emd_hostinfo_sza_cond", "\uc5d0\uc774\uc804\ud2b8 \uc0c1\uc8fc \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960\uc740 {0}KB\uc784"},
       {"emd_hostinfo_sza_cond_clear", "CLEARED - \uc5d0\uc774\uc804\ud2b8 \uc0c1\uc8fc \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960\uc740 {0}KB\uc784"},
       {"emd_hostinfo_szp_cond", "\uc5d0\uc774\uc804\ud2b8 \uc0c1\uc8fc \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960\uc740 {0}%\uc784"},
       {"emd_hostinfo_szp_cond_clear", "CLEARED - \uc5d0\uc774\uc804\ud2b8 \uc0c1\uc8fc \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960\uc740 {0}%\uc784"}
   };
}
