/*
 * Supplies Traditional Chinese text for the same numeric message keys, selected for the zh_TW
 * locale and read by ListResourceBundle through getContents.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

public class SwMsg_zh_TW extends ListResourceBundle implements SwMsgID
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its text, as in the other locale tables. Key 3031 again puts {1} before
   * {0}, so the arguments keep their numbering while the wording moves.
   */
  static final Object[][] contents = { 
    {"1001", "{0} 不是可切換至的有效「OracleAS 管理服務」"},

    {"1002", "沒有可用的「OracleAS 管理服務」."},

    {"1003", "新「OracleAS 管理服務」必須在 \"{0}\" 之後指定"},

    {"1004", "Oracle Universal Installer 的位置必須在 \"{0}\" 之後指定"},

    {"1005", "找不到檔案: {0}"},

    {"1006", "剖析檔案 \"{0}\" 時發生錯誤: {1}"},

    {"1007", "安裝程式位置: {0}"},

    {"1008", "嘗試複製管理資料時發生錯誤:"},

    {"3000", "找不到作用中的「OracleAS 管理服務」."},

    {"3001", "作用中 OracleAS 管理服務本位目錄切換器"},

    {"3002", "作用中「OracleAS 管理服務」在 \n{0}."},

    {"3003", "因為「管理服務」允許您管理此主機, 所以一定要有一個一直是作用中才可.\n\n沒有其他可用的「管理服務」."},

    {"3004", "因為「管理服務」允許您管理此主機, 所以永遠一定要有一個在作用中.\n\n您可以選取以下其中一個「管理服務」, 使其成為作用中的服務."},

    {"3011", "OracleAS 管理服務組態工具"},

    {"3012", "正在解除安裝 {0} 中的作用中\n「OracleAS 管理服務」."},

    {"3013", "沒有其他可用的「管理服務」.\n\n由於「管理服務」可以讓您管理此主機, 因此在這項解除安裝作業之後, 您將無法再使用「OracleAS 管理服務」."},

    {"3015", "因為「管理服務」允許您管理此主機, 所以永遠要有一個在作用中.\n\n若要繼續管理此主機, 您必須選取以下其中一個, 成為作用中的「管理服務」."},

    {"3020", "新作用中管理服務(&N):"},

    {"3030", "{0} 於 {1}"},

    {"3031", "搜尋 {1} 的 {0} 內的「管理服務」."},

    {"3032", "未移除 {0} 中的作用中「OracleAS 管理服務」."},

    {"3033", "從 {0} 中的「OracleAS 管理服務」切換至 {1}."},

    {"3034", "將 {0} 變成作用中「OracleAS 管理服務」."},

    {"3040", "複製錯誤"}  
  };
}
