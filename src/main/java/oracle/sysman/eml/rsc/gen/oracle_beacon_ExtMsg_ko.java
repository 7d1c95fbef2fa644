/*
 * Korean patterns for the three beacon alert keys; both status messages place {1} before {0}, so
 * arguments (A, B) still land by index and B's text appears first.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_ko extends ListResourceBundle {

  public oracle_beacon_ExtMsg_ko() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{1}에서 {0}의 작동이 중지되었습니다."},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{1}에서 {0}의 작동이 중지되었습니다. 세부 정보: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1}이(가) 임계값을 위반했습니다! 측정 단위: {2} 수집된 값: {3} 임계값: {4}"}
  };
}
