// Stand-in for the UI framework's SelectionUtils: the rows selected in a posted table (the values
// of its NAME:selected parameter, as the table renders them).
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.data.ServletRequestDataSet;

public class SelectionUtils
{
  /** The selected row, or -1. */
  public static int getSelectedIndex(ServletRequestDataSet data)
  {
    int[] rows = getSelectedIndices(data);
    return (rows.length == 0) ? -1 : rows[0];
  }

  public static int[] getSelectedIndices(ServletRequestDataSet data)
  {
    String[] values = data.getValues("selected");
    if (values == null)
      return new int[0];
    int[] rows = new int[values.length];
    for (int i = 0; i < values.length; i++)
      rows[i] = Integer.parseInt(values[i]);
    return rows;
  }
}
