/*
 * Holds the Korean message texts, which ResourceBundle.getBundle returns for a Korean locale
 * through the _ko suffix. Callers retrieve a pattern by its numeric key and format it with their
 * arguments. All of the data sits in one static table that getContents exposes to
 * ListResourceBundle.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle handles the search by key; only the table is defined here.
 */
public class SwMsg_ko extends ListResourceBundle implements SwMsgID
{
    /**
     * The Korean word order puts some arguments in reverse: 3030 reads {1}의 {0}, so {0} = /a and
     * {1} = h1 give h1의 /a. Particles such as 은(는) and (으)로 are written in both forms because the
     * argument is filled in at run time. As in the Japanese table, 3020 appends (&N) to mark the
     * letter N.
     */
    static final Object[][] contents = {
            {      "1001", "{0}은(는) 다음으로 전환하는 데 적합한 OracleAS Administration Service가 아님" },
            {      "1002", "사용 가능한 OracleAS Administration Service가 없습니다." },
            {      "1003", "\"{0}\" 다음에 새 OracleAS Administration Service가 지정되어야 함" },
            {      "1004", "Oracle Universal Installer 위치는 \"{0}\" 다음에 지정되어야 함" },
            {      "1005", "다음 파일을 찾을 수 없음: {0}" },
            {      "1006", "\"{0}\" 파일의 구문을 분석하는 중 오류 발생: {1}" },
            {      "1007", "Installer 위치: {0}" },
            {      "1008", "관리 데이터 복사를 시도하는 중 오류 발생:" },
            {      "3000", "활성 OracleAS Administration Service를 찾을 수 없습니다." },
            {      "3001", "활성 OracleAS Administration Service 홈 전환기" },
            {      "3002", "활성 OracleAS Administration Service는 \n{0}에 있습니다." },
            {      "3003", "Administration Service를 사용하여 이 호스트를 관리할 수 있으므로 항상 하나가 활성화되어 있어야 합니다.\n\n사용 가능한 다른 Administration Service는 없습니다." },
            {      "3004", "Administration Service를 사용하여 이 호스트를 관리할 수 있으므로 항상 하나가 활성화되어 있어야 합니다.\n\n아래 Administration Service 중 하나를 선택하여 활성 Administration Service로 만들 수 있습니다." },
            {      "3011", "OracleAS Administration Service 구성 툴" },
            {      "3012", "{0}에 있는 활성 OracleAS Administration Service의 \n설치가 해제되고 있습니다." },
            {      "3013", "사용 가능한 다른 Administration Service가 없습니다.\n\nAdministration Service를 사용하여 이 호스트를 관리할 수 있으므로 이 설치 해제 후 OracleAS Administration을 더 이상 사용할 수 없습니다." },
            {      "3015", "Administration Service를 사용하여 이 호스트를 관리할 수 있으므로 항상 하나가 활성화되어 있어야 합니다.\n\n이 호스트를 계속 관리하려면 다음 중 하나를 선택하여 활성 Administration Service로 만들어야 합니다." },
            {      "3020", "새 활성 Administration Service(&N): " },
            {      "3030", "{1}의 {0}" },
            {      "3031", "{1}의 {0}에서 Administration Service를 검색하는 중입니다." },
            {      "3032", "{0}의 활성 OracleAS Administration Service는 제거되고 있지 않습니다." },
            {      "3033", "{0}에서 {1}(으)로 OracleAS Administration Service를 전환하는 중입니다." },
            {      "3034", "{0}을(를) 활성 OracleAS Administration Service로 설정하는 중입니다." },
            {      "3040", "복사 오류" } 
     };

    /**
     * Passes the static table to ListResourceBundle when it builds its lookup map.
     */
    public Object[][] getContents() { return contents; }
}
