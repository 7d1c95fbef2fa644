/*
 * Models one named job parameter in one of three forms: scalar, vector (a list of ParameterValue)
 * or large (no value held here). The kind is set by the constructor used or by the first value
 * added. setScalarValue and addVectorValue refuse to mix kinds. init reads the name and encrypted
 * flag, and printXml writes a scalar as PCData or a vector as nested paramValue elements.
 */
package oracle.sysman.emSDK.job.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class  Parameter implements XmlPrintable, XmlParseable
{
    public static final String   TAGNAME = "param";
    private static final String  ATTR_PARAM_NAME = "name",
	ATTR_PARAM_ENCRYPT = "encrypted";

    /**
     * Vector is 0, scalar 1 and large 2. These codes are compared by getVectorValues, printXml and
     * ParameterList.writeSQL.
     */
    public static final int      PARAM_TYPE_SCALAR = 1, 
	PARAM_TYPE_VECTOR = 0,
	PARAM_TYPE_LARGE = 2;

    // member variables
    private String     m_paramName = null;

    /**
     * -1 means no value has been assigned yet. For -1 and for large, printXml writes an empty body
     * and getVectorValues returns null.
     */
    private int        m_paramType = -1;
    private boolean      m_encrypted = false;
    private String     m_scalarParamValue = null;
    private Vector     m_vectorParamValues = null;
    
    private static final Category  m_log  = Category.getInstance("em.jobs");

    public Parameter()
    {
    }

    
    public Parameter( String name, String value )
    {
        m_paramName = name;
        m_paramType = PARAM_TYPE_SCALAR;
        m_scalarParamValue = value;
    }


    /**
     * Each string is wrapped in its own ParameterValue, keeping the array order.
     */
    public Parameter( String n, String[] values )
    {
        m_paramName = n;
        m_paramType = PARAM_TYPE_VECTOR;
        m_vectorParamValues = new Vector();
        for( int i = 0; i < values.length; i++ )
	    m_vectorParamValues.addElement( new ParameterValue(values[i]) );

    }
    
    public Parameter( String name )
    {
        m_paramName = name;
        m_paramType = PARAM_TYPE_LARGE;
    }
    
    /**
     * Fails once any vector value exists or the parameter is large. A second call just replaces
     * the value.
     */
    public void setScalarValue( String val ) throws SAXException
    {
	if( m_vectorParamValues != null )
	    throw new SAXException("Parameter "+m_paramName+" cannot have both scalar and vector values");
	if( m_paramType == PARAM_TYPE_LARGE )
	    throw new SAXException("Parameter "+m_paramName+" is a large parameter, cannot assign scalar value");
	m_scalarParamValue = val;
	m_paramType = PARAM_TYPE_SCALAR; 
    }

    /**
     * Fails once a non-null scalar exists. A scalar explicitly set to null therefore does not
     * block a later switch to vector.
     */
    public void addVectorValue( ParameterValue pValue ) throws SAXException
    {
	if( m_scalarParamValue  != null )
	    throw new SAXException("Parameter "+m_paramName+" cannot have both scalar and vector values");
	if( m_vectorParamValues == null )
	    m_vectorParamValues = new Vector();
	if( m_paramType == PARAM_TYPE_LARGE )
	    throw new SAXException("Parameter "+m_paramName+" is a large parameter, cannot assign scalar value");
	m_vectorParamValues.addElement( pValue );
	m_paramType = PARAM_TYPE_VECTOR;
    }
    
    public boolean isScalar()
    {
	return m_paramType == PARAM_TYPE_SCALAR;
    }


    public int getParamType()
    {
	return m_paramType;
    }

    public boolean isEncrypted()
    {
	return m_encrypted;
    }
    
    public void setName( String name) throws SAXException
    {
	if( name == null || name.length() == 0)
	    throw new SAXException("Parameter name cannot be empty");
	m_paramName = name;
    }
    
    public String getName() 
    {
	return m_paramName;
    }
    
    public String getScalarValue() 
    {
	return m_scalarParamValue;
    }

    /**
     * Returns a fresh array in insertion order, so values added as "a" then "b" give {"a","b"}.
     */
    public String[] getVectorValues()
    {
	if( m_paramType != PARAM_TYPE_VECTOR)
	    return null;
	int vSize = m_vectorParamValues.size();
	String[] values = new String[vSize];
	for( int i = 0; i < vSize; i++ )
	    values[i] = ((ParameterValue)m_vectorParamValues.elementAt(i)).getValue();
	return values;
    }
    
    public void init(Attributes p_atts) throws SAXException
    {
        String name = p_atts.getValue(ATTR_PARAM_NAME), 
	    encrypted = p_atts.getValue(ATTR_PARAM_ENCRYPT);
        // new Boolean(String) is true only for "true", ignoring case; "yes" or "1" give false.
        if( encrypted != null )
        {
            Boolean b = new Boolean(encrypted);
            m_encrypted = b.booleanValue();
        }
        // The name is set last, so a missing or empty name throws after m_encrypted has already
        // been assigned.
        setName(name);
    }
    
    public void printXml(XmlPrintWriter p_pw)
    {
	p_pw.printIndent(); p_pw.print('<');p_pw.print(TAGNAME); 
	p_pw.printAttr(ATTR_PARAM_NAME, m_paramName);
	// The encrypted attribute is written only when true; false is left implicit.
	if( m_encrypted )
	    p_pw.printAttr(ATTR_PARAM_ENCRYPT, "true");
	p_pw.println(">");

	if( m_paramType == PARAM_TYPE_SCALAR ) {
	    
	    p_pw.printPCData(m_scalarParamValue);
		
	}
	else if(  m_paramType == PARAM_TYPE_VECTOR ) {

	    int pCount = m_vectorParamValues.size();
	    
	    for( int i = 0; i < pCount; i++ ) {	    
		ParameterValue pv = (ParameterValue)m_vectorParamValues.elementAt(i);
		pv.printXml(p_pw);
	    }
	}

	p_pw.println("");
	p_pw.printIndent(); p_pw.endTag(TAGNAME);
    }
}
