// Stand-in for the portal's provider framework: customization data that a personalization manager stores as bytes.
package oracle.portal.provider.v2.personalize;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface PersonalizationObject
{
	void init(PortletReference ref);

	void read(InputStream in) throws IOException;

	void write(OutputStream out) throws IOException;
}
