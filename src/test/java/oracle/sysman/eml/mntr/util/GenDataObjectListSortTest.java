package oracle.sysman.eml.mntr.util;

import static org.junit.Assert.assertEquals;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;

import org.junit.Test;

/**
 * The tables of the monitoring pages: a list sorts by a column in the direction its ColumnInfo
 * was designed for, a second sort of that column reverses it, and the column headers tell which
 * column is sorted and how (a column without comparator can't be sorted).
 */
public class GenDataObjectListSortTest
{
  @Test
  public void sortsByColumnAndReportsTheHeaders()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    String[] names = { "beta", "Alpha", "gamma" };
    for (int i = 0; i < names.length; i++)
      list.addItem(new DictionaryData("name", names[i]));
    list.setColumnInfo(new ColumnInfo[] {
      new ColumnInfo("Name", new NamedStringComparator("name"), false),
      new ColumnInfo("Details", null, true) });

    list.sort(list.getColumnIndex("Name"));
    assertEquals("gamma beta Alpha", names(list));
    list.sort(0, true);
    assertEquals("Alpha beta gamma", names(list));

    DataObjectList headers = list.getColumnData();
    String sortable = UIConstants.SORTABLE_ATTR.getAttributeName();
    assertEquals("ascending", headers.getItem(0).selectValue(null, sortable));
    assertEquals("no", headers.getItem(1).selectValue(null, sortable));
    assertEquals("Details", headers.getItem(1).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
  }

  private static String names(GenDataObjectList list)
  {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < list.getLength(); i++)
    {
      DataObject row = list.getItem(i);
      s.append(i > 0 ? " " : "").append(row.selectValue(null, "name"));
    }
    return s.toString();
  }
}
