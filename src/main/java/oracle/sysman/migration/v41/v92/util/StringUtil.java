package oracle.sysman.migration.v41.v92.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Static helpers for hex text, serialized string bytes, number-pattern matching and "%key%"
 * substitution; the class holds no state.
 */
public class StringUtil
{
    // methods used for string conversion
    private static char byteToAsciiLN(byte data)
    {
        // (byte)0x0F is 15, so the mask keeps only the low four bits; for 0xAB this gives 11 and
        // 'b'.
        int tmp = data & (byte)0x0F;

        return (Character.forDigit(tmp, 16));
    }

    private static char byteToAsciiHN(byte data)
    {
	// The shift happens on the sign-extended int, so a negative byte brings in ones; the mask on
	// the next step keeps only the old high nibble (0xAB gives 10 and 'a').
	int temp = data >>> 4;

	temp &= 0x0f;

	return (Character.forDigit(temp, 16));
    }

    private static byte nibblesToByte(char highNipple, char lowNipple)
    {
	// Character.digit returns -1 for a character that is not a hex digit; that -1 is not rejected
	// and is merged into the result byte.
	byte b1 = (byte) Character.digit (highNipple, 16);
	byte b2 = (byte) Character.digit (lowNipple, 16);
	// Shifting the high digit left by 4 and ORing in the low digit rebuilds the byte: 'a','b'
	// gives 0xAB.
	return ((byte)((b1<<(byte)4) | (b2 & (byte)0x0f)));
    }

    /**
     * Parses hex text, two characters per byte; "abc" is padded to "0abc" and gives {0x0A, 0xBC}.
     * A null string throws from length().
     */
    public static byte[] asciiStringToByteArray(String str)
    {
	int len = str.length();

	// An odd length gets a leading zero so that each pair stays aligned and no character is
	// dropped.
	if (len % 2 != 0) {
	    str = "0" + str;
	    len++;
	}

	byte result [] = new byte [len/2];

	char ch [] = new char [len];

	str.getChars(0, len, ch, 0);

	for (int i = 0; i<(len /2); i++) {
	    result[i] = nibblesToByte (ch[2*i], ch[2*i+1]);
	}

	return (result);
    }

    /**
     * Inverse of asciiStringToByteArray, using lower-case digits: {0x0A, (byte)0xBC} gives "0abc".
     * An empty array gives "".
     */
    public static String byteArrayToAsciiString(byte[] data)
    {
        StringBuffer sb = new StringBuffer(data.length * 2);

        for (int i = 0; i < data.length; i++)
        {
            sb.append(byteToAsciiHN(data[i]));
            sb.append(byteToAsciiLN(data[i]));
        }

        return (sb.toString());
    }

    //
    // Return the binary form of the given String
    //
    public static byte[] getBytes(String src) throws IOException
    {
	ByteArrayOutputStream bout = new ByteArrayOutputStream();
	// The output carries the Java serialization stream header, so it can only be read back by
	// toString below, not treated as text bytes.
	ObjectOutputStream    out  = new ObjectOutputStream(bout);

	out.writeObject(src);
	return bout.toByteArray ();
    }

    //
    // Return the String object for the given binary form.
    //
    public static String toString(byte[] src)
	throws IOException, ClassNotFoundException
    {
	ByteArrayInputStream bin = new ByteArrayInputStream(src);
	ObjectInputStream    in = new ObjectInputStream(bin);

        // Throws ClassCastException if the stream holds something other than a String.
        return (String)(in.readObject());
    }

    //
    // A pattern is a list of numbers ranges, where an entry can be a given number
    // a range of numbers (n1..n2) or a wildcard (*) that matches all the numbers.
    //
    public static boolean matchNumber(String pattern, int number)
	throws ParseException, NumberFormatException
    {
	StringTokenizer st = new StringTokenizer(pattern, ",");
	while (st.hasMoreElements()) {
	    String element = (String) (st.nextElement ());
	    if (element.equals ("*")) {
		return (true);
	    }
	    // A test of "> 0" means a string beginning with ".." is parsed as a plain number and
	    // throws NumberFormatException.
	    if (element.indexOf ("..") > 0) {
		// Range - find the ranges, convert to integers and do a comparison
		StringTokenizer nst = new StringTokenizer(element, "..");
		if (nst.hasMoreElements ()) {
		    String lstr = (String) (nst.nextElement ());
		    if (nst.hasMoreElements()) {
			String hstr = (String) (nst.nextElement ());
			if (nst.hasMoreElements()) {
			    throw (new ParseException ("Invalid range specification", 0));
			}
			int low, high;
			low = Integer.parseInt (lstr);
			high = Integer.parseInt (hstr);
			// Both bounds are inclusive. If low is greater than high, the range matches nothing
			// and no error is raised.
			if (number >= low && number <= high) {
			    return (true);
			}
		    }
		    else {
			throw (new ParseException ("Invalid range specification", 0));
		    }
		}
		else {
		    throw (new ParseException ("Invalid range specification", 0));
		}
	    }
	    else {
		// Just compare as numbers
		int n1 = Integer.parseInt (element);
		if (number == n1) {
		    return (true);
		}
	    }
	}
	return (false);
    }

    /**
     * Return a new string that results from substituting values.<p>
     *
     * Appropriately formatted parts in the source string are replaced
     * with values looked up in the Hashtable.<br>
     * The format - "%key%" - is replaced with a value in the Hashtable
     * indexed by key.<p>
     *
     * If the value associated with a key is an array of Strings, then format
     * identifier can be modified to specify which index in the array to return:
     * - "%key%[index]". The value of index must be parsable as an integer.
     *
     * @param source String in which values will be substituted
     * @param subValues Hashtable mapping keyword references to substitution values
     * @return String with substituted values
     */
    public static String substituteValues(String source, Map subValues)
    {
	StringBuffer result = new StringBuffer();
	// The delimiters are returned as tokens. A '[' that is not after a key is copied through like
	// ordinary text.
	StringTokenizer st = new StringTokenizer(source, "%[", true);
	String pending = null;

	while (pending != null || st.hasMoreElements()) {
	    // The delimiter set is reset on every read here, because the index branch changes it to "]".
	    String token = (pending != null) ? pending : st.nextToken("%[");
	    pending = null;

	    if (!token.equals("%")) {
		//
		// Part of target string
		//
		result.append(token);
	    }
	    else {
		if (!st.hasMoreElements()) {
		    break;
		}
		token = st.nextToken();
		if (!token.equals("%")) {
		    String key = token;
		    String trailing = null;
		    int    index = -1;

		    // Skip the delimiter following the key
		    if (st.hasMoreElements()) {
			// Drops the token that follows the key; this is normally the closing '%'.
			st.nextToken();
		    }

		    //
		    // Get an index, or else the trailing text
		    //
		    if (st.hasMoreElements()) {
			String nextToken = st.nextToken();
			if (nextToken.equals("[")) {
			    //
			    // Look for index
			    //
			    nextToken = null;
			    if (!st.hasMoreElements()) {
				break;
			    }
			    // Index text runs up to ']' and may itself hold "%key%" references; these are
			    // expanded by a recursive call before the number is parsed.
			    token = st.nextToken("]");
			    token = substituteValues(token, subValues);
			    try {
				// Indexes are 1-based in the source text: "%k%[2]" picks element 1. Text that is
				// not a number, zero or a negative value falls back to -1, which means the whole
				// value.
				index = Integer.parseInt(token) - 1;
			    }
			    catch (NumberFormatException e) {
			    }
			    if (index < 0) {
				index = -1;
			    }
			    token = null;
			    //
			    // Skip the closing bracket
			    //
			    if (st.hasMoreElements()) {
				// Consumes the ']'. The tokenizer then still has "]" as its delimiter, until line
				// 169 resets it.
				st.nextToken("]");
			    }
			}
			else if (nextToken.equals("%")) {
			    pending = nextToken;
			    nextToken = null;
			}
			else {
			    trailing = nextToken;
			    nextToken = null;
			}
		    }
		    //
		    // Lookup the value to substitute and get the array index.
		    // If the value is not an array just use the whole value
		    //
		    String subToken = null;
		    try {
			Object value = subValues.get(key);
			boolean isString = (value instanceof String);
			// For a String[] value, the whole-value case means the first element. An empty array
			// throws at that point and is caught as "".
			if (index == -1) {
			    // Whole token requested
			    if (isString) {
				subToken = (String) value;
			    }
			    else if (value != null) {
				// Default is first element
				subToken = ((String[]) value)[0];
			    }
			}
			else if (index >= 0) {
			    // If array, find value at index
			    if (!isString && (value != null)) {
				// An index past the end of the array gives "" through the catch below. For a
				// String value, any index gives "".
				subToken = ((String[]) value)[index];
			    }
			}
		    }
		    catch (ArrayIndexOutOfBoundsException e) {
			// A value that is neither a String nor a String[] throws ClassCastException, which
			// this catch does not handle.
			subToken = "";
		    }
		    //
		    // Use the substitution value if we have one, otherwise
		    // set an empty string.
		    //
		    if (subToken != null) {
			result.append(subToken);
		    }
		    else {
			result.append("");
		    }
		    //
		    // Use the trailing text that was not part of an index specifier
		    //
		    if (trailing != null) {
			result.append(trailing);
		    }
		}
	    }
	}// while

	return (result.toString());
    }

    //
    // Test the matchNumber method
    //
    public static void main(String[] args)
    {
	// Command-line check of matchNumber: the first argument is the pattern and the second is the
	// number to test.
	if (args.length < 2) {
	    System.out.println("Usage: <pattern> <number>");
	    System.exit(1);
	}

	String pattern = args[0];
	String number = args[1];

	try {
	    if (matchNumber(pattern, Integer.parseInt(number))) {
		System.out.println("Number matches pattern");
	    }
	    else {
		System.out.println("Number does not match pattern");
	    }
	}
	catch (NumberFormatException e) {
	    System.out.println("Formatting error " + e);
	    e.printStackTrace();
	}
	catch (ParseException e) {
	    System.out.println("Parse error " + e);
	    e.printStackTrace();
	}
    }
}
