package oracle.sysman.eml.ecm.util;

import java.net.URLEncoder;

public class Text{

	/**
	 * Each constant is 40 characters long, so padding and fill cannot add more than 40 characters.
	 */
	public final static String ZEROFILL = "0000000000000000000000000000000000000000";
	public final static String SPACEPAD = "                                        ";
	public final static String DOTPAD   = " .......................................";

	private Text() {
	}

	/**
	 * Pad the given String on the right
	 * with SPACEPAD so that it becomes
	 * at least length characters long.
	 *
	 * @param s the String
	 * @param length the desired length
	 * @return the padded String
	 */
	public static String pad(String s, int length) {
		return pad(s, length, SPACEPAD);
	}

	/**
	 * Pad the given String on the right
	 * with chars so that it becomes
	 * at least length characters long.
	 *
	 * @param s the String
	 * @param length the desired length
	 * @param chars the String containing the chars to pad with
	 * @return the padded String
	 */
	public static String pad(String s, int length, String chars) {
		if (s == null) {
			s = "";
		}
		// A string longer than the target is returned whole and never cut. For s="ab", length 5,
		// the result is "ab   ". If length exceeds s.length()+chars.length(), substring throws.
		String sPadded = (s + chars).substring(0, Math.max(length, s.length()));
		return sPadded;
	}

	/**
	 * The <code>String</code> for the given long, right justified and
	 * padded with spaces on the left so that it becomes
	 * at least length characters long.
	 *
	 * @param n the long
	 * @param length the desired length
	 * @return the spaceFilled String
	 */
	public static String spaceFill(long n, int length) {
		String numberString = String.valueOf(n);
		String sFilled      = (SPACEPAD + numberString);
		int    index        = sFilled.length();
		// Example: n=42, length 5 gives "   42". A longer number is returned in full.
		index -= Math.max(length, numberString.length());
		return sFilled.substring(index);
	}

	/**
	 * The <code>String</code> for the given long, right justified and
	 * padded with zeroes on the left so that it becomes
	 * at least length characters long.
	 *
	 * @param n the long
	 * @param length the desired length
	 * @return the zeroFilled String
	 */
	public static String zeroFill(long n, int length) {
		String numberString = String.valueOf(n);
		String sFilled      = (ZEROFILL + numberString);
		int    index        = sFilled.length();
		// Example: n=7, length 3 gives "007". For negative numbers the zeros come before the minus
		// sign, e.g. "0-5".
		index -= Math.max(length, numberString.length());
		return sFilled.substring(index);
	}

	/**
	 * Prepends and appends double quotes to the given String
	 * but only if the String is empty or contains one or more spaces.
	 *
	 * @param s the String to quoted
	 * @return the quoted String
	 */
	public static String addQuotes(String s) {
		if (s == null) {
			s = "";
		}
		// Only spaces set off quoting, not tabs or other whitespace, and an empty or null value
		// becomes "".
		if ((s.length() > 0) && (s.indexOf(' ') == -1)) {
			return s;
		}
		return ('"' + s + '"');
	}

	/**
	 * Double any single quote found in the given String.
	 *
	 * @param s the String to handle
	 * @return the doubly quoted String
	 */
	public static String escapeQuotes(String s) {
		// A null argument throws here, unlike the other helpers, which turn null into "".
		if (s.indexOf('\'') == -1) {
			return s;
		}
		StringBuffer escaped = new StringBuffer();
		int n = s.length();
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			escaped.append(c);
			if (c == '\'') {
				escaped.append('\'');
			}
		}
		return escaped.toString();
	}

	/**
	 * Return the substring to the left of any String start character
	 * found within the delimiterList beginning at position start
	 * or the entire String if no start character is found.
	 * Then <code>trim()</code> the substring and return it.
	 *
	 * @param s the original String
	 * @param delimiterList the list of chars searched for
	 * @param start the beginning index in the <code>String</code>
	 * @return the substring to the left of the first found start char
	 */
	public static String left(String s, String delimiterList, int start) {
		if ((s == null) || (s.length() == 0)) {
			return "";
		}
		int startIndex = -1;
		int endIndex   = -1;
		for (int i=0; i<delimiterList.length(); i++) {
			char c = delimiterList.charAt(i);
			// Of all the delimiters, the first one that occurs at or after start wins.
			int index = s.indexOf(c, start);
			if ( (index == -1) ||
			     ((startIndex != -1) && (index >= startIndex)) ) {
				continue;
			}
			startIndex = index;
		}
		if (startIndex == -1) {
			return s;
		}
		// The result starts at start, not at 0, so any characters before start are dropped.
		s = s.substring(start, startIndex).trim();
		return s;
	}

	/**
	 * Return the substring to the right of any String end character
	 * found within the delimiterList beginning at position start
	 * or the entire String if no end character is found.
	 * Then <code>trim()</code> the substring and return it.
	 *
	 * @param s the original String
	 * @param delimiterList the list of chars searched for
	 * @param start the beginning index in the <code>String</code>
	 * @return the substring to the right of the first found end char
	 */
	public static String right(String s, String delimiterList, int start) {
		if ((s == null) || (s.length() == 0)) {
			return "";
		}
		int startIndex = -1;
		int endIndex   = -1;
		for (int i=0; i<delimiterList.length(); i++) {
			char c = delimiterList.charAt(i);
			int index = s.indexOf(c, start);
			if ( (index == -1) ||
			     ((startIndex != -1) && (index >= startIndex)) ) {
				continue;
			}
			startIndex = index;
		}
		if (startIndex == -1) {
			return s;
		}
		// Everything after the first delimiter found is returned; start only sets where the search
		// begins.
		s = s.substring(startIndex+1).trim();
		return s;
	}

	/**
	 * Replace all instances of the searchString
	 * with the replaceString in the orig String.
	 *
	 * @param orig the original String
	 * @param searchString the String to be removed
	 * @param replaceString the replacement String
	 * @return the String with the removed searchString replaced
	 */
	public static String replace(String orig, String searchString, String replaceString) {
		if ((orig == null) || (orig.length() == 0)) {
			return "";
		}
		String replaced = "";
		int start = 0;
		int curr = orig.indexOf(searchString, start);
		// An empty searchString loops forever, because indexOf keeps matching at the same
		// position.
		while (curr != -1) {
			replaced += (orig.substring(start, curr) +
			             replaceString);
		    start    = curr + searchString.length();
			curr     = orig.indexOf(searchString, start);
		}
		replaced += orig.substring(start);
		return replaced;
	}

	/**
	 * Replace the first instance of the searchString
	 * with the replaceString in the orig String.
	 *
	 * @param orig the original String
	 * @param searchString the String to be removed
	 * @param replaceString the replacement String
	 * @return the String with the removed searchString replaced
	 */
	public static String replaceFirst(String orig, String searchString, String replaceString) {
		if ((orig == null) || (orig.length() == 0)) {
			return "";
		}
		String replaced = "";
		int start = 0;
		int curr = orig.indexOf(searchString);
		if (curr != -1) {
			replaced += (orig.substring(start, curr) +
			             replaceString);
		    start    = curr + searchString.length();
		}
		replaced += orig.substring(start);
		return replaced;
	}

	/**
	 * Replace the last instance of the searchString
	 * with the replaceString in the orig String.
	 *
	 * @param orig the original String
	 * @param searchString the String to be removed
	 * @param replaceString the replacement String
	 * @return the String with the removed searchString replaced
	 */
	public static String replaceLast(String orig, String searchString, String replaceString) {
		if ((orig == null) || (orig.length() == 0)) {
			return "";
		}
		String replaced = "";
		int start = 0;
		int curr = orig.lastIndexOf(searchString);
		if (curr != -1) {
			replaced += (orig.substring(start, curr) +
			             replaceString);
		    start    = curr + searchString.length();
		}
		replaced += orig.substring(start);
		return replaced;
	}

        /**
         * Builds a page parameter <code> $parameter=value</code>, prepended with a $.
         * The value is encoded with <code>URLEncoder.encode(value)</code>.
         *
         * @param parameter The name of the parameter
         * @param value The value of the parameter (*will* be encoded)
         */
        public static String pageParameter(String parameter, String value) {
        	if ( (parameter != null) && (parameter.length() != 0) && (value != null) ) {
                // This uses the single-argument URLEncoder.encode, which takes the platform
                // default charset.
                return "$" + parameter + "=" + URLEncoder.encode(value);
            }
            else{
                return "";
			}
        } //pageParameter

        /**
         * Builds a page parameter <code>$parameter=value</code>, prepended with a $,
         * from the given long value. 
         *
         * @param parameter The name of the parameter
         * @param value The value of the parameter
         */
        public static String pageParameter(String parameter, long value) {
        	if ( (parameter == null) || (parameter.length() == 0) ) {
                return "";
            }
            return "$" + parameter + "=" + new Long(value).toString();
        } // pageParameter

        /**
         * Builds a page event <code>?event=aEventName</code>, prepended with a ?.
         *
         * @param aEventName The name of the event
         */
        public static String pageEvent(String aEventName) {
        	if ( (aEventName == null) || (aEventName.length() == 0) )
                return "";
            // The event name is appended without encoding.
            return "?event=" + aEventName;
        } // pageEvent
	
}
