// Stand-in for the WBEM API's parsed WQL SELECT: its select list, FROM and WHERE clauses.
package javax.wbem.query;

public class SelectExp
{
  private final SelectList selectList;
  private final NonJoinExp from;
  private final QueryExp where;

  SelectExp(SelectList selectList, NonJoinExp from, QueryExp where)
  {
    this.selectList = selectList;
    this.from = from;
    this.where = where;
  }

  public SelectList getSelectList() { return selectList; }

  public NonJoinExp getFromClause() { return from; }

  /** Null when the query has no WHERE clause. */
  public QueryExp getWhereClause() { return where; }
}
