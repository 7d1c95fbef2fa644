/*
 * Traditional Chinese patterns for the three beacon alert keys, kept apart from the zh_CN bundle
 * because getBundle matches the country suffix; status messages put {1} before {0}.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_zh_TW extends ListResourceBundle {

  public oracle_beacon_ExtMsg_zh_TW() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{1} 的 {0} 已經停用."},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{1} 的 {0} 已經停用; 詳細資訊: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1} 違反臨界值! 測量結果: {2} 收集的值: {3}; 臨界值: {4}"}
  };
}
