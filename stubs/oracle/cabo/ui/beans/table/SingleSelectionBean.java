// Stand-in for the UI framework's SingleSelectionBean: the one-row selection of a table (a radio button a row) and the buttons acting on it.
package oracle.cabo.ui.beans.table;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class SingleSelectionBean extends oracle.cabo.ui.beans.MarlinBean
{
  public SingleSelectionBean()
  {
    super("singleSelection");
  }

  public void setSelectedIndex(int index) { set(SELECTED_INDEX_ATTR, Integer.valueOf(index)); }
  public void setDisabledBinding(Object select) { bind(DISABLED_ATTR, select); }

  public static int getSelectedIndex(oracle.cabo.ui.data.ServletRequestDataSet data)
  {
    return SelectionUtils.getSelectedIndex(data);
  }
}
