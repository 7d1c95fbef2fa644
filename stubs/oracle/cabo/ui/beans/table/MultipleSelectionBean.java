// Stand-in for the UI framework's MultipleSelectionBean: the many-row selection of a table (a check box a row) and the buttons acting on it.
package oracle.cabo.ui.beans.table;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class MultipleSelectionBean extends oracle.cabo.ui.beans.MarlinBean
{
  public MultipleSelectionBean()
  {
    super("multipleSelection");
  }

  public void setSelectedIndex(int index) { set(SELECTED_INDEX_ATTR, Integer.valueOf(index)); }

  public static int[] getSelectedIndices(oracle.cabo.ui.data.ServletRequestDataSet data)
  {
    return SelectionUtils.getSelectedIndices(data);
  }
}
