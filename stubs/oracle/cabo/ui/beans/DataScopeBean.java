// Stand-in for the UI framework's DataScopeBean: a group of children rendered in place.
package oracle.cabo.ui.beans;

import static oracle.cabo.ui.UIConstants.*;

import java.io.IOException;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class DataScopeBean extends oracle.cabo.ui.beans.MarlinBean
{
  public DataScopeBean()
  {
    super("dataScope");
  }
}
