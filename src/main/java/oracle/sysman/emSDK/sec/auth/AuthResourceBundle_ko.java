/*
 * Korean translations of the login texts, chosen by ResourceBundle.getBundle for Korean locales.
 * The class extends ListResourceBundle directly and repeats every key; keys missing here fall back
 * through the parent chain to the base bundle.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

public class AuthResourceBundle_ko extends ListResourceBundle
{

  /**
   * Public no-argument constructor required for getBundle to instantiate the class.
   */
  public AuthResourceBundle_ko() {}

  /**
   * Returns the static Korean table unchanged.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * As in Japanese, {0} opens EMPUBLIC_USER_NOT_FOUND, and the USER_ROLE label here carries its
   * own trailing colon.
   */
  static final Object[][] contents =
      { { AuthResourceBundleID.USER_NAME,       "사용자 이름" },
        { AuthResourceBundleID.PASSWORD,        "암호" },
        { AuthResourceBundleID.LOGON_HEADER,    "Oracle Enterprise Manager에 로그인"},
        { AuthResourceBundleID.LOGON,           "로그인"},
        { AuthResourceBundleID.HELP,            "도움말"},
        { AuthResourceBundleID.LOGOFF_MSG,      "Enterprise Manager에서 로그아웃되었습니다."},
        { AuthResourceBundleID.CANNOT_LOGON_AS_SUPERUSER,
                                                "Single Sign On을 사용하여 기본 수퍼 유저로 Enterprise Manager에 액세스할 수 없습니다. {0}" },
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_FOUND,
                                                "{0}에 Single Sign On을 사용하도록 구성된 Enterprise Manager 관리자가 없습니다. 다음 중 하나를 선택할 수 있습니다." },
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_ENABLED,
                                                "Single Sign On을 사용하는 인증이 이 OMS에 대해 구성되지 않았습니다. {0}" },
        { AuthResourceBundleID.LOGOUT_SSO_LINK_TEXT,
                                                "다른 Single Sign On 사용자로 로그온하십시오."},
        { AuthResourceBundleID.LOGIN_AS_LOCAL_USER,
                                                "아래의 Enterprise Manager 저장소 인증을 사용하여 Enterprise Manager에 로그온하십시오."},
        { AuthResourceBundleID.LOGON_HEADER_EMBEDDED_DB,    "데이터베이스 로그인"},
        { AuthResourceBundleID.USER_ROLE,      "다음으로 접속:"}

    };
}
