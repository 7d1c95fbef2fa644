// Stand-in for the UI framework's UIEventResult: an EventResult that also hands data (messages)
// to the next page's rendering.
package oracle.cabo.servlet.ui;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.ui.data.DataProvider;

public class UIEventResult extends EventResult
{
  private DataProvider _provider;

  public UIEventResult(Page page)
  {
    super(page);
  }

  public DataProvider getDataProvider()
  {
    return _provider;
  }

  public void setDataProvider(DataProvider provider)
  {
    _provider = provider;
  }
}
