package oracle.sysman.emSDK.svlt;

/**
 * A page handler whose pages the UIX servlet renders: EMServlet leaves their requests to it.
 */
public class UIXPageHandler extends PageHandler
{
}
