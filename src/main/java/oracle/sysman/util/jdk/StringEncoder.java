package oracle.sysman.util.jdk;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * String helpers for formatting, quoting and comparing SQL text.
 */
public class StringEncoder
{
	/**
	 * Replaces each '\n' character with the platform line separator.
	 * 
	 * @param sourceString formatted text with NEWLINE control character in line ends.
	 * @return String formatted original source converted to one that System.out will correctly
	 *         handle, or null if the line separator property is not set.
	 */
	public static String formatText(String sourceString)
	{
		String newline = System.getProperty("line.separator");
		StringBuffer sb = new StringBuffer();

		if (newline == null)
			return null;

		for (int i = 0, len = sourceString.length(); i < len; i++)
		{
			char valueChar = sourceString.charAt(i);
			// Only '\n' is replaced; a '\r' already in the text is kept.
			if (valueChar == '\n')
				sb.append(newline);
			else
				sb.append(valueChar);
		}

		return new String(sb);
	}

	/**
	 * removes space and tab characters from a string
	 * 
	 * @param sourceString
	 * @return String sourceString with space and tab characters removed
	 */
	public static String removeSpaces(String sourceString)
	{
		StringBuffer keystrokeSequence = new StringBuffer();
		int inputLength = sourceString.length();
		char inputArray[] = new char[inputLength];
		char nextChar;

		sourceString.getChars(0, inputLength, inputArray, 0);

		for (int i = 0; i < inputLength; i++)
		{
			nextChar = inputArray[i];
			// Only blanks and tabs are dropped; newlines stay.
			if (nextChar != ' ' && nextChar != '\t')
				keystrokeSequence.append(nextChar);
		}

		return new String(keystrokeSequence);
	}

	/**
	 * convert each space character in string to %20
	 * 
	 * @param sourceString
	 * @return String sourceString with each space character in string to %20
	 */
	public static String spacesToCtrlChars(String sourceString)
	{
		StringBuffer keystrokeSequence = new StringBuffer();
		int inputLength = sourceString.length();
		char inputArray[] = new char[inputLength];
		char nextChar;

		sourceString.getChars(0, inputLength, inputArray, 0);

		for (int i = 0; i < inputLength; i++)
		{
			nextChar = inputArray[i];
			// Only the blank is encoded: "a b" becomes "a%20b".
			if (nextChar != ' ')
				keystrokeSequence.append(nextChar);
			else
				keystrokeSequence.append("%20");
		}

		return new String(keystrokeSequence);
	}

	/**
	 * Upper case the string if its trimmed form is not quoted
	 * 
	 * @param inString
	 */
	public static String upCaseIfNotQuoted(String inString)
	{
		// Quoting is judged on the trimmed text, but the untrimmed input is returned. A lone quote
		// character counts as quoted. Upper-casing uses the default locale.
		String trimmed = inString.trim();
		if ((trimmed.startsWith("\"") && trimmed.endsWith("\""))
				|| (trimmed.startsWith("'") && trimmed.endsWith("'")))
			return inString;
		else
			return inString.toUpperCase();
	}

	/**
	 * Helper method to quote apostrophe in a string.
	 */
	public static String quoteApostrophe(String instring)
	{
		if (instring == null)
			return null;
		StringBuffer finalString = new StringBuffer();
		char currentChar = ' ';
		for (int i = 0; i < instring.length(); i++)
		{
			// Each apostrophe is doubled, as SQL literals require: "it's" becomes "it''s".
			currentChar = instring.charAt(i);
			finalString.append(currentChar);
			if (currentChar == '\'')
				finalString.append(currentChar);
		}
		String newString = finalString.toString();
		return newString;
	}

	/**
	 * This is a helper class. It is used by logicalSQLStringsEqual(String,String) to implement
	 * a logical string comparision. This class, not the user, is responsible for doing all of the
	 * processing.
	 */
	private static class LogicalSQLStringWalker
	{
		private String text = null;
		private boolean inQuotes = false;
		private int currentCharIndex = -1;
		private int effectiveLength = 0;// position after the last char that matters
										// (skipping trailing whitespace)

		char quoteChar;

		/**
		 * Constructor.
		 */
		LogicalSQLStringWalker(String arg)
		{
			text = arg;
			// effectiveLength must be set first, because getStartingIndex stops at it. For empty
			// or all-whitespace text the two values are 0 and -1, and the first next() returns
			// false.
			effectiveLength = lastWhitespaceInString();
			currentCharIndex = getStartingIndex();
		}// LogicalSQLStringWalker

		/**
		 * Get the character the Object is currently positioned over.
		 */
		char getChar()
		{
			// Valid only after next() has returned true. Outside quotes any whitespace reads as '
			// ' and letters are upper-cased. Inside quotes the character comes back as written, so
			// quoted text compares with case.
			char ret = text.charAt(currentCharIndex);
			if (inQuotes == false)
				if (Character.isWhitespace(ret) == true)
					ret = ' ';
				else
					ret = Character.toUpperCase(ret);
			return ret;
		}// getChar

		/**
		 * Tell the Object to move to the next character. This method automatically switches in
		 * (and out) of quotes.
		 */
		boolean next()
		{

			currentCharIndex++;

			if (currentCharIndex < effectiveLength)
			{
				char tmp = text.charAt(currentCharIndex);
				if (inQuotes == false)
				{
					if (tmp == '\'' || tmp == '"')
					{
						quoteChar = tmp;
						inQuotes = true;
						// Handle the "SELECT SYSDATE "" FROM T" case
						if (tmp == '"')
						{
							// An opening double quote is stepped over, so the walker stands on the
							// first quoted character and the quote itself is never compared. If
							// that character is a second '"', the pair leaves quotes at once and
							// reads as one literal '"'.
							currentCharIndex++;
							if (currentCharIndex < effectiveLength)
							{
								char nextTmp = text.charAt(currentCharIndex);
								if (nextTmp == '"')// Quoted
								// double
								// quotes
								{
									inQuotes = false;
								}// if
							}// if
						}// if
					}// if
					else
						// Ok, not in quotes... skip over all whitespace in a row
						currentCharIndex = lastWhitespaceInSeries(currentCharIndex);
				}// if inQuotes == false
				else // Ok, we are already in quotes...
					if (tmp == quoteChar)
					{
						inQuotes = false;
						if (tmp == '"')
						{
							// The closing double quote is stepped over too, and a whitespace run
							// right after it collapses as usual. So "TEST" in double quotes equals
							// test outside quotes, because quoted text stays as written and
							// unquoted text is upper-cased. Single quotes are compared as
							// characters.
							currentCharIndex++;
							currentCharIndex = lastWhitespaceInSeries(currentCharIndex);
						}// if
					}// if tmp == quote...
			}// if( currentCharIndex < effectiveLength )

			return (currentCharIndex < effectiveLength);
		}// next

		// advance index to last whitespace char of a run. If the current char is
		// not whitespace, returns current index
		private int lastWhitespaceInSeries(int currentIndex)
		{
			// Returns the last whitespace of the run, not the first character after it. next()
			// increments before reading, so getChar reports the whole run once, as ' '. Example:
			// in "a  b", starting at 1 gives 2.
			int newIndex = currentIndex;

			if ((newIndex < effectiveLength)
					&& (Character.isWhitespace(text.charAt(newIndex)) == true))
			{
				newIndex++;
				while ((newIndex < effectiveLength)
						&& (Character.isWhitespace(text.charAt(newIndex)) == true))
					newIndex++;
				newIndex--;
			}

			return newIndex;
		}

		private int getStartingIndex()
		{
			// Gives one less than the first non-whitespace index, because next() increments first.
			// Example: "  ab" gives 1, so the first next() lands on 'a'.
			int firstIndex = 0;

			while ((firstIndex < effectiveLength)
					&& (Character.isWhitespace(text.charAt(firstIndex)) == true))
			{
				firstIndex++;
			}
			firstIndex--;

			return firstIndex;
		}

		// skip trailing whitespace so we don't get hung up on "select foo from bar\n"
		private int lastWhitespaceInString()
		{
			// start with longest possible string
			int lastCharacter = text.length() - 1;

			// Returns the index after the last non-whitespace character. Example: "ab \n" gives 2.
			while ((lastCharacter >= 0)
					&& (Character.isWhitespace(text.charAt(lastCharacter)) == true))
			{
				lastCharacter--;
			}

			// last char is right where we stopped looking
			return lastCharacter + 1;
		}
	} // class LogicalSQLStringWalker

	/**
	 * Compares two SQL strings semantically. Outside quotes, case is ignored and each run of
	 * whitespace counts as a single space; leading and trailing whitespace is ignored.
	 * 
	 * For example, "select foo from bar" equals "SELECT fOO FROM BaR". "select foo,bar from dual"
	 * != "select foo, bar from dual".
	 */
	public static boolean logicalSQLStringsEqual(String leftArg, String rightArg)
	{
		boolean ret = true;

		// Neither argument may be null. Two empty or all-whitespace strings compare equal.
		// Otherwise the strings are equal only when both walkers run out on the same step.
		LogicalSQLStringWalker leftWalker = new LogicalSQLStringWalker(leftArg);
		LogicalSQLStringWalker rightWalker = new LogicalSQLStringWalker(rightArg);

		boolean bLeftMoreChars = leftWalker.next();
		boolean bRightMoreChars = rightWalker.next();

		while (bLeftMoreChars && bRightMoreChars && (leftWalker.getChar() == rightWalker.getChar()))
		{
			bLeftMoreChars = leftWalker.next();
			bRightMoreChars = rightWalker.next();
		}

		ret = (bLeftMoreChars == false) && (bRightMoreChars == false);

		return ret;
	}

	/**
	 * concatStrings(String[],String). concatStrings() is a method used to concatenate a sequence of
	 * strings and put a delimiter between the elements in the string array.
	 * 
	 * If <b>separator</b> is null an IllegalArgumentException is thrown.
	 * 
	 * @param elements
	 *            the array of elements to join
	 * @param separator
	 *            The separation String to add between elements.
	 */
	public static String concatStrings(String[] elements, String separator)
			throws IllegalArgumentException
	{
		if (separator == null)
			throw new IllegalArgumentException();

		String ret = "";

		// No separator follows the last element, and an empty array gives "". Example: {"a","b"}
		// with ", " gives "a, b".
		for (int i = 0; i < elements.length; i++)
		{
			ret += elements[i];
			if (i != elements.length - 1)
			{
				ret += separator;
			}
		}
		return ret;
	}

	/**
	 * concatStrings(Vector,String). concatStrings() is a method used to concatenate a
	 * sequence of elements, converted with toString(), and put a delimiter between them.
	 * 
	 * If <b>separator</b> is null an IllegalArgumentException is thrown.
	 * 
	 * @param elements
	 *            the vector of elements to join
	 * @param separator
	 *            The separation String to add between elements.
	 * 
	 */
	public static String concatStrings(Vector elements, String separator)
			throws IllegalArgumentException
	{
		String[] x = new String[elements.size()];
		for (int i = 0; i < elements.size(); i++)
		{
			// A null element throws here, before the separator is checked.
			x[i] = elements.elementAt(i).toString();
		}
		return concatStrings(x, separator);
	}

	/**
	 * Indents a SQL statement using the standard command width.
	 */
	public static String SQLStringTokenizer(String command)
	{
		return SQLStringTokenizer(command, STANDARD_COMMAND_WIDTH);
	}

	/**
	 * Indents a SQL statement using the given command width, keeping the keywords' case.
	 */
	public static String SQLStringTokenizer(String command, int commandWidth)
	{
		return SQLStringTokenizer(command, commandWidth, false);
	}

	/**
	 * Indents a SQL statement, leaving quoted text untouched, and can upper-case the keywords
	 * at which lines are broken.
	 * 
	 * @param command
	 * @param commandWidth
	 * @param bUpperCaseKeywords
	 * @return the indented statement, or <b>command</b> itself if it is null, empty or "\n"
	 */
	public static String SQLStringTokenizer(String command, int commandWidth,
			boolean bUpperCaseKeywords)
	{
		if (command == null || command.equals("") || command.equals("\n"))
			return command;

		StringTokenizer st;
		String token;
		String parseTo;
		boolean unparsed;

		String outputString = "";

		unparsed = true;
		parseTo = "'\"";

		int position;
		String regularTokens;
		int i;
		int frontCrlf;
		int backCrlf;
		String openQuote = "";

		regularTokens = "";
		i = 0;
		frontCrlf = 0;
		backCrlf = -1;

		// Quote characters come back as tokens, so quoted text is copied verbatim and only
		// unquoted stretches are reformatted. Only the quote that opened a run closes it, so a '
		// inside "..." stays literal. An unclosed quote leaves the rest unformatted.
		st = new StringTokenizer(command, parseTo, true);

		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			if ((token.equals("\"")) || (token.equals("'")))
			{
				if (unparsed)
				{
					unparsed = false;
					openQuote = token;
				}
				else if (token.equals(openQuote))
					unparsed = true;
				outputString = outputString + token;
			}
			else
			{
				if (unparsed)
				{
					// Get the position of the last CrLf in the outputString
					position = outputString.lastIndexOf("\n");

					if (position != -1)
					{
						// Make the length of the current line in this
						// outputString
						position = outputString.substring(position).length();
					}
					else
					{
						// An indented line isn't in this outputString yet, so
						// just count all characters.
						position = outputString.length();
					}

					// Tokens between quotes are never empty, so newSQLStringTokenizer always finds
					// a first token.
					regularTokens = newSQLStringTokenizer(token, commandWidth, position,
							bUpperCaseKeywords);

					outputString = outputString + regularTokens;
				}
				else
				{
					outputString = outputString + token;
				}
			}
		}

		return outputString;
	}

	/**
	 * Breaks unquoted SQL text into indented lines. Lines are broken before certain keywords and
	 * whenever a token would pass <b>commandWidth</b>; a break at a blank replaces the blank.
	 * Text from the first line break on is appended unchanged.
	 * 
	 * @param s
	 *            String
	 * @param commandWidth
	 *            int Maximum number of characters per line; 0 or less disables width breaks
	 * @param startPosition
	 *            int Number of characters already on the current line
	 * @return String
	 */
	public static String newSQLStringTokenizer(String s, int commandWidth, int startPosition)
	{
		return newSQLStringTokenizer(s, commandWidth, startPosition, false);
	}

	/**
	 * Same as the three-argument form. With bUpperCaseKeywords, only keywords that start a new
	 * line are upper-cased; other text keeps its case. s must hold at least one token, or
	 * nextToken throws.
	 */
	public static String newSQLStringTokenizer(String s, int commandWidth, int startPosition,
			boolean bUpperCaseKeywords)
	{
		StringTokenizer st;
		String token = "";
		String tempToken = "";
		String nestedToken = "";
		String nestedTokenPrevious = "";
		String previousToken = "";
		String parseTo = " ,/\n";
		String outputString = "";
		String returnString = "";
		String remainder = "";
		// Every break writes this newline and four blanks, which is why position restarts at 4.
		String gutterString = "\n    ";
		int position = 0;

		// Format is:
		// <newline><space><space><space><space><actual token>

		if (s.indexOf("\n", 1) != -1)
		{
			// Searching from index 1 keeps a leading '\n', which is emitted as the first token,
			// from starting the remainder. The remainder begins at the same '\n' the loop later
			// stops on.
			remainder = s.substring(s.indexOf("\n", 1));
		}

		st = new StringTokenizer(s, parseTo, true);

		// The first token is copied with no break check. previousToken starts as this token as
		// written, not upper-cased.
		outputString = returnString + st.nextToken();
		previousToken = outputString;

		position = startPosition + outputString.length();

		while (st.hasMoreTokens())
		{
			tempToken = st.nextToken();

			if (tempToken.equals("\n"))
			{
				// Everything from that line break on is copied unchanged, with no indenting.
				outputString = outputString + remainder;
				break;
			}
			nestedToken = tempToken.toUpperCase();

			// position is 4 only when the line holds just the indent after a break at a blank, so
			// a keyword there adds no empty line. The blank before a keyword stays at the end of
			// the old line.
			if ((nestedToken.equals("ADD") || nestedToken.equals("ACCOUNT")
					|| nestedToken.equals("ALLOCATE") || nestedToken.equals("AND")
					|| nestedToken.equals("CACHE") || nestedToken.equals("COALESCE")
					|| nestedToken.equals("COMPRESS") || nestedToken.equals("DEALLOCATE")
					|| nestedToken.equals("DECLARE") || nestedToken.equals("DISABLE")
					|| nestedToken.equals("ENABLE") || nestedToken.equals("EXCHANGE")
					|| nestedToken.equals("FOR") || nestedToken.equals("IDENTIFIED")
					|| nestedToken.equals("INCLUDING") || nestedToken.equals("LIST")
					|| nestedToken.equals("LIMIT") || nestedToken.equals("LOGGING")
					|| nestedToken.equals("MERGE") || nestedToken.equals("MINIMIZE")
					|| nestedToken.equals("MODIFY") || nestedToken.equals("MONITORING")
					|| nestedToken.equals("MOVE") || nestedToken.equals("NOCACHE")
					|| nestedToken.equals("NOCOMPRESS") || nestedToken.equals("NOLOGGING")
					|| nestedToken.equals("NOMINIMIZE") || nestedToken.equals("NOMONITORING")
					|| nestedToken.equals("NOPARALLEL") || nestedToken.equals("ON")
					|| nestedToken.equals("PARALLEL") || nestedToken.equals("QUOTA")
					|| nestedToken.equals("REBUILD") || nestedToken.equals("RENAME")
					|| nestedToken.equals("SET") || nestedToken.equals("SPLIT")
					|| nestedToken.equals("TEMPORARY") || nestedToken.equals("TRUNCATE")
					|| nestedToken.equals("UNUSABLE") || nestedToken.equals("USING")
					|| nestedToken.equals("VALUES") || nestedToken.equals("WHERE"))
					&& (position != 4))
			{
				// Break before the keyword, upper-casing it if requested
				outputString = outputString + gutterString;
				if (bUpperCaseKeywords == true)
				{
					outputString = outputString + nestedToken;
				}
				else
				{
					outputString = outputString + tempToken;
				}
				previousToken = nestedToken;
				position = 4 + tempToken.length();
			}
			else if ((nestedToken.equals("ALTER") || nestedToken.equals("CREATE")
					|| nestedToken.equals("DELETE") || nestedToken.equals("DROP")
					|| nestedToken.equals("EXECUTE") || nestedToken.equals("INSERT")
					|| nestedToken.equals("REFERENCES") || nestedToken.equals("SELECT") || nestedToken
					.equals("UPDATE"))
					&& (position != 4) && !(previousToken.equals("AFTER"))
					&& !(previousToken.equals("BEFORE")) && !(previousToken.equals("GRANT"))
					&& !(previousToken.equals("ON")) && !(previousToken.equals("OR"))
					&& !(previousToken.equals("REVOKE")))
			{

				// previousToken holds the last non-blank token upper-cased. So after "on" the verb
				// in "on delete" stays on the same line.
				outputString = outputString + gutterString;
				if (bUpperCaseKeywords == true)
				{
					outputString = outputString + nestedToken;
				}
				else
				{
					outputString = outputString + tempToken;
				}
				previousToken = nestedToken;
				position = 4 + tempToken.length();
			}
			else if ((nestedToken.equals("CLUSTER") || nestedToken.equals("CONSTRAINT")
					|| nestedToken.equals("DATAFILE") || nestedToken.equals("FROM")
					|| nestedToken.equals("INDEX") || nestedToken.equals("INTO")
					|| nestedToken.equals("LOB") || nestedToken.equals("STORAGE")
					|| nestedToken.equals("TABLE") || nestedToken.equals("TABLESPACE"))
					&& (position != 4) && !(previousToken.equals("(")) && !(previousToken.equals("*/"))// collection
																										// sql
																										// hint
					&& !(previousToken.equals("ALTER")) && !(previousToken.equals("ANALYZE"))
					&& !(previousToken.equals("CREATE")) && !(previousToken.equals("DELETE"))
					&& !(previousToken.equals("DEFAULT")) && !(previousToken.equals("DROP"))
					&& !(previousToken.equals("GRANT")) && !(previousToken.equals("INSERT"))
					&& !(previousToken.equals("MOVE")) && !(previousToken.equals("NESTED"))
					&& !(previousToken.equals("ON")) && !(previousToken.equals("TEMPORARY"))
					&& !(previousToken.equals("UNIQUE")) && !(previousToken.equals("UNLIMITED"))
					&& !(previousToken.equals("USING"))
			)
			{
				// Object words break unless the previous non-blank token ties them to it, as in
				// CREATE TABLE or DROP INDEX.
				outputString = outputString + gutterString;
				if (bUpperCaseKeywords == true)
				{
					outputString = outputString + nestedToken;
				}
				else
				{
					outputString = outputString + tempToken;
				}
				previousToken = nestedToken;
				position = 4 + tempToken.length();
			}
			else if ((nestedToken.equals("PARTITION")) && (position != 4)
					&& !(previousToken.equals("ADD")) && !(previousToken.equals("ALTER"))
					&& !(previousToken.equals("COALESCE"))
					&& !(previousToken.equals("CREATE")) && !(previousToken.equals("DROP"))
					&& !(previousToken.equals("EXCHANGE")) && !(previousToken.equals("MERGE"))
					&& !(previousToken.equals("MODIFY")) && !(previousToken.equals("MOVE"))
					&& !(previousToken.equals("RENAME")) && !(previousToken.equals("SPLIT"))
					&& !(previousToken.equals("TRUNCATE")))
			{
				outputString = outputString + gutterString;
				if (bUpperCaseKeywords == true)
				{
					outputString = outputString + nestedToken;
				}
				else
				{
					outputString = outputString + tempToken;
				}
				previousToken = nestedToken;
				position = 4 + tempToken.length();
			}
			else if (((position + tempToken.length() > commandWidth) && (commandWidth > 0))
					&& !(parseTo.indexOf(tempToken) != -1))
			{
				// A word that would pass commandWidth moves to a new line. Example: width 65,
				// position 62 and "EMPLOYEES" (9) give 71 > 65, so position becomes 13. Delimiters
				// are excluded, so a comma or slash never moves.
				outputString = outputString + gutterString + tempToken;
				position = 4 + tempToken.length();

			}
			// break between the blank spaces
			else if (((position + tempToken.length() > commandWidth) && (commandWidth > 0))
					&& (tempToken.equals(" ")))
			{
				// A blank that would pass the width is replaced by the break.
				outputString = outputString + gutterString;
				position = 4;
			}
			else
			{
				outputString = outputString + tempToken;
				position = position + tempToken.length();
			}
			// Blanks leave previousToken alone so the exclusions see the last word. Commas and
			// slashes do replace it.
			if (!tempToken.equals(" "))
			{
				previousToken = nestedToken;
			}
		}
		return outputString;
	}

	/**
	 * Default width for the one-argument SQLStringTokenizer.
	 */
	public static final int STANDARD_COMMAND_WIDTH = 65;

	public static void main(String args[])
	{
		boolean b;

		// All but the last print true. The fifth matches because double quotes are not compared.
		// The last differs at the single quote.
		String sourceString = "Simple TEST for equal strings";
		String targetString = sourceString;

		StringEncoder.println(" Comparing \"" + sourceString + "\" with \"" + targetString + "\"");
		b = StringEncoder.logicalSQLStringsEqual(sourceString, targetString);
		StringEncoder.println("    Result = " + b);

		targetString = " Simple TEST for equal strings";
		StringEncoder.println(" Comparing \"" + sourceString + "\" with \"" + targetString + "\"");
		b = StringEncoder.logicalSQLStringsEqual(sourceString, targetString);
		StringEncoder.println("    Result = " + b);

		targetString = "Simple TEST for equal strings ";
		StringEncoder.println(" Comparing \"" + sourceString + "\" with \"" + targetString + "\"");
		b = StringEncoder.logicalSQLStringsEqual(sourceString, targetString);
		StringEncoder.println("    Result = " + b);

		targetString = "Simple  test for    \nequal strings";
		StringEncoder.println(" Comparing \"" + sourceString + "\" with \"" + targetString + "\"");
		b = StringEncoder.logicalSQLStringsEqual(sourceString, targetString);
		StringEncoder.println("    Result = " + b);

		sourceString = "Simple test for equal strings";
		targetString = "Simple  \"TEST\" for    \nequal strings";
		StringEncoder.println(" Comparing \"" + sourceString + "\" with \"" + targetString + "\"");
		b = StringEncoder.logicalSQLStringsEqual(sourceString, targetString);
		StringEncoder.println("    Result = " + b);

		String sourceString2 = "Simple test '  for' equal strings";
		String targetString2 = "Simple  \"TEST\" for    \nequal strings";
		StringEncoder.println(" Comparing \"" + sourceString2 + "\" with \"" + targetString2
				+ "\"");
		b = StringEncoder.logicalSQLStringsEqual(sourceString2, targetString2);
		StringEncoder.println("    Result = " + b);
	}

	private static void println(String text)
	{
		System.out.println(text);
	}
}
