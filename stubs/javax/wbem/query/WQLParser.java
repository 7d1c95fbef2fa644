// Stand-in for the WBEM API's WQL parser. It reads
//   SELECT * | prop {, prop} FROM class [WHERE cond]
// where cond is comparisons (prop op literal) joined by AND and OR, with parentheses; literals
// are numbers or quoted text (a quoted CIM date-time is a DateTimeExp). Anything else is
// CIM_ERR_INVALID_QUERY.
package javax.wbem.query;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.wbem.cim.CIMException;

public class WQLParser
{
  private static final Pattern TOKEN = Pattern.compile(
    "\\s*(-?\\d+(?:\\.\\d+)?|'[^']*'|\"[^\"]*\"|[A-Za-z_][A-Za-z_0-9]*|<>|!=|<=|>=|[=<>(),*])");
  private static final Pattern DATETIME = Pattern.compile("\\d{14}\\.\\d{6}[+-]\\d{3}");

  private final InputStream in;
  private final List tokens = new ArrayList();
  private int pos;

  public WQLParser(InputStream in) { this.in = in; }

  public SelectExp querySpecification() throws IOException, CIMException
  {
    String text = new String(in.readAllBytes()).trim();
    Matcher m = TOKEN.matcher(text);
    for (int at = 0; at < text.length(); at = m.end()) {
      if (!m.find(at) || m.start() != at) throw invalid(text.substring(at));
      tokens.add(m.group(1));
    }
    expect("SELECT");
    SelectList select = new SelectList();
    do
      select.add(new AttributeExp(accept("*") ? "*" : name()));
    while (accept(","));
    expect("FROM");
    NonJoinExp from = new NonJoinExp(new QualifiedAttributeExp(name()));
    QueryExp where = accept("WHERE") ? or() : null;
    if (pos < tokens.size()) throw invalid(tokens.get(pos));
    return new SelectExp(select, from, where);
  }

  private QueryExp or() throws CIMException
  {
    QueryExp e = and();
    while (accept("OR")) e = new QueryExp(false, e, and());
    return e;
  }

  private QueryExp and() throws CIMException
  {
    QueryExp e = comparison();
    while (accept("AND")) e = new QueryExp(true, e, comparison());
    return e;
  }

  private QueryExp comparison() throws CIMException
  {
    if (accept("(")) {
      QueryExp e = or();
      expect(")");
      return e;
    }
    AttributeExp attr = new AttributeExp(name());
    String op = next();
    if (op.equals("!=")) op = "<>";
    else if (op.equalsIgnoreCase("NOT")) op = "NOT " + next();
    for (int i = 0; i < BinaryRelQueryExp.OPERATORS.length; i++)
      if (BinaryRelQueryExp.OPERATORS[i].equalsIgnoreCase(op))
        return new BinaryRelQueryExp(i, attr, literal());
    throw invalid(op);
  }

  private ValueExp literal() throws CIMException
  {
    String t = next();
    if (t.startsWith("'") || t.startsWith("\"")) {
      String s = t.substring(1, t.length() - 1);
      return DATETIME.matcher(s).matches() ? new DateTimeExp(s) : new StringValueExp(s);
    }
    try {
      return new NumericValue(Double.valueOf(t));
    }
    catch (NumberFormatException e) {
      throw invalid(t);
    }
  }

  private String name() throws CIMException
  {
    String t = next();
    if (!Character.isLetter(t.charAt(0)) && t.charAt(0) != '_') throw invalid(t);
    return t;
  }

  private String next() throws CIMException
  {
    if (pos >= tokens.size()) throw invalid("end of query");
    return (String)tokens.get(pos++);
  }

  private boolean accept(String word)
  {
    if (pos < tokens.size() && ((String)tokens.get(pos)).equalsIgnoreCase(word)) {
      pos++;
      return true;
    }
    return false;
  }

  private void expect(String word) throws CIMException
  {
    if (!accept(word)) throw invalid(pos < tokens.size() ? tokens.get(pos) : "end of query");
  }

  private static CIMException invalid(Object at) { return new CIMException("CIM_ERR_INVALID_QUERY", at); }
}
