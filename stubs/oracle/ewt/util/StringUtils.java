// Stand-in for the UI toolkit's StringUtils: mnemonics marked by '&' in label texts ("&&" is a
// plain '&').
package oracle.ewt.util;

public class StringUtils
{
  /** The index of the marker '&' before the mnemonic character, or -1. */
  public static int getMnemonicIndex(String text)
  {
    for (int i = 0; text != null && i < text.length() - 1; i++)
    {
      if (text.charAt(i) == '&')
      {
        if (text.charAt(i + 1) != '&')
          return i;
        i++;
      }
    }
    return -1;
  }

  public static String stripMnemonic(String text)
  {
    int i = getMnemonicIndex(text);
    return (i < 0) ? text : text.substring(0, i) + text.substring(i + 1);
  }
}
