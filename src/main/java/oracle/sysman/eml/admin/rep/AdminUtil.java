package oracle.sysman.eml.admin.rep;

import java.util.Vector;

import org.apache.log4j.Category;

/**
* Miscellaneous util methods for Admin.
*/
public class AdminUtil 
{
  private static final Category m_log = Category.getInstance(AdminUtil.class);

	/**
	* Generate a Vector from a String of tokens separated by ";".
	* @param itemStr String in which to look for the tokens.
	* @param items Vector to add the tokens to.
	* @return Vector of tokens.
	*/
  public static Vector getShuttleItems(final String itemStr, Vector items)
  {
	// An empty string, null, or a lone ";" adds nothing and returns items unchanged. The result is
	// the same Vector that was passed in, not a copy.
	if(itemStr != null && itemStr.length() > 0 && !itemStr.equals(";") )
	{
		String sep = ";";
		int index = 0;
		String temp = itemStr;

		// Only tokens followed by a ";" are collected, so text after the last separator is
		// dropped. Example: "a;b;c" gives [a, b] and "a;b;" gives [a, b]. Empty tokens such as in
		// "a;;b;" are kept as "".
		while(temp.indexOf(sep) != -1)
		{
			index = temp.indexOf(sep);
			String token = temp.substring(0, index);
			items.addElement(token);

			temp = temp.substring(index + 1);
		}
	}
	return items;
  }

	/**
	* Generate a Vector of arrays from a String of tokens separated by ";", where
   * each token contains another token within parens.
	* @param itemStr String in which to look for the tokens.
	* @param compare Vector to add the tokens to for iteration.
	* @return Vector of arrays; each array holds the text before the last "(" and
   * the text inside the last parens of a token.
	*/
  public static Vector getNestedShuttleItems(final String itemStr, Vector compare)
  {
	Vector multElems = new Vector();

	if(itemStr != null && itemStr.length() > 0 && !itemStr.equals(";") )
	{
		// The tokens are appended to compare, so the caller's Vector is modified.
		Vector shuttleItems = AdminUtil.getShuttleItems(itemStr, compare);

		String paren1 = "(";
		String paren2 = ")";
		for(int i = 0; i < shuttleItems.size(); i++)
		{
			int ndx1;
			int ndx2;
			String priv;
			String target;
			String nested = (String)shuttleItems.elementAt(i);
			// The last "(" and the last ")" are used, so parentheses inside the target name
			// survive. Example: "db(1)(SELECT)" gives ["db(1)", "SELECT"]. A token without "("
			// throws StringIndexOutOfBoundsException.
			ndx1 = nested.lastIndexOf(paren1);
			ndx2 = nested.lastIndexOf(paren2);
			target = nested.substring(0, ndx1);
			priv = nested.substring(ndx1 + 1, ndx2);
			String[] nestedArray = new String[]{target, priv};
			multElems.addElement(nestedArray);
		}
	}
	return multElems;
  }

	/**
	* Verify a user input String for its name.
	* @param v String to test for valid inputs.
	* @return int Flag indicating if vaild <v>.
	*/
  public static int verifyString(String v)
  {
		int isValid = 0;
		if(AdminUtil.verifyName(v))
			isValid = 0;
		else
			isValid = 1;

		return isValid;
  }

	/**
	* Verify a user inputed String for its name.
	* @param validateThis String to test for valid inputs.
	* @return boolean Flag indicating if vaild name input.
	*/
  public static boolean verifyName(String validateThis)
  {
		boolean isValid = false;
    if (validateThis != null && validateThis.length()>0)
    {
      if (Character.isLetter(validateThis.charAt(0)))
      {
		isValid = true;
        for (int i = 1; i < validateThis.length(); i++)
        {
			char tmp = validateThis.charAt(i);
          if (Character.isLetterOrDigit(tmp) || tmp == '_' || tmp == '.' || tmp == '@')
          {
          }
          else
          {
			isValid = false;
			break;
          }
        }
      }
    }
		return isValid;
  }

	/**
	* An Oracle single quote operation for the String <text>.
	* @param text String to modify.
	* @return String The String with quotes modified.
	*/
  public static String oracleizeText(String text)
  {
    String newStr = new String();
    String quote = "'";
    int index = -1;

    if(text != null)
    {
      if(m_log.isDebugEnabled()) m_log.debug("Entry text = " + text);

      index = text.indexOf(quote);
      while(index >= 0)
      {
        newStr += (text.substring(0, index + 1));
        newStr += quote;
        text = text.substring(index + 1);

        index = text.indexOf(quote);
      }
      newStr += text;
    }
    if(m_log.isDebugEnabled()) m_log.debug("Exit text = " + text);

    return newStr;
  }

	/**
	* Remove splat characters ('*') from the <text> String.
	* @param text String to modify.
	* @return String The String without splats.
	*/
  public static String removeSplats(String text)
  {
		if(text != null)
			text = (text.replace('*', ' ')).trim();

		return text;
  }

  
}
