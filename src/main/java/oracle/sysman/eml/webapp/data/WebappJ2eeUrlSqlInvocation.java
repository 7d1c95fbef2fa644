package oracle.sysman.eml.webapp.data;

/**
 * This file represents a single invocation of a SQL statement component.
 */
public class WebappJ2eeUrlSqlInvocation extends WebappJ2eeUrlComponentInvocation
{

  /*-------------------------------------------------------------------
    F i e l d s
    -------------------------------------------------------------------*/

  double        fetchCount;         // number of fetches for the statement in this JDBC connection
  double        fetchTime;          // elapsed time in fetching for the statement in this JDBC connection
  double        execCount;          // number of executions for the statement in this JDBC connection
  double        execTime;           // elapsed time in execution for the statement in this JDBC connection

  /*-------------------------------------------------------------------
    C o n s t r u c t o r
    -------------------------------------------------------------------*/

  public WebappJ2eeUrlSqlInvocation(WebappJ2eeUrlComponent parent, String id, String parentId,
                                    double hits, double time, double maxTime)
  {
    super(parent, id, parentId, hits, time, maxTime);
  }

  /*-------------------------------------------------------------------
    P u b l i c
    -------------------------------------------------------------------*/

  /**
   * @return the sql statement component for this invocation
   */
  public WebappJ2eeUrlSql getSqlComponent()
  {
    // The cast assumes this invocation was created with a WebappJ2eeUrlSql parent, as
    // addInvocation does.
    return (WebappJ2eeUrlSql)getComponent();
  }

  /**
   * Sets the stats specific to a SQL statement for this invocation and save totals
   * in the sql statement component object.
   */
  public void setSqlStats(double fetchCount, double fetchTime, double execCount, double execTime)
  {
    this.fetchCount     = fetchCount;
    this.fetchTime      = fetchTime;
    this.execCount      = execCount;
    this.execTime       = execTime;

    ((WebappJ2eeUrlSql)getComponent()).setSqlStats(fetchCount, fetchTime, execCount, execTime);
  }

  /**
   * @return average number of fetches per page request for this sql statement in this JDBC connection
   */
  public double getAvgFetchCountPerHit()
  {
    // Per-hit averages divide this connection's figures by the URL's total hits, not by this
    // invocation's hits, and give 0 when the URL has no hits.
    return(getComponent().getURLParent().getTotalHits() > 0 ?
           fetchCount / getComponent().getURLParent().getTotalHits() : 0);
  }

  /**
   * @return average time spent fetching during each page request for this sql statement
   *         in this JDBC connection
   */
  public double getAvgFetchTimePerHit()
  {
    return(getComponent().getURLParent().getTotalHits() > 0 ?
           fetchTime / getComponent().getURLParent().getTotalHits() : 0);
  }

  /**
   * @return average number of executions per page request for this sql statement in this JDBC connection
   */
  public double getAvgExecCountPerHit()
  {
    return(getComponent().getURLParent().getTotalHits() > 0 ?
           execCount / getComponent().getURLParent().getTotalHits() : 0);
  }

  /**
   * @return average time spent executing during each page request for this sql statement
   *         in this JDBC connection
   */
  public double getAvgExecTimePerHit()
  {
    return(getComponent().getURLParent().getTotalHits() > 0 ?
           execTime / getComponent().getURLParent().getTotalHits() : 0);
  }

  /**
   * @return average other time per page request for this  sql statement in this JDBC connection
   */
  public double getAvgOtherTimePerHit()
  {
    // Uses this invocation's total time minus its own exec and fetch time, floored at 0 like the
    // component-level value.
    double otherTime = (totalTime - execTime - fetchTime);
    if (otherTime < 0) { otherTime = 0; }

    return(getComponent().getURLParent().getTotalHits() > 0 ?
           otherTime / getComponent().getURLParent().getTotalHits() : 0);
  }

 /**
  * @return the average number of executions per url for this invocation
  */
  public double getAvgExecCount()
  {
    // Despite the name, this divides by the URL's total hits, which is the same result as
    // getAvgExecCountPerHit().
    return (getComponent().getURLParent().getTotalHits() > 0) ? execCount / getComponent().getURLParent().getTotalHits(): 0;
  }

  /**
  * @return the average fetch count per url for this invocation
  */
  public double getAvgFetchCount()
  {
    return (getComponent().getURLParent().getTotalHits() > 0) ? fetchCount / getComponent().getURLParent().getTotalHits(): 0;
  }
}
