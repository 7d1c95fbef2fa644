/*
 * Simplified Chinese patterns for the three beacon alert keys; both status messages put {1} ahead
 * of {0}, so arguments (A, B) yield text starting 来自 B 的 A.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_zh_CN extends ListResourceBundle {

  public oracle_beacon_ExtMsg_zh_CN() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"来自 {1} 的 {0} 已关闭。"},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"来自 {1} 的 {0} 已关闭; 详细资料: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1} 违反了阈值! 度量: {2} 收集的值: {3}; 阈值: {4}"}
  };
}
