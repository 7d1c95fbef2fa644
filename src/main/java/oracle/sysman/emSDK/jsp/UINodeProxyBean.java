package oracle.sysman.emSDK.jsp;

import java.io.IOException;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataBoundValue;

/**
 * A utility which wraps a <code>UINode</code> and renders the node
 * obtained from its data bound value.
 */
public class UINodeProxyBean extends BaseMutableUINode
{
  /**
   * Constructor
   */
  public UINodeProxyBean()
  {
    super(NAMESPACE, LOCALNAME);
  }

  /**
   * Sets a <code>DataBoundValue</code> which should be a
   * <code>UINode</code> instance.
   * @param dataBoundValue the data bound value
   */
  public void setRealBeanBinding(Object dataBoundValue)
  {
    realBeanBinding = new DataBoundValue(dataBoundValue);
  }

  public void render(
    RenderingContext context, 
    UINode          node
    ) throws IOException
  {
    // The binding is resolved on every render, so the node drawn can differ between requests; the
    // node argument passed in is not consulted.
    if (realBeanBinding != null)
    {
      Object realBean = realBeanBinding.getValue(context);

      if (realBean == null)
        throw new RuntimeException("Expecting instance of UINode, found null");

      if (realBean instanceof UINode)
        ((UINode)realBean).render(context);
      else
        throw new RuntimeException(
          "UINodeProxyBean: " + realBean.getClass().getName() + 
          " is not an instance of " + 
          UINode.class.getName());
    }
    else
      throw new RuntimeException("UINodeProxyBean: realBeanBinding not set");
  }

  protected static final String LOCALNAME = "UINodeProxy"; 
  protected static final String NAMESPACE = "http://xmlns.oracle.com/oem/ui/beans";

  protected DataBoundValue     realBeanBinding;
}
