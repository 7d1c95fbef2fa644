/*
 * Publishes a fixed list of seven of CellFormatTag's properties to java.beans introspection, built
 * once per instance in the constructor.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CellFormatTagBeanInfo extends SimpleBeanInfo {
    
    private static final org.apache.log4j.Category m_log =
            org.apache.log4j.Category.getInstance(CellFormatTagBeanInfo.class);

    /**
     * properties supported in this beaninfo
     */
    PropertyDescriptor[] props = null;
    
    public CellFormatTagBeanInfo() {   
        try {
            // Each descriptor finds its accessors by capitalising the name, so "vAlign" resolves
            // to getVAlign and setVAlign on CellFormatTag.
            props = new PropertyDescriptor[] {
				new PropertyDescriptor("vAlign", CellFormatTag.class),
				new PropertyDescriptor("hAlign", CellFormatTag.class),
				new PropertyDescriptor("height", CellFormatTag.class),
				new PropertyDescriptor("rowSpan", CellFormatTag.class),
				new PropertyDescriptor("columnSpan", CellFormatTag.class),
				new PropertyDescriptor("width", CellFormatTag.class),
				new PropertyDescriptor("wrappingDisabled", CellFormatTag.class)
            };
        }
        catch(Exception exception) 
        {
            // On failure props stays null, and a null from getPropertyDescriptors makes the
            // Introspector fall back to reflection on the class.
            m_log.error(((new StringBuffer()).append("Exception message: ").append(exception.getMessage())).toString(), exception);
        }
    }
    
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        return props;
    }
}
