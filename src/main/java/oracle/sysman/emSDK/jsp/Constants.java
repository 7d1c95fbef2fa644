package oracle.sysman.emSDK.jsp;

import oracle.cabo.ui.AttributeKey;

/**
 * Attribute keys of this tag library's beans beyond the UI framework's own.
 */
public interface Constants
{
  public static final AttributeKey DATASRC_ATTR = AttributeKey.getAttributeKey("dataSource");
  public static final AttributeKey COPY_PARAMS_ATTR = AttributeKey.getAttributeKey("copyParams");
  public static final AttributeKey IS_MOBILE_ATTR = AttributeKey.getAttributeKey("isMobile");
  public static final AttributeKey NO_DEFAULT_FORMATTING_ATTR = AttributeKey.getAttributeKey("noDefaultFormatting");
  public static final AttributeKey OPTIONS_ATTR = AttributeKey.getAttributeKey("options");
  public static final AttributeKey SELECTED_VALUES_ATTR = AttributeKey.getAttributeKey("selectedValues");
  public static final AttributeKey RESOURCE_BUNDLE_ATTR = AttributeKey.getAttributeKey("resourceBundle");
  public static final AttributeKey ERROR_TABLE_ATTR = AttributeKey.getAttributeKey("errorTable");
  public static final AttributeKey ERROR_TABLE_DESTINATIONS_ATTR = AttributeKey.getAttributeKey("errorTableDestinations");
}
