package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Japanese resources for the keys that begin with oracle_apache, ohs, modplsql and dms.
 * ResourceBundle picks this class when the requested locale is Japanese, because the _ja suffix on
 * the class name is the locale tag. The class must stay public and keep its no-argument
 * constructor so that ResourceBundle can create it by reflection.
 */
public class oracle_apacheMsg_ja extends ListResourceBundle
{
        /**
         * ListResourceBundle calls this method to build its lookup table. It returns the shared
         * static array itself, not a copy. Any change a caller makes to the returned rows would
         * affect every later use of this array.
         */
        public Object[][] getContents() 
        {
            return  contents;
        }

        /**
         * Each row is a {key, value} pair, and both must be Strings. ListResourceBundle throws
         * NullPointerException at load time if any key or value is null, and ClassCastException if
         * a key is not a String. The keys are what callers look up, so they must stay identical
         * across every locale variant of this bundle. Only the values are translated. A key left
         * out here is not an error. ResourceBundle falls back to the parent bundle for the same
         * base name without the _ja suffix. If a key appears twice, the later row silently
         * replaces the earlier one, so look for an existing key before adding one.
         */
        static final Object[][] contents = 
        {
          {"EMAGENT_DEFAULT_MESSAGE","{0}の値は{1}です"},
          {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","{1}に対する{0}の値は{2}です"},
          {"oracle_apache_name", "HTTP Server"},

          // instance properties
          {"HTTPMachine_iprop", "マシン名"},
          {"HTTPPort_iprop", "ポート番号"},
          {"oracle_apache_useProxy_iprop", "デフォルトのプロキシを使用しますか。"},
          {"oracle_apache_proxyHost_iprop", "プロキシ・ホスト・オーバーライド"},
          {"oracle_apache_proxyPort_iprop", "プロキシ・ポート・オーバーライド"},
          {"oracle_apache_version_iprop", "Apache Serverのバージョン"},
          
          {"dms_OracleHome_iprop", "Oracleホーム・パス"},
          {"dms_OPMNPort", "OPMNポート番号"},
          {"dms_authRealm_iprop", "Basic認証用レルム"},
          {"dms_authUser_iprop", "Basic認証用ユーザー名"},
          {"dms_authPasswd_iprop", "Basic認証用パスワード"},
          
          {"Apache_response","レスポンス"},
          {"apache_resp_stat","稼働/停止ステータス"},//HTTP Server 
          
          {"ohs_overview_table", "OHS概要メトリック"}, //Type
          
          //Column label
          {"startTime_value_col_label","開始時刻(ミリ秒/Unx Epoch以降)"}, //Column
          {"heapMB_value_col_label","ヒープ使用量(Mバイト)"}, //Column
          {"lastConfigChange_value_col_label","構成ファイルの最終変更時間(ミリ秒/Epoch以降)"}, //Column
          {"error_currentPercentage_col_label","エラー率(%)"}, //Column
          {"connection_active_col_label","アクティブなHTTP接続"}, //Column
          {"connection_currentTime_col_label","接続期間(秒)"}, //Column 
          {"request_active_col_label","アクティブなHTTPリクエスト"}, //Column
          {"request_currentProcessingTime_col_label","リクエスト処理時間(秒)"}, //Column
          {"request_currentThroughput_col_label","リクエスト・スループット(リクエスト/秒)"}, //Column
          {"responseData_currentSize_col_label","レスポンス・データ処理(Kバイト/秒)"}, //Column
          {"responseData_currentThroughput_col_label","レスポンス・データ・スループット(Kバイト/秒)"}, //Column

          {"ohs_resource_cpu_component","CPU使用率(%)"},//Line Chart
          {"ohs_resource_memory_component","メモリー使用量(Mバイト)"},//Line Chart
          {"ohs_ResourceUsage", "リソース使用率"},//Type
          {"ohs_resource_cpu_other","その他のCPU使用率(%)"}, //Column
          {"ohs_resource_cpu_idle","CPUアイドル時間(%)"}, //Column
          {"ohs_resource_memoryPercentage_component","メモリー使用量(%)"},//Line Chart
          {"ohs_resource_memory_other","その他のメモリー使用量(Mバイト)"}, //Column
          {"ohs_resource_memory_free","空きメモリー(Mバイト)"}, //Column
          {"ohs_resource_memory_total","メモリー合計(Mバイト)"}, //Column
          {"ohs_resource_memoryPercentage_other","その他のメモリー使用量(%)"}, //Column
          {"ohs_resource_memoryPercentage_free","空きメモリー(%)"}, //Column

          //OHS General Metrics
          {"apache_ohs_general","OHS一般メトリック"}, //Type

          //Column label
          {"ohs_general_startTime_value","開始時刻(ミリ秒/Epoch以降)"}, //Column

          //OHS Module Table
          {"ohs_module_table","OHSモジュール・メトリック"}, //Type

          {"module_name_col_label","モジュール名"}, //Column
          {"name_col_sname","名前"}, //Column: Short name
          {"name_col_desc","インスタンス名"}, //Column: Description

          {"handle_active_col_label","モジュールのアクティブ・リクエスト"}, // Column
          {"handle_active_col_sname","handle.active"}, // Column: Short name
          {"handle_active_col_desc","このモジュールのハンドラがコールされました"}, // Column: Description

          {"threads","スレッド"}, //Column(Unit)
          {"handle_currentThroughput_col_label","モジュールに対するリクエスト・ハンドリング・スループット(リクエスト/秒)"}, // Column
          {"handle_currentThroughput_col_sname","handle.currentThroughput"}, // Column: Short name
          {"handle_currentThroughput_col_desc","最後の間隔で1秒当たりに処理されたリクエスト数"}, // Column: Description
          {"handle_currentProcessingTime_col_label","モジュールに対するリクエスト・ハンドリング時間(秒)"}, // Column
          {"handle_currentProcessingTime_col_sname","handle.currentProcessingTime, seconds"}, // Column: Short name
          {"handle_currentProcessingTime_col_desc","最後の間隔でリクエストの処理に要した平均時間"}, // Column: Description
          
          {"ohs_responses_table","ohs_responsesメトリック"}, //Type
          
          {"name_col_label","名前"}, //Column
          {"fullname_col_label","完全名"}, //Column
          {"fullname_col_sname","完全名"}, //Column: Short name
          {"fullname_col_desc","完全インスタンス名"}, //Column: Description
          {"Info_Continue_100_count_col_label","Info_Continue_100.count, ops"}, //Column
          {"Info_Continue_100_count_col_sname","Info_Continue_100.count"}, //Column: Short name
          {"Info_Continue_100_count_col_desc","100 続行"}, //Column: Description
          {"ops","ops"},

          {"Info_ProtoSwitch_101_count_col_label","Info_ProtoSwitch_101.count, ops"}, //Column
          {"Info_ProtoSwitch_101_count_col_sname","Info_ProtoSwitch_101.count"}, //Column: Short name
          {"Info_ProtoSwitch_101_count_col_desc","101 プロトコルの切替え中"}, //Column: Description

          {"Info_Processing_102_count_col_label","Info_Processing_102.count, ops"}, //Column
          {"Info_Processing_102_count_col_sname","Info_Processing_102.count"}, //Column: Short name
          {"Info_Processing_102_count_col_desc","102 処理中"}, //Column: Description

          {"Success_OK_200_count_col_label","Success_OK_200.count, ops"}, //Column
          {"Success_OK_200_count_col_sname","Success_OK_200.count"}, //Column: Short name
          {"Success_OK_200_count_col_desc","200 OK"}, //Column: Description

          {"Success_Created_201_count_col_label","Success_Created_201.count, ops"}, //Column
          {"Success_Created_201_count_col_sname","Success_Created_201.count"}, //Column: Short name
          {"Success_Created_201_count_col_desc","201 作成"}, //Column: Description

          {"Success_Accepted_202_count_col_label","Success_Accepted_202.count, ops"}, //Column
          {"Success_Accepted_202_count_col_sname","Success_Accepted_202.count"}, //Column: Short name
          {"Success_Accepted_202_count_col_desc","202 許容"}, //Column: Description

          {"Success_NonAuthInfo_203_count_col_label","Success_NonAuthInfo_203.count, ops"}, //Column
          {"Success_NonAuthInfo_203_count_col_sname","Success_NonAuthInfo_203.count"}, //Column: Short name
          {"Success_NonAuthInfo_203_count_col_desc","203 非決定的な情報"}, //Column: Description

          {"Success_NoContent_204_count_col_label","Success_NoContent_204.count, ops"}, //Column
          {"Success_NoContent_204_count_col_sname","Success_NoContent_204.count"}, //Column: Short name
          {"Success_NoContent_204_count_col_desc","204 コンテンツなし"}, //Column: Description

          {"Success_ResetContent_205_count_col_label","Success_ResetContent_205.count, ops"}, //Column
          {"Success_ResetContent_205_count_col_sname","Success_ResetContent_205.count"}, //Column: Short name
          {"Success_ResetContent_205_count_col_desc","205 コンテンツのリセット"}, //Column: Description

          {"Success_PartialContent_206_count_col_label","Success_PartialContent_206.count, ops"}, //Column
          {"Success_PartialContent_206_count_col_sname","Success_PartialContent_206.count"}, //Column: Short name
          {"Success_PartialContent_206_count_col_desc","206 コンテンツの一部"}, //Column: Description

          {"Success_Multi_Status_207_count_col_label","Success_Multi-Status_207.count, ops"}, //Column
          {"Success_Multi_Status_207_count_col_sname","Success_Multi-Status_207.count"}, //Column: Short name
          {"Success_Multi_Status_207_count_col_desc","207 マルチステータス"}, //Column: Description

          {"Redirect_MultiChoice_300_count_col_label","Redirect_MultiChoice_300.count, ops"}, //Column
          {"Redirect_MultiChoice_300_count_col_sname","Redirect_MultiChoice_300.count"}, //Column: Short name
          {"Redirect_MultiChoice_300_count_col_desc","300 複数選択"}, //Column: Description

          {"Redirect_Moved_301_count_col_label","Redirect_Moved_301.count, ops"}, //Column
          {"Redirect_Moved_301_count_col_sname","Redirect_Moved_301.count"}, //Column: Short name
          {"Redirect_Moved_301_count_col_desc","301 永久的に移動"}, //Column: Description

          {"Redirect_Found_302_count_col_label","Redirect_Found_302.count, ops"}, //Column
          {"Redirect_Found_302_count_col_sname","Redirect_Found_302.count"}, //Column: Short name
          {"Redirect_Found_302_count_col_desc","302 検出"}, //Column: Description

          {"Redirect_SeeOther_303_count_col_label","Redirect_SeeOther_303.count, ops"}, //Column
          {"Redirect_SeeOther_303_count_col_sname","Redirect_SeeOther_303.count"}, //Column: Short name
          {"Redirect_SeeOther_303_count_col_desc","303 他を参照"}, //Column: Description

          {"Redirect_NotModified_304_count_col_label","Redirect_NotModified_304.count, ops"}, //Column
          {"Redirect_NotModified_304_count_col_sname","Redirect_NotModified_304.count"}, //Column: Short name
          {"Redirect_NotModified_304_count_col_desc","304 変更はありません"}, //Column: Description

          {"Redirect_UseProxy_305_count_col_label","Redirect_UseProxy_305.count, ops"}, //Column
          {"Redirect_UseProxy_305_count_col_sname","Redirect_UseProxy_305.count"}, //Column: Short name
          {"Redirect_UseProxy_305_count_col_desc","305 プロキシを使用"}, //Column: Description

          {"Redirect_Temporary_307_count_col_label","Redirect_Temporary_307.count, ops"}, //Column
          {"Redirect_Temporary_307_count_col_sname","Redirect_Temporary_307.count"}, //Column: Short name
          {"Redirect_Temporary_307_count_col_desc","307 一時的リダイレクト"}, //Column: Description

          {"CltErr_Bad_Request_400_count_col_label","CltErr_Bad_Request_400.count, ops"}, //Column
          {"CltErr_Bad_Request_400_count_col_sname","CltErr_Bad_Request_400.count"}, //Column: Short name
          {"CltErr_Bad_Request_400_count_col_desc","400 不正なリクエスト"}, //Column: Description

          {"CltErr_Authorization_Required_401_count_col_label","CltErr_Authorization_Required_401.count, ops"}, //Column
          {"CltErr_Authorization_Required_401_count_col_sname","CltErr_Authorization_Required_401.count"}, //Column: Short name
          {"CltErr_Authorization_Required_401_count_col_desc","401 認可が必要です"}, //Column: Description

          {"CltErr_Payment_Required_402_count_col_label","CltErr_Payment_Required_402.count, ops"}, //Column
          {"CltErr_Payment_Required_402_count_col_sname","CltErr_Payment_Required_402.count"}, //Column: Short name
          {"CltErr_Payment_Required_402_count_col_desc","402 支払いが必要です"}, //Column: Description

          {"CltErr_Forbidden_403_count_col_label","CltErr_Forbidden_403.count, ops"}, //Column
          {"CltErr_Forbidden_403_count_col_sname","CltErr_Forbidden_403.count"}, //Column: Short name
          {"CltErr_Forbidden_403_count_col_desc","403 禁止"}, //Column: Description

          {"CltErr_Not_Found_404_count_col_label","CltErr_Not_Found_404.count, ops"}, //Column
          {"CltErr_Not_Found_404_count_col_sname","CltErr_Not_Found_404.count"}, //Column: Short name
          {"CltErr_Not_Found_404_count_col_desc","404 見つかりません"}, //Column: Description

          {"CltErr_Method_Not_Allowed_405_count_col_label","CltErr_Method_Not_Allowed_405.count, ops"}, //Column
          {"CltErr_Method_Not_Allowed_405_count_col_sname","CltErr_Method_Not_Allowed_405.count"}, //Column: Short name
          {"CltErr_Method_Not_Allowed_405_count_col_desc","405 使用できないメソッド"}, //Column: Description

          {"CltErr_Not_Acceptable_406_count_col_label","CltErr_Not_Acceptable_406.count, ops"}, //Column
          {"CltErr_Not_Acceptable_406_count_col_sname","CltErr_Not_Acceptable_406.count"}, //Column: Short name
          {"CltErr_Not_Acceptable_406_count_col_desc","406 許可されません"}, //Column: Description

          {"CltErr_ProxyAuthReq_407_count_col_label","CltErr_ProxyAuthReq_407.count, ops"}, //Column
          {"CltErr_ProxyAuthReq_407_count_col_sname","CltErr_ProxyAuthReq_407.count"}, //Column: Short name
          {"CltErr_ProxyAuthReq_407_count_col_desc","407 プロキシ認証が必要です"}, //Column: Description

          {"CltErr_Timeout_408_count_col_label","CltErr_Timeout_408.count, ops"}, //Column
          {"CltErr_Timeout_408_count_col_sname","CltErr_Timeout_408.count"}, //Column: Short name
          {"CltErr_Timeout_408_count_col_desc","408 リクエスト・タイムアウト"}, //Column: Description

          {"CltErr_Conflict_409_count_col_label","CltErr_Conflict_409.count, ops"}, //Column
          {"CltErr_Conflict_409_count_col_sname","CltErr_Conflict_409.count"}, //Column: Short name
          {"CltErr_Conflict_409_count_col_desc","409 競合"}, //Column: Description

          {"CltErr_Gone_410_count_col_label","CltErr_Gone_410.count, ops"}, //Column
          {"CltErr_Gone_410_count_col_sname","CltErr_Gone_410.count"}, //Column: Short name
          {"CltErr_Gone_410_count_col_desc","410 消失"}, //Column: Description

          {"CltErr_LengthRequired_411_count_col_label","CltErr_LengthRequired_411.count, ops"}, //Column
          {"CltErr_LengthRequired_411_count_col_sname","CltErr_LengthRequired_411.count"}, //Column: Short name
          {"CltErr_LengthRequired_411_count_col_desc","411 長さが必要です"}, //Column: Description

          {"CltErr_PreCondFail_412_count_col_label","CltErr_PreCondFail_412.count, ops"}, //Column
          {"CltErr_PreCondFail_412_count_col_sname","CltErr_PreCondFail_412.count"}, //Column: Short name
          {"CltErr_PreCondFail_412_count_col_desc","412 事前条件が失敗しました"}, //Column: Description

          {"CltErr_ReqEntityTooLarge_413_count_col_label","CltErr_ReqEntityTooLarge_413.count, ops"}, //Column
          {"CltErr_ReqEntityTooLarge_413_count_col_sname","CltErr_ReqEntityTooLarge_413.count"}, //Column: Short name
          {"CltErr_ReqEntityTooLarge_413_count_col_desc","413 リクエスト・エンティティが大きすぎます"}, //Column: Description

          {"CltErr_URITooLarge_414_count_col_label","CltErr_URITooLarge_414.count, ops"}, //Column
          {"CltErr_URITooLarge_414_count_col_sname","CltErr_URITooLarge_414.count"}, //Column: Short name
          {"CltErr_URITooLarge_414_count_col_desc","414 リクエストURIが長すぎます"}, //Column: Description

          {"CltErr_UnsuppMediaType_415_count_col_label","CltErr_UnsuppMediaType_415.count, ops"}, //Column
          {"CltErr_UnsuppMediaType_415_count_col_sname","CltErr_UnsuppMediaType_415.count"}, //Column: Short name
          {"CltErr_UnsuppMediaType_415_count_col_desc","415 サポートされていないメディア・タイプ"}, //Column: Description

          {"CltErr_BadRange_416_count_col_label","CltErr_BadRange_416.count, ops"}, //Column
          {"CltErr_BadRange_416_count_col_sname","CltErr_BadRange_416.count"}, //Column: Short name
          {"CltErr_BadRange_416_count_col_desc","416 リクエスト範囲を満たすことはできません"}, //Column: Description          

          {"CltErr_ExpectFailed_417_count_col_label","CltErr_ExpectFailed_417.count, ops"}, //Column
          {"CltErr_ExpectFailed_417_count_col_sname","CltErr_ExpectFailed_417.count"}, //Column: Short name
          {"CltErr_ExpectFailed_417_count_col_desc","417 期待値に達しませんでした"}, //Column: Description

          {"CltErr_Unprocessable_Entity_422_count_col_label","CltErr_Unprocessable_Entity_422.count, ops"}, //Column
          {"CltErr_Unprocessable_Entity_422_count_col_sname","CltErr_Unprocessable_Entity_422.count"}, //Column: Short name
          {"CltErr_Unprocessable_Entity_422_count_col_desc","422 処理できないエンティティ"}, //Column: Description          

          {"CltErr_Locked_423_count_col_label","CltErr_Locked_423.count, ops"}, //Column
          {"CltErr_Locked_423_count_col_sname","CltErr_Locked_423.count"}, //Column: Short name
          {"CltErr_Locked_423_count_col_desc","423 ロック"}, //Column: Description          

          {"CltErr_Failed_Dependency_424_count_col_label","CltErr_Failed_Dependency_424.count, ops"}, //Column
          {"CltErr_Failed_Dependency_424_count_col_sname","CltErr_Failed_Dependency_424.count"}, //Column: Short name
          {"CltErr_Failed_Dependency_424_count_col_desc","424 失敗した依存性"}, //Column: Description

          {"SvrErr_InternalError_500_count_col_label","SvrErr_InternalError_500.count, ops"}, //Column
          {"SvrErr_InternalError_500_count_col_sname","SvrErr_InternalError_500.count"}, //Column: Short name
          {"SvrErr_InternalError_500_count_col_desc","500 内部サーバー・エラー"}, //Column: Description

          {"SvrErr_NotImplemented_501_count_col_label","SvrErr_NotImplemented_501.count, ops"}, //Column
          {"SvrErr_NotImplemented_501_count_col_sname","SvrErr_NotImplemented_501.count"}, //Column: Short name
          {"SvrErr_NotImplemented_501_count_col_desc","501 未実装のメソッド"}, //Column: Description

          {"SvrErr_BadGateway_502_count_col_label","SvrErr_BadGateway_502.count, ops"}, //Column
          {"SvrErr_BadGateway_502_count_col_sname","SvrErr_BadGateway_502.count"}, //Column: Short name
          {"SvrErr_BadGateway_502_count_col_desc","502 不正なゲートウェイ"}, //Column: Description

          {"SvrErr_SvcUnavail_503_count_col_label","SvrErr_SvcUnavail_503.count, ops"}, //Column
          {"SvrErr_SvcUnavail_503_count_col_sname","SvrErr_SvcUnavail_503.count"}, //Column: Short name
          {"SvrErr_SvcUnavail_503_count_col_desc","503 サービスが一時的に使用できません"}, //Column: Description

          {"SvrErr_GtwyTimeout_504_count_col_label","SvrErr_GtwyTimeout_504.count, ops"}, //Column
          {"SvrErr_GtwyTimeout_504_count_col_sname","SvrErr_GtwyTimeout_504.count"}, //Column: Short name
          {"SvrErr_GtwyTimeout_504_count_col_desc","504 ゲートウェイ・タイムアウト"}, //Column: Description

          {"SvrErr_VersionNotSupp_505_count_col_label","SvrErr_VersionNotSupp_505.count, ops"}, //Column
          {"SvrErr_VersionNotSupp_505_count_col_sname","SvrErr_VersionNotSupp_505.count"}, //Column: Short name
          {"SvrErr_VersionNotSupp_505_count_col_desc","505 サポートされていないHTTPバージョン"}, //Column: Description

          {"SvrErr_Variant_Also_Negotiates_506_count_col_label","SvrErr_Variant_Also_Negotiates_506.count, ops"}, //Column
          {"SvrErr_Variant_Also_Negotiates_506_count_col_sname","SvrErr_Variant_Also_Negotiates_506.count"}, //Column: Short name
          {"SvrErr_Variant_Also_Negotiates_506_count_col_desc","506 変数もネゴシエーションを行います"}, //Column: Description

          {"SvrErr_Insufficient_Storage_507_count_col_label","SvrErr_Insufficient_Storage_507.count, ops"}, //Column
          {"SvrErr_Insufficient_Storage_507_count_col_sname","SvrErr_Insufficient_Storage_507.count"}, //Column: Short name
          {"SvrErr_Insufficient_Storage_507_count_col_desc","507 不十分な記憶域"}, //Column: Description

          {"SvrErr_Not_Extended_510_count_col_label","SvrErr_Not_Extended_510.count, ops"}, //Column
          {"SvrErr_Not_Extended_510_count_col_sname","SvrErr_Not_Extended_510.count"}, //Column: Short name
          {"SvrErr_Not_Extended_510_count_col_desc","510 未拡張"}, //Column: Description          

          {"ohs_server_col_label","ohs_server"},  //Column
          {"ohs_server_col_sname","ohs_server"},  //Column: Short name
          {"ohs_server_col_desc","祖先名"},  //Column: Description

          {"ohs_virtualHost_table","OHS仮想ホスト・メトリック"}, //Type

          //Column label
          {"vhost_request_active_col_label","仮想ホストに対するアクティブなリクエスト"}, //Column
          {"request_active_col_sname","アクティブなリクエスト"}, // Column: Short name
          {"request_active_col_desc","このホストにより現在処理されているリクエスト数"}, // Column: Description

          {"vhost_request_currentThroughput_col_label","仮想ホストに対するリクエスト・スループット(リクエスト数/秒)"},
          {"request_currentThroughput_col_sname","リクエスト数/秒"}, // Column: Short name
          {"request_currentThroughput_col_desc","最後の間隔で1秒当たりにサービスを提供されたリクエスト数"}, // Column: Description

          {"vhost_request_currentProcessingTime_col_label","仮想ホストに対するリクエスト処理時間(秒)"},
          {"request_currentProcessingTime_col_sname","リクエスト時間(秒)"}, // Column: Short name
          {"request_currentProcessingTime_col_desc","最後の間隔でリクエストの処理に要した平均時間"}, // Column: Description

          {"vhost_responseData_currentSize_col_label","仮想ホストに対して処理されたレスポンス・データ(Kバイト/レスポンス)"},
          {"responseData_currentSize_col_sname","responseData.currentSize"}, // Column: Short name
          {"responseData_currentSize_col_desc","最後の間隔でのレスポンスの平均サイズ(Kバイト)"}, // Column: Description
          
          {"vhost_responseData_currentThroughput_col_label","仮想ホストに対するレスポンス・データ・スループット(Kバイト/秒)"}, 
          {"responseData_currentThroughput_col_sname","responseData.currentThroughput"}, // Column: Short name
          {"responseData_currentThroughput_col_desc","最後の間隔でApacheにより処理されたレスポンス・データ量(Kバイト/秒)"}, // Column: Description

          {"vhostType_value_col_label","仮想ホスト・タイプ"},
          {"vhostType_value_col_sname","vhostType.value"},
          {"vhostType_value_col_desc","仮想ホストのタイプ"},

          {"ohs_server_table","OHSサーバー・メトリック"}, //Type

          //Column label
          {"readyChildren_value_col_label","アイドル・プロセス"}, //Column
          {"readyChildren_value_col_sname","readyChildren.value"}, //Column: Short name
          {"readyChildren_value_col_desc","準備ができている子サーバー数"}, //Column: Description
          {"processes","プロセス"}, //Column(Unit)
          {"busyChildren_value_col_label","ビジー・プロセス"}, //Column
          {"busyChildren_value_col_sname","busyChildren.value"}, //Column: Short name
          {"busyChildren_value_col_desc","ビジー状態である子サーバー数"}, //Column: Description

          {"connection_active_col_sname","アクティブな接続"}, //Column: Short name
          {"connection_active_col_desc","HTTP接続が確立しました"}, //Column: Description

          {"error_currentPercentage_col_sname","error.currentPercentage"}, //Column: Short name
          {"error_currentPercentage_col_desc","最後の間隔でエラーが発生したリクエストの割合"}, //Column: Description

          {"connection_currentTime_col_sname","connection.currentTime, seconds"}, //Column: Short name
          {"connection_currentTime_col_desc","最後の間隔で接続の確立に要した平均時間"}, //Column: Description

          {"busyProcesses_currentPercentage_col_label","ビジー・プロセスの割合"},
          {"busyProcesses_currentPercentage_col_sname","busyProcesses.currentPercentage"},
          {"busyProcesses_currentPercentage_col_desc","現在サービスを提供しているApache子プロセスの割合"},
          
          {"dms_cProcessInfo_table","OHSプロセス・メトリック"}, //Type
          {"dms_cProcessInfo_from_dms_table","DMSからのOHSプロセス・メトリック"},
          
          {"ohs_child_table","ohs_childメトリック"}, //Type

          //Column label
          {"pid_value_col_label","pid.value"}, //Column
          {"pid_value_col_sname","pid.value"}, //Column: Short name
          {"child_pid_value_col_desc","子のプロセス識別子"}, //Column: Description

          {"slot_value_col_label","slot.value"}, // Column
          {"slot_value_col_sname","slot.value"}, // Column: Short name
          {"slot_value_col_desc","子のスロット識別子"}, // Column: Description

          {"status_value_col_label","status.value"}, // Column
          {"status_value_col_sname","status.value"}, // Column: Short name
          {"status_value_col_desc","子の現行のステータス"}, // Column: Description

          {"time_value_col_label","time.value, usecs"}, // Column
          {"time_value_col_sname","time.value"}, // Column: Short name
          {"time_value_col_desc","この子が最新のリクエストの処理に費やした時間"}, // Column: Description

          {"usecs","usecs"},

          {"url_value_col_label","url.value"}, //Column
          {"url_value_col_sname","url.value"}, //Column: Short name
          {"url_value_col_desc","最新のリクエストのURL"}, //Column: Description

          {"timeMS_value_col_label","timeMS.value, umecs"}, //Column
          {"timeMS_value_col_desc","この子が最新のリクエストの処理に費やした時間(ミリ秒)"}, //Column: Description

          {"msecs","ミリ秒"},
          //Mod_plsql Metrics
          {"modplsql_HTTPResponseCodes_table","modplsql_HTTPResponseCodesメトリック"}, //Type
          //Column label
          {"modplsql_HTTPResponseCodes_total_col_label","合計HTTPレスポンス"}, //Column
          {"modplsql_HTTPResponseCodes_total_col_sname","合計HTTPレスポンス"}, // Column: Short name
          {"modplsql_HTTPResponseCodes_total_col_desc","mod_plsqlにより返されたHTTPレスポンスの合計数"}, // Column: Description

          {"HTTP200s_col_label","HTTP 200"}, //Column
          {"HTTP200s_col_sname","合計HTTP 200"}, // Column: Short name
          {"HTTP200s_col_desc","mod_plsqlにより返されたHTTP 200レスポンス・コードの合計数"}, // Column: Description

          {"HTTP300sResolved_col_label","HTTP 300解決"}, // Column
          {"HTTP300sResolved_col_sname","成功HTTP 300リダイレクト"}, // Column: Short name
          {"HTTP300sResolved_col_desc","mod_plsqlにより正常に処理されたHTTPリダイレクトの合計数"}, // Column: Description

          {"HTTP400s_col_label","HTTP 400s"}, // Column
          {"HTTP400s_col_sname","合計HTTP 400"}, // Column: Short name
          {"HTTP400s_col_desc","mod_plsqlにより返されたHTTP 400レスポンス・コードの合計数"}, // Column: Description

          {"HTTP500s_col_label","HTTP 500"}, // Column
          {"HTTP500s_col_sname","合計HTTP 500"}, // Column: Short name
          {"HTTP500s_col_desc","mod_plsqlにより返されたHTTP 500レスポンス・コードの合計数"}, // Column: Description

          {"_200sPercentage_col_label","HTTP 200の割合"}, // Column
          {"_200sPercentage_col_sname","HTTP 200の割合"}, // Column: Short name
          {"_200sPercentage_col_desc","mod_plsqlにより返されたHTTP 200レスポンス・コードの割合"}, // Column: Description

          {"_300sPercentageResolved_col_label","HTTP 300解決の割合"}, // Column
          {"_300sPercentageResolved_col_sname","HTTP 300解決の割合"}, // Column: Short name
          {"_300sPercentageResolved_col_desc","mod_plsqlにより正常に処理されたHTTPリダイレクトの割合"}, // Column: Description

          {"_400sPercentage_col_label","HTTP 400の割合"}, // Column
          {"_400sPercentage_col_sname","HTTP 400の割合"}, // Column: Short name
          {"_400sPercentage_col_desc","mod_plsqlにより返されたHTTP 400レスポンス・コードの割合"}, // Column: Description

          {"_500sPercentage_col_label","HTTP 500の割合"}, // Column
          {"_500sPercentage_col_sname","HTTP 500の割合"}, // Column: Short name
          {"_500sPercentage_col_desc","mod_plsqlにより返されたHTTP 500レスポンス・コードの割合"}, // Column: Description
           
          {"modplsql_RequestGroupingSQLErrorList_table","modplsql_RequestGroupingSQLErrorListメトリック"}, //Type

          //Column label
          {"lastErrorText_value_col_label","lastErrorText.value"}, // Column
          {"lastErrorText_value_col_sname","lastErrorText.value"}, // Column: Short name
          {"lastErrorText_value_col_desc","祖先名"}, // Column: Description

          {"errorCount_count_col_label","errorCount.count"}, // Column
          {"errorCount_count_col_sname","errorCount.count"}, // Column: Short name
          {"errorCount_count_col_desc","祖先名"}, // Column: Description

          {"lastErrorDate_value_col_label","lastErrorDate.value"}, // Column
          {"lastErrorDate_value_col_sname","lastErrorDate.value"}, // Column: Short name
          {"lastErrorDate_value_col_desc","祖先名"}, // Column: Description

          {"lastErrorRequest_value_col_label","lastErrorRequest.value"}, // Column
          {"lastErrorRequest_value_col_sname","lastErrorRequest.value"}, // Column: Short name
          {"lastErrorRequest_value_col_desc","祖先名"}, // Column: Description

          {"modplsql_RequestLast10SQLErrorList_table","modplsql_RequestLast10SQLErrorListメトリック"}, //Type

          //Column label
          {"errorRequest_value_col_label","errorRequest.value"}, // Column
          {"errorRequest_value_col_sname","errorRequest.value"}, // Column: Short name
          {"errorRequest_value_col_desc","祖先名"}, // Column: Description

          {"errorText_value_col_label","errorText.value"}, // Column
          {"errorText_value_col_sname","errorText.value"}, // Column: Short name
          {"errorText_value_col_desc","祖先名"}, // Column: Description

          {"errorDate_value_col_label","errorDate.value"}, // Column
          {"errorDate_value_col_sname","errorDate.value"}, // Column: Short name
          {"errorDate_value_col_desc","祖先名"}, // Column: Description

          {"modplsql_Cache_table","modplsql_Cacheメトリック"}, //Type

          //Column label
          {"staleMisses_count_col_label","staleMisses.count, ops"}, // Column
          {"staleMisses_count_col_sname","staleMisses.count"}, // Column: Short name
          {"staleMisses_count_col_desc","セッション・キャッシュのミス数(失効)"}, // Column: Description

          {"requests_count_col_label","requests.count"}, // Column
          {"requests_count_col_sname","requests.count"}, // Column: Short name
          {"requests_count_col_desc","キャッシュ可能なセッションに対するリクエスト数"}, // Column: Description

          {"newMisses_count_col_label","newMisses.count, ops"}, // Column
          {"newMisses_count_col_sname","newMisses.count"}, // Column: Short name
          {"newMisses_count_col_desc","セッション・キャッシュのミス数(新規)"}, // Column: Description

          {"modplsql_col_label","modplsql"}, // Column
          {"modplsql_col_sname","modplsql"}, // Column: Short name
          {"modplsql_col_desc","祖先名"}, // Column: Description

          {"hits_count_col_label","hits.count, ops"}, // Column
          {"hits_count_col_sname","hits.count"}, // Column: Short name
          {"hits_count_col_desc","セッション・キャッシュのヒット数"}, // Column: Description

        
          {"cacheStatus_value_col_label","cacheStatus.value"}, // Column
          {"cacheStatus_value_col_sname","cacheStatus.value"}, // Column: Short name
          {"cacheStatus_value_col_desc","キャッシュのステータス"}, // Column: Description

          {"hits_percentage_value_col_label","hits.percentage"}, // Column
          {"hits_percentage_value_col_sname","hits.percentage"}, // Column: Short name
          {"hits_percentage_value_col_desc","ヒット率"}, // Column: Description

          {"newMisses_percentage_value_col_label","newMisses.percentage"}, // Column
          {"newMisses_percentage_value_col_sname","newMisses.percentage"}, // Column: Short name
          {"newMisses_percentage_value_col_desc","新規ミス率"}, // Column: Description

          {"staleMisses_percentage_value_col_label","staleMisses.percentage"}, // Column
          {"staleMisses_percentage_value_col_sname","staleMisses.percentage"}, // Column: Short name
          {"staleMisses_percentage_value_col_desc","失効ミス率"}, // Column: Description

          {"decline_count_col_label","モジュールに対し拒否された合計リクエスト数"},
          {"decline_count_col_sname","decline.count"},
          {"decline_count_col_desc","このモジュールのハンドラがリクエストの処理を拒否しました"},

          {"handle_completed_col_label","モジュールに対し処理された合計リクエスト数"},
          {"handle_completed_col_sname","handle.completed"},
          {"handle_completed_col_desc","このモジュールのハンドラがコールされました"},

          {"handle_time_col_label","モジュールに対する合計リクエスト処理時間(秒)"},
          {"handle_time_col_sname","handle.time"},
          {"handle_time_col_desc","このモジュールのハンドラがコールされました"},

          // child
          {"Host_table","ホスト・メトリック"},
          {"Process_table","プロセス・メトリック"},

          {"Host_col_label","ホスト"},  //Column
          {"Host_col_sname","ホスト"},  //Column: Short name
          {"Host_col_desc","祖先名"},  //Column: Description

          {"pid_value_col_desc","プロセス識別子"},

          {"upTime_value_col_label","upTime.value, msecs"},  //Column
          {"upTime_value_col_sname","upTime.value"}, //Column: Short name
          {"upTime_value_col_desc","プロセス開始からの経過時間"}, //Column: Description

          {"cpuTime_value_col_label","cpuTime.value, msecs"},  //Column
          {"cpuTime_value_col_sname","cpuTime.value"}, //Column: Short name
          {"cpuTime_value_col_desc","プロセスが使用したCPU時間"}, //Column: Description

          {"heapSize_value_col_label","heapSize.value, kilobytes"},  //Column
          {"heapSize_value_col_sname","heapSize.value"}, //Column: Short name
          {"heapSize_value_col_desc","プロセス・ヒープのサイズ"}, //Column: Description

          {"kilobytes","Kバイト"},

          {"host_value_col_label","host.value"},  //Column
          {"host_value_col_sname","host.value"}, //Column: Short name
          {"host_value_col_desc","説明はありません"}, //Column: Description

          {"totMem_value_col_label","totMem.value"},  //Column
          {"totMem_value_col_sname","totMem.value"}, //Column: Short name
          {"totMem_value_col_desc","説明はありません"}, //Column: Description

          {"Response_Status_down","HTTPサーバー・インスタンスが停止しています"},
          {"Response_Status_down_clear","CLEARED - HTTPサーバー・インスタンスが停止しています"},

          {"ResourceUsage_cpu_component","CPU使用率は{0}%です"},
          {"ResourceUsage_cpu_component_clear","CLEARED - CPU使用率は{0}%です"},

          {"ResourceUsage_memoryPercentage_component","メモリー使用率は{0}%です"},
          {"ResourceUsage_memoryPercentage_component_clear","CLEARED - メモリー使用率は{0}%です"},

          {"ohs_server_busyProcesses_currentPercentage","リクエスト処理によりビジー状態であるプロセスの割合は、{0}%です"},
          {"ohs_server_busyProcesses_currentPercentage_clear","CLEARED - リクエスト処理によりビジー状態であるプロセスの割合は、{0}%です"},

          {"ohs_server_connection_active","アクティブな接続数は{0}です"},
          {"ohs_server_connection_active_clear","CLEARED - アクティブな接続数は{0}です"},

          {"ohs_server_error_currentPercentage","エラーになったリクエストの割合は、{0}%です"},
          {"ohs_server_error_currentPercentage_clear","CLEARED - エラーになったリクエストの割合は、{0}%です"},

          {"ohs_server_request_active","アクティブなリクエスト数は{0}です"},
          {"ohs_server_request_active_clear","CLEARED - アクティブなリクエスト数は{0}です"},

          {"ohs_server_request_currentProcessingTime","リクエストの平均処理時間は{0}秒です"},
          {"ohs_server_request_currentProcessingTime_clear","CLEARED - リクエストの平均処理時間は{0}秒です"},

          {"ohs_server_responseData_currentSize","リクエストの平均サイズは{0}Kバイトです"},
          {"ohs_server_responseData_currentSize_clear","CLEARED - リクエストの平均サイズは{0}Kバイトです"},

          {"ohs_server_dms_cProcessInfo","ヒープ使用量は{0}Mバイトです"},
          {"ohs_server_dms_cProcessInfo_clear","CLEARED - ヒープ使用量は{0}Mバイトです"},

          {"ohs_virtualHost_request_active","仮想ホスト{0}に対するアクティブなリクエスト数は{1}です"},
          {"ohs_virtualHost_request_active_clear","CLEARED - 仮想ホスト{0}に対するアクティブなリクエスト数は{1}です"},

          {"ohs_virtualHost_request_currentProcessingTime","仮想ホスト{0}に対するリクエストの平均処理時間は{1}秒です"},
          {"ohs_virtualHost_request_currentProcessingTime_clear","CLEARED - 仮想ホスト{0}に対するリクエストの平均処理時間は{1}秒です"},

          {"ohs_virtualHost_responseData_currentSize","仮想ホスト{0}に対するリクエストの平均サイズは{1}Kバイトです"},
          {"ohs_virtualHost_responseData_currentSize_clear","CLEARED - 仮想ホスト{0}に対するリクエストの平均サイズは{1}Kバイトです"},

          {"ohs_virtualHost_400sPercentage","HTTP 400レスポンス・コードは{0}%です"},
          {"ohs_virtualHost_400sPercentage_clear","CLEARED - HTTP 400レスポンス・コードは{0}%です"},

          {"ohs_virtualHOST_500sPercentage","HTTP 500レスポンス・コードは{0}%です"},
          {"ohs_virtualHOST_500sPercentage_clear","CLEARED - HTTP 500レスポンス・コードは{0}%です"} 
        };
}
