/*
 * Japanese translations of the login texts, chosen by ResourceBundle.getBundle for Japanese
 * locales. The class extends ListResourceBundle directly and lists every key; keys missing here
 * fall back through the parent chain to the base bundle.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.ListResourceBundle;

public class AuthResourceBundle_ja extends ListResourceBundle
{

  /**
   * Public no-argument constructor used by getBundle's reflective loading.
   */
  public AuthResourceBundle_ja() {}

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Japanese word order moves {0} to the front of EMPUBLIC_USER_NOT_FOUND, so callers must pass
   * arguments by index rather than rely on placeholder position.
   */
  static final Object[][] contents =
      { { AuthResourceBundleID.USER_NAME,       "ユーザー名" },
        { AuthResourceBundleID.PASSWORD,        "パスワード" },
        { AuthResourceBundleID.LOGON_HEADER,    "Oracle Enterprise Managerにログイン"},
        { AuthResourceBundleID.LOGON,           "ログイン"},
        { AuthResourceBundleID.HELP,            "ヘルプ"},
        { AuthResourceBundleID.LOGOFF_MSG,      "Enterprise Managerからログアウトしました。"},
        { AuthResourceBundleID.CANNOT_LOGON_AS_SUPERUSER,
                                                "デフォルトのスーパー・ユーザーとしてEnterprise Managerにアクセスするには、シングル・サイン・オンを使用できません。{0}" },
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_FOUND,
                                                "{0}に対してEnterprise Manager管理者がシングル・サイン・オンを使用するようには構成されていません。次のいずれかが可能です:" },
        { AuthResourceBundleID.EMPUBLIC_USER_NOT_ENABLED,
                                                "シングル・サイン・オンでの認証はこのOMSに対して構成されていません。{0}" },
        { AuthResourceBundleID.LOGOUT_SSO_LINK_TEXT,
                                                "別のシングル・サイン・オン・ユーザーとしてログオンしてください。"},
        { AuthResourceBundleID.LOGIN_AS_LOCAL_USER,
                                                "次のEnterprise Managerリポジトリ認証を使用してEnterprise Managerにログオンしてください。"},
        { AuthResourceBundleID.LOGON_HEADER_EMBEDDED_DB,    "データベースにログイン"},
        { AuthResourceBundleID.USER_ROLE,      "接続モード"}

    };
}
