/*
 * Splits a source string into tokens with a small state machine that classes each character as a
 * double quote, a delimiter from the configured set, or anything else. Quoted runs keep delimiters
 * as ordinary text, and a doubled quote inside them yields one literal quote. nextToken drives
 * nextTokenInternal, which resumes from the cursor and state left by the previous call, so tokens
 * must be read in order and the setters should be called before the first read. Word delimiters
 * drop whole unquoted tokens that equal an entry of the set.
 */
package oracle.sysman.eml.ecm.util;

import java.util.HashSet;

public class Tokenizer
{
  // FSM for parsing
  // double quotes : "
  // normal char   : all char that are not delimiters
  // delimiter     : any character in p_delimiters

  // states
  private final static int START_TOKEN         = 0;
  private final static int IN_TOKEN            = 1;
  private final static int IN_STRING           = 2;
  private final static int ESCAPE_QUOTE        = 3;


  /**
   * Character classes; the quote test runs before the delimiter test, so a quote placed in the
   * delimiter set is still treated as a quote.
   */
  private final static int DOUBLE_QUOTE        = 0;
  private final static int DELIMITER           = 1;
  private final static int OTHER               = 2;

  private String p_sourceString;
  private StringBuffer p_tokenBuf = new StringBuffer();
  /**
   * Read position in the source; it only moves forward and is never reset, so one instance walks
   * the string once.
   */
  private int p_cptr = 0;

  private int p_state = START_TOKEN;

  /**
   * With the default empty set no character is a delimiter, so an unquoted token runs until a
   * quote or the end of input.
   */
  private String p_delimiters = "";

  private char p_escapeChar = '\\';
  private String p_charsToEscape = "";

  private HashSet p_wordDelimiters = null;

  private boolean p_isLastestQuotedToken = false;

  public Tokenizer(String source)
  {
    p_sourceString = source;
    p_wordDelimiters = null;
  }

  /**
   * Keeps pulling tokens while the latest one is unquoted and equals a word delimiter; an empty
   * buffer, which occurs at end of input and also for an empty quoted token such as "", is
   * reported as null.
   */
  public String nextToken()
  {
    String token = null;
    do
    {
      nextTokenInternal();
    }
    while(!p_isLastestQuotedToken && (p_wordDelimiters != null) && (p_wordDelimiters.contains(p_tokenBuf.toString())));

    if (p_tokenBuf.length() == 0)
      return null;
    else
    {
      token = p_tokenBuf.toString();
      return token;
    }
  }

  public String getToken()
  {
    return p_tokenBuf.toString();
  }

  /**
   * Set true only when a closing quote is followed by a delimiter, and false when it is followed
   * by another character or an unquoted token starts; other endings leave it unchanged.
   */
  public boolean getIsLatestQuotedToken()
  {
    return p_isLastestQuotedToken;
  }

  public void setCharacterDelimiters(String delims)
  {
    p_delimiters = delims;
  }

  public void setEscapeChar(char escape)
  {
    p_escapeChar = escape;
  }

  public void setCharsToEscape(String chars)
  {
    p_charsToEscape = chars;
  }

  public void setWordDelimiters(HashSet words)
  {
    p_wordDelimiters = words;
  }

  private void nextTokenInternal ()
  {
    int ctype;

    // reset the buffer fo each token
    p_tokenBuf.setLength(0);

    while (p_cptr < p_sourceString.length())
    {
      ctype = getCurrentCharType();

      switch (p_state)
      {
        case START_TOKEN:
          if (ctype == DOUBLE_QUOTE)
          {
            p_state = IN_STRING;
            nextChar();
          }
          else if (ctype == DELIMITER)
          {
            p_state = START_TOKEN;
            nextChar();
          }
          else
          {
            p_state = IN_TOKEN;
            p_isLastestQuotedToken = false;
            addChar();
            nextChar();
          }
          break;
        case IN_STRING:
          if (ctype == DOUBLE_QUOTE)
          {
            p_state = ESCAPE_QUOTE;
            nextChar();
          }
          else
          {
            p_state = IN_STRING;
            addChar();
            nextChar();
          }
          break;
        // Reached after a quote inside a quoted run; with delimiter ',' the input "a""b",x yields
        // a"b and then x.
        case ESCAPE_QUOTE:
          if (ctype == DOUBLE_QUOTE)
          {
            p_state = IN_STRING;
            addChar();
            nextChar();
          }
          else if (ctype == DELIMITER)
          {
            p_state = START_TOKEN;
            nextChar();
            p_isLastestQuotedToken = true;
            // end token
            return;
          }
          else
          {
            // The character after the closing quote is not consumed here; the next call reads it
            // in START_TOKEN, so "ab"c yields ab then c.
            p_state = START_TOKEN;
            p_isLastestQuotedToken = false;
            // end token
            return;
          }
          break;
        case IN_TOKEN:
          // The quote is left unconsumed so the next call opens a quoted token with it, e.g.
          // ab"cd" yields ab then cd.
          if (ctype == DOUBLE_QUOTE)
          {
            // end token
            p_state = START_TOKEN;
            return;
          }
          else if (ctype == DELIMITER)
          {
            // end token
            p_state = START_TOKEN;
            nextChar();
            return;
          }
          else
          {
            p_state = IN_TOKEN;
            addChar();
            nextChar();
          }
          break;
      }
    }
  }

  private void nextChar()
  {
    p_cptr++;
  }

  private void addChar()
  {
    char ch = p_sourceString.charAt(p_cptr);
    // Characters listed in p_charsToEscape get p_escapeChar prepended, so with the default
    // backslash and a quote in that list, a quote is stored as \" in the token.
    if (p_charsToEscape.indexOf(ch) >= 0)
      p_tokenBuf.append(p_escapeChar);
    p_tokenBuf.append(ch);
  }

  private int getCurrentCharType()
  {
    char ch = p_sourceString.charAt(p_cptr);
    if (ch == '\"')
      return DOUBLE_QUOTE;
    else if (p_delimiters.indexOf(ch) >= 0)
      return DELIMITER;
    else
      return OTHER;
  }
}
