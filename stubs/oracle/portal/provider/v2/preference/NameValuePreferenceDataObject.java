// Stand-in for the portal's provider framework: preference data held as name/value strings.
package oracle.portal.provider.v2.preference;

import oracle.portal.provider.v2.personalize.NameValuePersonalizationObject;

public class NameValuePreferenceDataObject extends NameValuePersonalizationObject
{
}
