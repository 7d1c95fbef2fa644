package oracle.sysman.emSDK.eml.jsp.tlb;

import java.io.IOException;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataBoundValue;

/**
 * UINodeProxyBean can be used as pass-through to an actual UINode bean.
 * UINodeProxyBean renders the given UINode bound to the realBeanBinding tag attribute.
 */
public class UINodeProxyBean extends BaseMutableUINode
{
  // Initialization

  public UINodeProxyBean()
  {
    super(NAMESPACE, LOCALNAME);
  }

  // Bean Methods

  public void setRealBeanBinding(Object obj)
  {
    realBeanBinding = new DataBoundValue(obj);
  } // setRealBeanBinding

  // UINode implementation

  @Override
  public void render(RenderingContext rc, UINode uinode) throws IOException
  {
    Object val;
    if (realBeanBinding == null)
      throw new RuntimeException("UINodeProxyBean: realBeanBinding not set");
    val = realBeanBinding.getValue(rc);
    // A null value fails instanceof and then throws NullPointerException while building the
    // message.
    if (val instanceof UINode)
      ((UINode) val).render(rc);
    else
      throw new RuntimeException("UINodeProxyBean: " + val.getClass().getName()
                                 + " is not an instance of "
                                 + UINode.class.getName());
  } // render

  protected final static String LOCALNAME    = "UINodeProxy";
  protected final static String NAMESPACE    = "http://xmlns.oracle.com/oem/ui/beans";

  protected DataBoundValue      realBeanBinding;
}
