package oracle.sysman.eml.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A status filter selects one status, or the statuses of a bucket; the
 * "all" value and anything that is no number filter nothing.
 */
public class JobSqlTest
{
  @Test
  public void statusFilterBecomesAnInList()
  {
    assertEquals(" AND s IN (5) ", JobSql.statusClause("s", "5"));
    assertEquals(" AND s IN (3,4,8,16) ", JobSql.statusClause("s", "-4"));
    assertEquals(" AND s IN (6,7,9,10,11) ", JobSql.statusClause("s", " -300 "));
    assertEquals("", JobSql.statusClause("s", "-999"));
    assertEquals("", JobSql.statusClause("s", "1 OR 1=1"));
  }
}
