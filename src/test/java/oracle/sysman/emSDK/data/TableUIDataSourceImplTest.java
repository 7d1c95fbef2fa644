package oracle.sysman.emSDK.data;

import static org.junit.Assert.assertEquals;

import oracle.sysman.emportlets.beans.util.StringComparator;

import org.junit.Test;

/** The portlets' table: a sort of a column orders the rows it holds at that time. */
public class TableUIDataSourceImplTest
{
  @Test
  public void aSecondSortPlacesTheRowsAddedSinceTheFirst()
  {
    TableUIDataSourceImpl table = new TableUIDataSourceImpl(new int[] {0});
    table.setComparator(0, new StringComparator(0, true));
    table.setColumnSortingStatus(0, 1);
    table.addRows(2);
    table.setDataAt(0, 0, "b");
    table.setDataAt(1, 0, "c");
    table.sort(0, true);
    table.addRows(1);
    table.setDataAt(2, 0, "a");
    table.sort(0, true);
    assertEquals("a", table.getDataAt(0, 0));
    assertEquals("c", table.getDataAt(2, 0));
  }
}
