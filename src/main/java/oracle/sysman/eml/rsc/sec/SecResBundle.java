package oracle.sysman.eml.rsc.sec;

import java.util.ListResourceBundle;

/**
 * English texts of the security pages (changing one's password, the repository wallet): the keys
 * their pages ask for.
 */
public class SecResBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"CANCEL", "Cancel"},
    {"CHANGE_PASSWORD", "Change Password"},
    {"CONFIRM_PASSWORD", "Confirm Password"},
    {"INSTRUCTIONAL_CHANGE_PWD", "Enter your current password and the new one twice."},
    {"INSTRUCTIONAL_CHANGE_PWD_PART_TWO", "A password has 5 to 30 characters, one of them a number at least."},
    {"NOTE_CLUSTER", "On a cluster, change the password on each node."},
    {"NO_EXPIRE", "Never expires"},
    {"OK", "OK"},
    {"OLD_PASSWORD", "Current Password"},
    {"OLD_PASSWORD_IS_EMPTY", "Enter your current password."},
    {"OLD_PASSWORD_WRONG", "The current password is not right."},
    {"ONE_TIME", "One time"},
    {"OP_FAILED", "The password could not be changed."},
    {"PASSWORD", "Password"},
    {"PASSWORDS_DONT_MATCH", "The passwords don't match."},
    {"PASSWORD_DOESNT_CONTAIN_NUMBERS", "The password has no number."},
    {"PASSWORD_IS_EMPTY", "Enter a password."},
    {"PASSWORD_IS_TOO_LONG", "The password has more than 30 characters."},
    {"PASSWORD_IS_TOO_SHORT", "The password has fewer than 5 characters."},
    {"PERSISTENT", "Persistent"},
    {"PREFERENCES", "Preferences"},
    {"YOUR_PASSWORD_CHANGED", "Your password was changed."},
  };
}
