/*
 * Supplies the Japanese text for the message keys, chosen by ResourceBundle.getBundle for a
 * Japanese locale through the _ja suffix. Callers fetch a pattern by key and fill in its numbered
 * arguments. The class holds only a static, final table, which getContents passes on to
 * ListResourceBundle.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

/**
 * Lookup behaviour comes entirely from ListResourceBundle.
 */
public class SwMsg_ja extends ListResourceBundle implements SwMsgID
{
    /**
     * Argument indices let a translation reorder arguments without any change to the callers. In
     * 3030, {1} comes before {0}, so {0} = /a and {1} = h1 format to: h1で/a 内. In 3020, (&N) is
     * appended after the label so that the same letter N is marked by & as in the Latin-script
     * bundles.
     */
    static final Object[][] contents = {
            {      "1001", "{0}は切替え先として有効なOracleAS  Administration Serviceではありません。" },
            {      "1002", "使用可能なOracleAS Administration Serviceはありません。" },
            {      "1003", "新規OracleAS Administration Serviceは\"{0}\"の後に指定する必要があります" },
            {      "1004", "Oracle Universal Installerの場所は\"{0}\"の後に指定する必要があります。" },
            {      "1005", "ファイルが見つかりません: {0}" },
            {      "1006", "ファイル\"{0}\"の解析中にエラーが発生しました: {1}" },
            {      "1007", "インストーラの場所: {0}" },
            {      "1008", "管理データのコピー中にエラーが発生しました:" },
            {      "3000", "アクティブなOracleAS Administration Serviceが見つかりませんでした。" },
            {      "3001", "アクティブなOracleAS Administration Serviceホーム・スイッチャ" },
            {      "3002", "アクティブなOracleAS Administration Serviceは\n{0}内です。" },
            {      "3003", "Administration Serviceではこのホストを管理できるため、常に1つ有効である必要があります。\n\n他の使用可能なAdministration Servicesはありません。" },
            {      "3004", "Administration Serviceではこのホストを管理できるため、常に1つ有効である必要があります。\n\n次のAdministration Serviceから1つを選択してアクティブにできます。" },
            {      "3011", "OracleAS Administration Service構成ツール" },
            {      "3012", "\n{0}でのアクティブなOracleAS Administration Serviceは削除されます。" },
            {      "3013", "他の使用可能なAdministration Serviceがありません。\n\nAdministration Serviceではこのホストを管理できるため、これを削除するとOracleAS Administrationは使用できなくなります。" },
            {      "3015", "Administration Serviceを使用するとこのホストを管理できるため、常に1つはAdministration Serviceをアクティブにしておく必要があります。\n\nこのホストの管理を続行するには、次からいずれかを選択してアクティブなAdministration Serviceとする必要があります。" },
            {      "3020", "新規アクティブAdministration Service(&N):  " },
            {      "3030", " {1}で{0} 内" },
            {      "3031", "{1}で {0}内の管理サービスを検索" },
            {      "3032", "{0}でアクティブなOracleAS Administration Serviceは削除されません。" },
            {      "3033", "{0}から{1}でのOracleAS Administration Serviceからの切替え。" },
            {      "3034", "{0}をアクティブなOracleAS Administration Serviceに設定します。" },
            {      "3040", "コピー・エラー" } 
     };

    /**
     * Returns the shared table for ListResourceBundle to index.
     */
    public Object[][] getContents() { return contents; }
}
