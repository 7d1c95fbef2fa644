// Stand-in for the WBEM API's WHERE condition: here the AND or OR of two conditions.
package javax.wbem.query;

import java.util.ArrayList;
import java.util.List;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;

public class QueryExp
{
  private final boolean and;
  private final QueryExp left;
  private final QueryExp right;

  QueryExp(boolean and, QueryExp left, QueryExp right)
  {
    this.and = and;
    this.left = left;
    this.right = right;
  }

  public boolean apply(CIMInstance ci) throws CIMException
  {
    return and ? left.apply(ci) && right.apply(ci) : left.apply(ci) || right.apply(ci);
  }

  /**
   * The condition in disjunctive normal form: a list of alternatives, each a list of
   * BinaryRelQueryExp that must all hold.
   */
  public List canonizeDOC()
  {
    List l = left.canonizeDOC(), r = right.canonizeDOC(), result = new ArrayList();
    if (!and) {
      result.addAll(l);
      result.addAll(r);
      return result;
    }
    for (int i = 0; i < l.size(); i++)
      for (int j = 0; j < r.size(); j++) {
        List both = new ArrayList((List)l.get(i));
        both.addAll((List)r.get(j));
        result.add(both);
      }
    return result;
  }
}
