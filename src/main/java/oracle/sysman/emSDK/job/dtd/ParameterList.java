/*
 * Gathers a step's parameters, or a flag that passes all parameters instead. writeSQL emits one
 * PL/SQL block that inserts a MGMT_JOB_STEP_PARAMS row per parameter. Vector values are staged in
 * an l_vector_values variable before the row that uses them. init has to run before addParam,
 * because only then is the allParams flag set for addParam to enforce.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class  ParameterList implements XmlPrintable, XmlParseable
{
    public static final String   TAGNAME = "paramList";
    private static final String  ATTR_ALLPARAMS = "allParams";
    
    private Vector           m_params = new Vector();
    /**
     * When true, addParam refuses parameters and writeSQL writes nothing.
     */
    boolean       m_passAllParameters = false;
    private  static final Category  m_log  = Category.getInstance("em.jobs");
    
    
    private JobType m_jobType = null;
    
    public ParameterList( JobType jobType)
    {
       m_jobType = jobType; 
    }

    private static final String paramSQL = 
	"insert into MGMT_JOB_STEP_PARAMS(" + 
	"job_type, " +
	"step_name, "+
	"param_name, "+
	"is_scalar, "+
	"encrypted, "+
	"scalar_value, "+
	"vector_value) " +
	"VALUES  (?, ?, ?, ?, ?, ?, ?)";

    public void addParam(Parameter par) throws SAXException
    {
	if( m_passAllParameters )
	    throw new SAXException("Cannot have parameters when "+ATTR_ALLPARAMS+" is set to true");
        m_params.addElement(par);
    }
    
    public void init(Attributes p_atts) throws SAXException
    {
        String allParamString = p_atts.getValue(ATTR_ALLPARAMS);
        // A missing attribute gives false, and only "true" (ignoring case) gives true.
        m_passAllParameters = new Boolean(allParamString).booleanValue();
    }
    
    public boolean passAllParams()
    {
	return m_passAllParameters;
    }
    
    public Parameter[] getParams()
    {
        Parameter[] ret = new Parameter[m_params.size()];
        // Returns a copy, so changing the array leaves the list unchanged.
        m_params.copyInto(ret);
        return ret;
    }
    
    public void writeSQL( Writer writer, String p_stepName ) throws IOException
    {
        // In allParams mode, or with an empty list, nothing is written, not even the comment.
        if( m_passAllParameters )
            return;
        
        int params = m_params.size();	

        if( params > 0)
        {
            // declare an array variable for vector parameters
            String[] vars = new String[]{ "l_vector_values"};
            String[] types = new String[]{ "MGMT_JOB_VECTOR_PARAMS"};
            StringBuffer sb = new StringBuffer();

            JobType.comment(sb, " STEP PARAMETERS FOR STEP "+p_stepName, 0);
            JobType.beginPLSQLBlock(sb, vars, types, 0);

            for( int idx = 0; idx < params; idx++ )
            {            
		Parameter p = (Parameter)m_params.elementAt(idx);
		
		int paramType = p.getParamType();

		// if a multi-valued parameter is passed, add appropriate insert statements to sb
		if( paramType == p.PARAM_TYPE_VECTOR )
		{
		    // l_vector_values is refilled for each vector parameter just before that parameter's
		    // insert. Each INSERT therefore sees only its own values.
		    JobType.appendArray(sb, "l_vector_values", p.getVectorValues(), 1);				
		}
		// Large parameters get is_scalar false, and null for both the scalar and the vector
		// column.
		boolean isScalar =  paramType == p.PARAM_TYPE_SCALAR;


		JobType.indent(sb, 1);
                sb.append("INSERT into MGMT_JOB_STEP_PARAMS");
                sb.append("(job_type, step_name, param_name, is_scalar, encrypted, scalar_value, vector_value)");
                sb.append(" VALUES\n\t( ");
                JobType.appendValue(sb, m_jobType.getName(), true);
                JobType.appendValue(sb, p_stepName, true);
                JobType.appendValue(sb, p.getName(), true);
                JobType.appendValue(sb, isScalar, true);

                // set encrypted value
                JobType.appendValue(sb, p.isEncrypted(), true);
	
		// The scalar column is written for every kind and is null for vector and large parameters,
		// which never hold a non-null scalar.
		JobType.appendValue(sb, p.getScalarValue(), true);

		// vector parameters pass the vector variable, all others pass null
		if( paramType != p.PARAM_TYPE_VECTOR )
		    JobType.appendValue(sb, null, false);
		else
		    JobType.appendVariable(sb, "l_vector_values", false);

                sb.append(" );\n\n");

	    }

            JobType.endPLSQLBlock(sb);
            writer.write(sb.toString());
        }
    }
    
    public void printXml(XmlPrintWriter p_pw)
    {
		p_pw.printIndent(); p_pw.print('<');p_pw.print(TAGNAME); 
		// allParams is always written, as "true" or "false", even when it is the default.
		p_pw.printAttr(ATTR_ALLPARAMS, new Boolean(m_passAllParameters).toString());
		p_pw.println('>');	
		
		p_pw.indentIn();
		
		int pCount = m_params.size();
		for( int idx = 0; idx < pCount; idx++ )
	    {	    
			// Parameters are printed in the order addParam received them.
			p_pw.printXml( (Parameter)m_params.elementAt(idx) );
	    }

		p_pw.indentOut();
		p_pw.printIndent(); p_pw.endTag(TAGNAME);
    }
}
