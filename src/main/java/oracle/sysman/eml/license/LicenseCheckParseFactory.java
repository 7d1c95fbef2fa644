package oracle.sysman.eml.license;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.xml.parse.BaseUINodeType;
import oracle.cabo.ui.xml.parse.UINodeParserFactory;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;

/**
 * Registers the licenseCheck node type of the console's namespace, so that
 * pages can wrap a link in a license check.
 */
class LicenseCheckParseFactory extends UINodeParserFactory
{
  public LicenseCheckParseFactory()
  {
    super(LicenseCheckBean.NAMESPACE, null, LICENSE_CHECK_TYPES);
  }

  private static final ArrayMap LICENSE_CHECK_TYPES;

  static
  {
    LICENSE_CHECK_TYPES = new ArrayMap();
    LICENSE_CHECK_TYPES.put(LicenseCheckBean.LOCALNAME,
      new BaseUINodeType(LicenseCheckBean.NAMESPACE, null, null, BaseUINodeType.getDefaultUINodeType()));
  }
}
