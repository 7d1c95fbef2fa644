/*
 * Supplies Japanese display texts for the same keys as the Italian bundle, as a
 * java.util.ListResourceBundle that getBundle finds under the "_ja" suffix of the same base name.
 * Lookups reach the texts through getContents; the superclass loads them once and answers
 * getString from its own map. Alert patterns keep the English "CLEARED - " as the prefix of each
 * *_clear text. No Japanese text here contains an apostrophe, so none needs the '' escaping that
 * the Italian patterns use.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Placeholder numbers name argument positions, not word order, so a pattern can move them:
 * "{1}に対する{0}の値は{2}です" shows argument 1 first. With arguments "CPU", "host1" and "5", the Italian
 * pattern reads "Il valore di CPU per host1 è 5", while this one starts with host1 and ends with
 * 5. Callers therefore pass arguments in one order for all locales and must not reorder them per
 * language.
 */
public class oracle_iasMsg_ja extends ListResourceBundle {
    /**
     * Left public and empty because getBundle creates the bundle by reflection and needs an
     * accessible no-argument constructor. No contents are read while the object is built, only at
     * the first key lookup.
     */
    public oracle_iasMsg_ja() {
    }

    /**
     * Each row pairs a String key with its Japanese text. A key that exists in another locale but
     * is missing here is answered by the parent bundle, if any, or else by
     * MissingResourceException, so new keys go into every locale's array. The "%" after {1} is
     * literal text to MessageFormat, so the caller passes the percentage itself: "web1" and 37
     * give "web1のCPU使用率は37%です", while 0.37 would show as 0.37%.
     */
    public Object[][] getContents() {
        // Returns the shared static array directly. ListResourceBundle copies the rows into its
        // lookup map on first use and getBundle caches the bundle per locale, so later edits to
        // the array's rows are not seen by a bundle that has already loaded.
        return contents;
    }

    /* Begin Translated Strings */
    static final Object[][] contents = {

        { "EMAGENT_DEFAULT_MESSAGE",
          "{0}の値は{1}です" },

        { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
          "{1}に対する{0}の値は{2}です" },

        { "ias_name",
          "Application Server" },

        { "OracleHome_iprop",
          "Oracleホーム" },

        { "host_iprop",
          "ホスト" },

        { "StatusURL_iprop",
          "アプリケーション・レスポンスを測定するためのURL" },

        { "useProxy_iprop",
           "デフォルトのプロキシを使用しますか。" },

    { "proxyHost_iprop",
           "プロキシ・ホスト・オーバーライド" },

    { "proxyPort_iprop",
            "プロキシ・ポート・オーバーライド" },

    { "StandaloneConsoleURL_iprop",
            "スタンドアロン・コンソールに接続するためのURL" },

    { "dms_OPMNPort",
           "OPMNポート番号" },

       { "dms_authRealm_iprop",
           "Basic認証用レルム" },

    { "dms_authUser_iprop",
          "Basic認証用ユーザー名" },

    { "dms_authPasswd_iprop",
           "Basic認証用パスワード" },

        { "ias_general",
          "一般IASメトリック" },

        { "ias_cluster_name",
          "クラスタ名" },

        { "ias_response",
          "レスポンス" },

        { "ias_resp_updown_stat",
           "稼働/停止ステータス" },

        { "ias_app_response",
            "アプリケーション・レスポンス" },

        { "ias_resp_url_stat",
          "アプリケーションURLステータス" },

        { "DownloadTime_col_label",
          "アプリケーションURLレスポンス時間(秒)" },

        { "DownloadTime_col_desc",
          "指定URLにアクセスする秒数" },

        { "other_ResourceUsage",
          "その他のリソース使用率" },

        { "other_resource_name",
          "名前" },

        { "opmn_process_metrics",
            "OPMNプロセス・メトリック" },

        { "name_col_label",
          "名前" },

        { "name_col_sname",
          "名前" },

        { "name_col_desc",
          "インスタンス名" },

        { "opmn_managed_component_info",
            "OPMN管理コンポーネント情報" },

        { "ias_component_name",
          "OracleASコンポーネント名" },

        { "opmn_process_type",
            "プロセス・タイプ" },

        { "opmn_module_type",
            "モジュール・タイプ" },

        { "opmn_managed_components",
           "OPMN管理コンポーネント" },

        { "component_name",
            "コンポーネント名" },

        { "opmn_process_info_metrics",
            "OPMNプロセス情報メトリック" },

        { "comp_name_col_label",
           "コンポーネント名" },

        { "cpu_component_col_label",
           "コンポーネントCPU使用率(%)" },

        { "cpu_idle_col_label",
          "アイドルCPU時間(%)" },

        { "memory_component_col_label",
           "コンポーネント・メモリー使用量(Mバイト)" },

        { "memoryPercentage_component_col_label",
           "コンポーネント・メモリー使用率(%)" },

        { "memory_free_col_label",
          "空きメモリー(Mバイト)" },

        { "memoryPercentage_free_col_label",
          "空きメモリー(%)" },

        { "memory_total_col_label",
            "メモリー合計(Mバイト)" },

        { "startTime_component_col_label",
            "コンポーネント開始時刻(ミリ秒/Epoch以降)" },

        { "upTime_component_col_label",
            "コンポーネント起動時間(ミリ秒)" },

        { "status_col_label",
           "コンポーネント稼働中/停止ステータス" },

        { "opmn_process_info_by_process_type_table",
            "プロセス・タイプ別OPMNプロセス情報メトリック" },

        { "opmn_ias_component_col_label",
            "OracleASコンポーネント名" },

        { "opmn_process_type_col_label",
            "プロセス・タイプ" },

        { "ias_ResourceUsage",
            "リソース使用率" },

        { "ias_resource_cpu_component",
            "CPU使用率(%)" },

        { "ias_resource_cpu_other",
            "その他のCPU使用率(%)" },

        { "ias_resource_cpu_idle",
            "CPUアイドル時間(%)" },

        { "ias_resource_memory_component",
            "メモリー使用量(Mバイト)" },

        { "ias_resource_memoryPercentage_component",
            "メモリー使用量(%)" },

        { "ias_resource_memory_other",
            "その他のメモリー使用量(Mバイト)" },

        { "ias_resource_memoryPercentage_other",
            "その他のメモリー使用率(%)" },

        { "ias_resource_memory_free",
            "空きメモリー(Mバイト)" },

        { "ias_resource_memoryPercentage_free",
            "空きメモリー(%)" },

        { "ias_resource_memory_total",
            "メモリー合計(Mバイト)" },

        { "opmn_host_statistics_table",
            "ホスト・レベル・メトリック" },

        { "opmn_process_type_table",
            "opmn_process_typeメトリック" },

        { "fullname_col_label",
            "完全名" },

        { "fullname_col_sname",
            "完全名" },

        { "fullname_col_desc",
            "完全インスタンス名" },

        { "opmn_connect_table",
            "opmn_connectメトリック" },

        { "host_col_label",
            "ホスト" },

        { "host_col_sname",
            "ホスト" },

        { "host_col_desc",
            "ホスト名" },

        { "process_col_label",
            "プロセス" },

        { "process_col_sname",
            "プロセス" },

        { "process_col_desc",
            "プロセス名" },

        { "desc_value_col_label",
            "desc.value" },

        { "desc_value_col_sname",
            "desc.value" },

        { "desc_value_col_desc",
            "ポート説明" },

        { "host_value_col_label",
            "host.value" },

        { "host_value_col_sname",
            "host.value" },

        { "host_value_col_desc",
            "ホスト名" },

        { "port_value_col_label",
            "port.value" },

        { "port_value_col_sname",
            "port.value" },

        { "port_value_col_desc",
            "ポート番号" },

        { "opmn_col_label",
            "OPMN" },

        { "opmn_col_sname",
            "OPMN" },

        { "opmn_ias_component_col_sname",
            "OracleASコンポーネント名" },

        { "opmn_ias_instance_col_label",
            "opmn_ias_instance" },

        { "opmn_ias_instance_col_sname",
            "opmn_ias_instance" },

        { "opmn_ons_col_label",
            "opmn_ons" },

        { "opmn_ons_col_sname",
            "opmn_ons" },

        { "opmn_pm_col_label",
            "opmn_pm" },

        { "opmn_pm_col_sname",
            "opmn_pm" },

        { "opmn_process_col_label",
            "opmn_process" },

        { "opmn_process_col_sname",
            "opmn_process" },

        { "opmn_process_set_col_label",
            "opmn_process_set" },

        { "opmn_process_set_col_sname",
            "opmn_process_set" },

        { "opmn_process_type_col_sname",
            "opmn_process_type" },

        { "opmn_connect_by_component_table",
            "コンポーネント別OPMN接続情報" },

        { "type_value_col_label",
            "type.value" },

        { "component_name_col_label",
            "component_name" },

        { "opmn_process_set_table",
            "opmn_process_setメトリック" },

        { "Response_Status_down",
            "アプリケーション・サーバー・インスタンスが停止しています" },

        { "Response_Status_down_clear",
            "CLEARED - アプリケーション・サーバー・インスタンスが停止しています" },

        { "ApplicationResponse_Timing_sec",
            "アプリケーションURLの平均レスポンス時間は{0}秒です" },

        { "ApplicationResponse_Timing_sec_clear",
            "CLEARED - アプリケーションURLの平均レスポンス時間は{0}秒です" },

        { "opmn_process_info_cpu_component",
            "{0}のCPU使用率は{1}%です" },

        { "opmn_process_info_cpu_component_clear",
            "CLEARED - {0}のCPU使用率は{1}%です" },

        { "opmn_process_info_memoryPercentage_component",
            "{0}のメモリー使用率は{1}%です" },

        { "opmn_process_info_memoryPercentage_component_clear",
            "CLEARED - {0}のメモリー使用率は{1}%です" },

        { "ResourceUsage_cpu_component",
            "CPU使用率は{0}%です" },

        { "ResourceUsage_cpu_component_clear",
            "CLEARED - CPU使用率は{0}%です" },

        { "ResourceUsage_memoryPercentage_component",
            "メモリー使用率は{0}%です" },

        { "ResourceUsage_memoryPercentage_component_clear",
            "CLEARED - メモリー使用率は{0}%です" },

    };

    /* End Translated Strings */

}
