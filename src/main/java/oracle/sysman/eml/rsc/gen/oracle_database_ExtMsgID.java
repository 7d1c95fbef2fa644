/*
 * Defines the lookup keys for the database message bundles as String constants, so code asks a
 * bundle for a named constant instead of a literal. Each of the 44 constants has a value that is a
 * key in the German, Spanish and French tables, and a lookup with it returns that locale's text.
 * The class has no state or methods, and every field is a compile-time constant, so its value is
 * copied into calling classes when they compile and a changed value reaches them only after they
 * are recompiled.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_database_ExtMsgID {
   /**
    * Changing a value here breaks lookups unless the same key is changed in every bundle table; in
    * those tables this key maps to its own text, so a lookup returns this string unchanged.
    */
   public static final String CREDS_DATABASE_USERNAME = "CREDS_DATABASE_USERNAME";

   public static final String CREDS_DATABASE_PASSWORD = "CREDS_DATABASE_PASSWORD";

   public static final String CREDS_DATABASE_ROLE = "CREDS_DATABASE_ROLE";

   public static final String CREDS_DATABASE_DBCREDS = "CREDS_DATABASE_DBCREDS";

   public static final String CREDS_DATABASE_DBHOSTCREDS = "CREDS_DATABASE_DBHOSTCREDS";

   public static final String CREDS_NORMAL_USER = "CREDS_NORMAL_USER";

   public static final String CREDS_NORMAL_PASSWORD = "CREDS_NORMAL_PASSWORD";

   public static final String CREDS_NORMAL_ROLE = "CREDS_NORMAL_ROLE";

   public static final String CREDS_SYSDBA_USER = "CREDS_SYSDBA_USER";

   public static final String CREDS_SYSDBA_PASSWORD = "CREDS_SYSDBA_PASSWORD";

   public static final String CREDS_SYSDBA_ROLE = "CREDS_SYSDBA_ROLE";

   public static final String CREDS_DATABASE_NORMAL = "CREDS_DATABASE_NORMAL";

   public static final String CREDS_DATABASE_SYSDBA = "CREDS_DATABASE_SYSDBA";

   public static final String CREDS_DATABASE_HOSTTYPE_USERNAME = "CREDS_DATABASE_HOSTTYPE_USERNAME";

   public static final String CREDS_DATABASE_HOSTTYPE_PASSWORD = "CREDS_DATABASE_HOSTTYPE_PASSWORD";

   public static final String CREDS_HOST_USER = "CREDS_HOST_USER";

   public static final String CREDS_HOST_PASSWORD = "CREDS_HOST_PASSWORD";

   public static final String CREDS_HOST = "CREDS_HOST";

   /**
    * Value is a numeric string rather than the constant's name, matching the bundles, which key
    * these messages by number; each bundle's text for this key has the placeholders {0} and {1}.
    */
   public static final String RDBMS_SMG_3000 = "3000";

   public static final String RDBMS_SMG_3001 = "3001";

   public static final String RDBMS_SMG_3500 = "3500";

   public static final String RDBMS_SMG_3501 = "3501";

   public static final String RDBMS_SMG_3502 = "3502";

   public static final String RDBMS_SMG_3503 = "3503";

   public static final String RDBMS_SMG_3504 = "3504";

   public static final String RDBMS_SMG_3505 = "3505";

   public static final String RDBMS_SMG_3506 = "3506";

   public static final String RDBMS_SMG_3507 = "3507";

   public static final String RDBMS_SMG_3508 = "3508";

   public static final String CLUSTER_DATABASE_INSTANCE = "CLUSTER_DATABASE_INSTANCE";

   public static final String instance_throughput_tabscanall_ps = "instance_throughput_tabscanall_ps";

   public static final String instance_throughput_tabscanall_pt = "instance_throughput_tabscanall_pt";

   /**
    * Differs from the tabscanall keys by one letter; both pairs are separate entries in every
    * bundle, each with its own text.
    */
   public static final String instance_throughput_tabscansall_ps = "instance_throughput_tabscansall_ps";

   public static final String instance_throughput_tabscansall_pt = "instance_throughput_tabscansall_pt";

   public static final String instance_efficiency_pxdwngrd25_pt = "instance_efficiency_pxdwngrd25_pt";

   public static final String instance_efficiency_pxdwngrd25_pt_sht = "instance_efficiency_pxdwngrd25_pt_sht";

   public static final String instance_efficiency_pxdwngrd50_pt = "instance_efficiency_pxdwngrd50_pt";

   public static final String instance_efficiency_pxdwngrd50_pt_sht = "instance_efficiency_pxdwngrd50_pt_sht";

   public static final String instance_efficiency_pxdwngrd75_pt = "instance_efficiency_pxdwngrd75_pt";

   public static final String instance_efficiency_pxdwngrd75_pt_sht = "instance_efficiency_pxdwngrd75_pt_sht";

   public static final String instance_efficiency_pxdwngrd99_ps = "instance_efficiency_pxdwngrd99_ps";

   public static final String instance_efficiency_pxdwngrd99_ps_sht = "instance_efficiency_pxdwngrd99_ps_sht";

   public static final String instance_efficiency_pxdwngrd99_pt = "instance_efficiency_pxdwngrd99_pt";

   public static final String instance_efficiency_pxdwngrd99_pt_sht = "instance_efficiency_pxdwngrd99_pt_sht";
}
