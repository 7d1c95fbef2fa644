package oracle.sysman.emSDK.eml.jsp.tag;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Lists the bean properties tools see on CellFormatTag; headers and shortText are left out.
 */
public class CellFormatTagBeanInfo extends SimpleBeanInfo {
    
    private static final org.apache.log4j.Category m_log =
            org.apache.log4j.Category.getInstance((CellFormatTagBeanInfo.cellFormatTagBeanInfoClass == null ?
            (CellFormatTagBeanInfo.cellFormatTagBeanInfoClass = loadClass(
				"oracle.sysman.emSDK.eml.jsp.tag.CellFormatTagBeanInfo")) : CellFormatTagBeanInfo.cellFormatTagBeanInfoClass));

    /**
     * properties supported in this beaninfo
     */
    PropertyDescriptor[] props = null;
    
    /**
     * If building a descriptor fails, the error is logged and props stays null, so
     * getPropertyDescriptors returns null.
     */
    public CellFormatTagBeanInfo() {   
        try {
            props = new PropertyDescriptor[] {
				new PropertyDescriptor("vAlign", (cellFormatTagClass == null ?
				    (cellFormatTagClass = loadClass("oracle.sysman.emSDK.eml.jsp.tag.CellFormatTag")) : cellFormatTagClass)),
				new PropertyDescriptor("hAlign", (cellFormatTagClass == null ?
				    (cellFormatTagClass = loadClass("oracle.sysman.emSDK.eml.jsp.tag.CellFormatTag")) : cellFormatTagClass)),
				new PropertyDescriptor("height", (cellFormatTagClass == null ?
				    (cellFormatTagClass = loadClass("oracle.sysman.emSDK.eml.jsp.tag.CellFormatTag")) : cellFormatTagClass)),
				new PropertyDescriptor("rowSpan", (cellFormatTagClass == null ?
				    (cellFormatTagClass = loadClass("oracle.sysman.emSDK.eml.jsp.tag.CellFormatTag")) : cellFormatTagClass)),
				new PropertyDescriptor("columnSpan", (cellFormatTagClass == null ?
				    (cellFormatTagClass = loadClass("oracle.sysman.emSDK.eml.jsp.tag.CellFormatTag")) : cellFormatTagClass)),
				new PropertyDescriptor("width", (cellFormatTagClass == null ?
				    (cellFormatTagClass = loadClass("oracle.sysman.emSDK.eml.jsp.tag.CellFormatTag")) : cellFormatTagClass)),
				new PropertyDescriptor("wrappingDisabled", (cellFormatTagClass == null ?
				    (cellFormatTagClass = loadClass("oracle.sysman.emSDK.eml.jsp.tag.CellFormatTag")) : cellFormatTagClass))
            };
        }
        catch(Exception exception) 
        {
            m_log.error(((new StringBuffer()).append("Exception message: ").append(exception.getMessage())).toString(), exception);
        }
    }
    
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        return props;
    }

	static Class cellFormatTagBeanInfoClass;

    static Class cellFormatTagClass;
    
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
}
