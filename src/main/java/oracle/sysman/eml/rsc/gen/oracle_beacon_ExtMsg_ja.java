/*
 * Japanese patterns for the three beacon alert keys; placeholders bind by number, not position, so
 * arguments (A, B) for BEACON_STATUS_DOWN render with B first, as {1}の{0}.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_ja extends ListResourceBundle {

  public oracle_beacon_ExtMsg_ja() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{1}の{0}が停止しています。"},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{1}の{0}が停止しています。詳細: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1}がしきい値を超えています。メトリック: {2} 収集値: {3}; しきい値: {4}"}
  };
}
