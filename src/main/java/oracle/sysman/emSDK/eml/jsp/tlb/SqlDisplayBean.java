/*
 * Renders a list of SQL statements as syntax-coloured HTML inside a UIX node. getHtml runs each
 * statement through SqlTokenizer and wraps each token in a styled span chosen by its token type.
 * It escapes each token's characters with appendSql, which also tracks the output column so tabs
 * line up. render writes the result as raw text, so setSqlStatements must first be given a
 * non-null Vector of Strings.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.io.IOException;
import java.util.Vector;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class SqlDisplayBean extends BaseMutableUINode
{
  protected static final String LOCALNAME = "sqldisplay";
  protected static final String NAMESPACE = "http://xmlns.oracle.com/oem/ui/beans";  
  /**
   * These are inline-styled span pairs, one per token category. All use the same font size and
   * differ in colour, and keywords are also bold.
   */
  protected static final String BEGIN_KEYWORD_HTML
  = "<span style=\"font-size:11pt;color:#4444DD;font-weight:bold\">";
  protected static final String END_KEYWORD_HTML = "</span>";
  protected static final String BEGIN_STRING_HTML
  = "<span style=\"font-size:11pt;color:#CC0000\">";
  protected static final String END_STRING_HTML = "</span>";
  protected static final String BEGIN_COMMENT_HTML
  = "<span style=\"font-size:11pt;color:#00AA00\">";
  protected static final String END_COMMENT_HTML = "</span>";
  protected static final String BEGIN_HINT_HTML
  = "<span style=\"font-size:11pt;color:#CC00CC\">";
  protected static final String END_HINT_HTML = "</span>";
  protected static final String BEGIN_OTHER_HTML
  = "<span style=\"font-size:11pt;color:#000000\">";
  protected static final String END_OTHER_HTML = "</span>";


  public SqlDisplayBean()
  {
    super(NAMESPACE, LOCALNAME);
  }

  protected Vector sqlStatements = null;
  /**
   * column is shared state: getHtml resets it for each statement and appendSql advances it for
   * every character it emits.
   */
  protected int column;

  /**
   * Escapes <, > and & because the output is written as raw markup. insertNbsp turns spaces into
   * non-breaking ones so runs of spaces survive in HTML. Each newline becomes <br> and restarts
   * the column count.
   */
  protected void appendSql(StringBuffer sql, String tokenText, boolean insertNbsp)
  {
    int tokenTextLen = tokenText.length();
    for (int j=0; j<tokenTextLen; j++)
    {
      char c = tokenText.charAt(j);
      switch(c)
      {
        case '\n':
          sql.append("<br>\n");
          column = 0;
          break;
        case '\t':
          // expand tabs to the next multiple of 4 columns
          sql.append("&nbsp;");
          // For example, a tab at column 5 emits three &nbsp; and leaves the column at 8, while a
          // tab at column 4 emits four and also reaches 8.
          for (column++; 0 !=(column%4); column++)
            sql.append("&nbsp;");
          break;
        case ' ':
          if (insertNbsp)
            sql.append("&nbsp;");
          else
            sql.append(" ");
          column++;
          break;
        case '<':
          sql.append("&lt;");
          column++;
          break;
        case '>':
          sql.append("&gt;");
          column++;
          break;
        case '&':
          sql.append("&amp;");
          column++;
          break;
        default:
          sql.append(c);
          column++;
      }
    }
  }

  protected String getHtml()
  {
    StringBuffer sql = new StringBuffer();

    sql.append("<tt>");

    int datasize = sqlStatements.size();
    // This one-element array is reused as a holder, and the token text is read from tokenText[0]
    // after each nextToken call.
    String[] tokenText = new String[1];

    for (int i=0; i<datasize; i++)
    {
      SqlTokenizer sqlTokenizer = new SqlTokenizer((String)sqlStatements.elementAt(i));
      // The column restarts at 0 for each statement, so tab stops are measured from that
      // statement's own start.
      column = 0;
      for (;;)
      {
        int tokenType = sqlTokenizer.nextToken(tokenText);
        // 100 marks the end of the statement
        if (100 == tokenType)
          break;

        switch (tokenType)
        {
          case 104:
            sql.append(BEGIN_KEYWORD_HTML);
            appendSql(sql, tokenText[0], true);
            sql.append(END_KEYWORD_HTML);
            break;
          case 102:
            sql.append(BEGIN_STRING_HTML);
            appendSql(sql, tokenText[0], true);
            sql.append(END_STRING_HTML);
            break;
          case 103:
            sql.append(BEGIN_COMMENT_HTML);
            appendSql(sql, tokenText[0], true);
            sql.append(END_COMMENT_HTML);
            break;
          case 105:
            sql.append(BEGIN_HINT_HTML);
            appendSql(sql, tokenText[0], true);
            sql.append(END_HINT_HTML);
            break;
          case 101:
            sql.append(BEGIN_OTHER_HTML);
            // Type 101 is the only type whose spaces stay ordinary, which lets the browser wrap
            // lines there.
            appendSql(sql, tokenText[0], false);
            sql.append(END_OTHER_HTML);
            break;
          // Unrecognised token types still get the default style and non-breaking spaces.
          default:
            sql.append(BEGIN_OTHER_HTML);
            appendSql(sql, tokenText[0], true);
            sql.append(END_OTHER_HTML);
        }
      }

      // Each statement ends on its own line.
      sql.append("<br>\n");
    }

    sql.append("</tt>");

    return sql.toString();
  }

  public void render(RenderingContext context, UINode node) 
    throws IOException
  {
    context.getOutputMethod().writeRawText(getHtml()); 
  }  
  
  public void setSqlStatements(Vector stmts)
  {
    sqlStatements = stmts;
  }
}
