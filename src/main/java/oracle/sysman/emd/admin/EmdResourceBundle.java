package oracle.sysman.emd.admin;

import java.util.ListResourceBundle;

/**
 * Texts of the agent's administration pages (the change password page).
 */
public class EmdResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
      { { "OK",                  "OK" },
        { "CANCEL",              "Cancel" },
        { "CHANGE_PASSWORD",     "Change Password" },
        { "PASSWORD",            "Password" },
        { "CONFIRM_PASSWORD",    "Confirm Password" },
        { "YOUR_PASSWORD_CHANGED", "Your password has been changed." },
        { "INSTRUCTIONAL_CHANGE_PWD", "Enter the new password of the agent's administration pages." },
        { "INSTRUCTIONAL_CHANGE_PWD_PART_TWO",
                                 "The password must have 5 to 30 characters and at least one number." },
        { "PASSWORD_IS_EMPTY",   "Enter a password." },
        { "PASSWORD_IS_TOO_SHORT", "The password must have at least 5 characters." },
        { "PASSWORD_IS_TOO_LONG", "The password must have at most 30 characters." },
        { "PASSWORD_DOESNT_CONTAIN_NUMBERS", "The password must contain at least one number." },
        { "PASSWORDS_DONT_MATCH", "The password and its confirmation do not match." } };
}
