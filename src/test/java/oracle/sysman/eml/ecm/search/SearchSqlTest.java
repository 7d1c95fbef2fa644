package oracle.sysman.eml.ecm.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The SQL of a configuration search: the chosen columns over the page's query, one clause a
 * filter, the words of a filter joined by OR.
 */
public class SearchSqlTest
{
  @Test
  public void filtersBecomeTheWhereClause()
  {
    SearchObject search = new SearchObject();
    search.setColumnKeys(new String[] { "TARGET_NAME", "HOST_NAME" });
    search.setInnerQuery("SELECT target_name, host_name FROM mgmt_targets");
    search.addFilter("HOST_NAME", "OPT_EXACT", "myhost");
    search.addFilter("TARGET_NAME", "OPT_CONTAINS", "db or web");
    search.addFilter("TARGET_TYPE", "OPT_EXACT", "OPT_ALL");
    assertEquals("SELECT TARGET_NAME,HOST_NAME FROM (SELECT target_name, host_name FROM mgmt_targets) "
      + "WHERE HOST_NAME = 'myhost' AND ( NLS_UPPER(TARGET_NAME) like NLS_UPPER('%db%')  {escape '#'}  OR "
      + "NLS_UPPER(TARGET_NAME) like NLS_UPPER('%web%')  {escape '#'}  )",
      SearchObject.getSearchSqlStmt(null, null, search));
  }
}
