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
    Object leftValue = left.getValue(ci), rightValue = right.getValue(ci);
    if (leftValue == null || rightValue == null) return false;
    if (operator >= 6) {
      StringBuffer re = new StringBuffer();
      String pattern = rightValue.toString();
      for (int i = 0; i < pattern.length(); i++) {
        char c = pattern.charAt(i);
        re.append(c == '%' ? ".*" : c == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
      }
      return leftValue.toString().matches(re.toString()) == (operator == 6);
    }
    int cmp;
    try {
      cmp = Double.compare(Double.parseDouble(leftValue.toString()), Double.parseDouble(rightValue.toString()));
    }
    catch (NumberFormatException e) {
      cmp = leftValue.toString().compareTo(rightValue.toString());
    }
    switch (operator) {
      case 0: return cmp == 0;
      case 1: return cmp != 0;
      case 2: return cmp < 0;
      case 3: return cmp <= 0;
      case 4: return cmp > 0;
      default: return cmp >= 0;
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
