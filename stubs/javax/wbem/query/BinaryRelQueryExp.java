// Stand-in for the WBEM API's comparison in a WQL condition. Operators: 0 =, 1 <>, 2 <, 3 <=,
// 4 >, 5 >=, 6 LIKE, 7 NOT LIKE (% any text, _ any character). Values compare as numbers when
// both are numbers, else as text; a missing property matches nothing.
package javax.wbem.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.wbem.cim.CIMInstance;

public class BinaryRelQueryExp extends QueryExp
{
  static final String[] OPERATORS = {"=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE"};

  private final int operator;
  private final ValueExp left;
  private final ValueExp right;

  BinaryRelQueryExp(int operator, ValueExp left, ValueExp right)
  {
    super(true, null, null);
    this.operator = operator;
    this.left = left;
    this.right = right;
  }

  public int getOperator() { return operator; }

  public ValueExp getLeftValue() { return left; }

  public ValueExp getRightValue() { return right; }

  public boolean apply(CIMInstance ci)
  {
    Object a = left.getValue(ci), b = right.getValue(ci);
    if (a == null || b == null) return false;
    if (operator >= 6) {
      StringBuffer re = new StringBuffer();
      String pattern = b.toString();
      for (int i = 0; i < pattern.length(); i++) {
        char c = pattern.charAt(i);
        re.append(c == '%' ? ".*" : c == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
      }
      return a.toString().matches(re.toString()) == (operator == 6);
    }
    int c;
    try {
      c = Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
    }
    catch (NumberFormatException e) {
      c = a.toString().compareTo(b.toString());
    }
    switch (operator) {
      case 0: return c == 0;
      case 1: return c != 0;
      case 2: return c < 0;
      case 3: return c <= 0;
      case 4: return c > 0;
      default: return c >= 0;
    }
  }

  public List canonizeDOC()
  {
    List result = new ArrayList();
    result.add(new ArrayList(Collections.singletonList(this)));
    return result;
  }

  public String toString() { return left + " " + OPERATORS[operator] + " " + right; }
}
