/*
 * Holds one parameter source of a job type, built by an XML parser, checked, printed back as XML
 * and written out as PL/SQL that stores it in the MGMT_JOB_* tables. init must run first, since it
 * sets m_sourceType and m_paramNames, which every later method reads. addSourceParam and setText
 * fill the child parameters and the tag body. process runs after all child parameters are added:
 * it branches on the source type to a checker that reads those parameters and stores derived
 * arrays in fields. writeSQL reads those fields; it writes a generic MGMT_JOB_PARAM_SOURCE insert
 * and then a type-specific insert that finds that row by job type and source index.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles param sources. The parser simply calls into this class to initialize 
 * and populate objects of this class. It is the responsibility of this object to
 * decode the information.
 */
public class ParamSource implements XmlPrintable, XmlParseable
{
	// .xml related constants
	public static final String TAGNAME = "paramSource";
	/**
	 * Attribute names that init reads and printXml writes back on the paramSource tag.
	 */
	private static final String ATTR_SOURCETYPE = "sourceType";
	private static final String ATTR_REQUIRED = "required";
	private static final String ATTR_ENCRYPTED = "encrypted";
	private static final String ATTR_OVERRIDE = "overrideUser";
	private static final String ATTR_PARAMS = "paramNames";
	private static final String ATTR_SUBMISSION = "evaluateAtSubmission";
	
	/**
	 * The seven sourceType values init accepts. process and writeSQL branch on this same set, so a
	 * new type needs a case in all three places.
	 */
	private static final String SOURCETYPE_USER = "user";
	private static final String SOURCETYPE_CREDS = "credentials";
	private static final String SOURCETYPE_SQL = "sql";
	private static final String SOURCETYPE_INLINE = "inline";
	private static final String SOURCETYPE_CHECKVALUES = "checkValues";
	private static final String SOURCETYPE_PROPS = "properties";
	private static final String SOURCETYPE_SUBSTVALUES = "substValues";

        private static final Category m_log =
                Category.getInstance("em.jobs");

	/**
	 * The job type is kept for its name, which every generated insert uses as the job_type key.
	 */
	public ParamSource(JobType jobType) 
	{
		m_jobType = jobType;
	}

	/**
	 * The job type this parameter source belongs to.
	 */
	private JobType m_jobType = null;
	
	/**
	 * Set by init; m_paramNames is later compared in length with the column, property, value and
	 * sourceParams lists.
	 */
	private String m_sourceType = null;
	private String[] m_paramNames = null;
	private boolean m_override = false;
	private boolean m_required = false;
	private boolean m_encrypted = false;
	private boolean m_atSubmission = false;
	private String m_text = null;

	/**
	 * Child source parameters keyed by name; a second parameter with the same name replaces the
	 * first. As a HashMap it has no set order, so printXml writes them in hash order.
	 */
	private HashMap m_sourceParams = new HashMap();
	
	private static final String USER_PROP_TARGET_NAMES = "targetNameParams";
	private static final String USER_PROP_TARGET_TYPES = "targetTypeParams";

	/**
	 * Intializes from XML attributes.
	 */
	public void init(Attributes a, SchedulableEntity entity)  throws SAXException
	{
		// Each flag is passed its current field value, false on a new object, together with the
		// attribute name.
		m_required = JobType.getBoolean(a, ATTR_REQUIRED, m_required);
		m_encrypted = JobType.getBoolean(a, ATTR_ENCRYPTED, m_encrypted);
		m_override = JobType.getBoolean(a, ATTR_OVERRIDE, m_override);
		String paramString = a.getValue(ATTR_PARAMS);

		// paramNames is needed by every source type, because the checks compare its length and the
		// generic insert writes it.
		if(paramString == null)
		{
			throw new SAXException("paramNames missing in parameter source");
		}

		// Check if all parameters are to be processed at submission.
		String submission = a.getValue(ATTR_SUBMISSION);
		if(submission != null)
		{
			// Boolean(String) is true only for "true" in any letter case; any other text, such as
			// "yes", gives false.
			m_atSubmission = (new Boolean(submission)).booleanValue();
		}

		// Evaluation at submission is allowed only without a step, stepset or job entity, as
		// through init(Attributes).
		if(m_atSubmission && entity != null)
		{
			throw new SAXException(ATTR_SUBMISSION + " cannot be true for" + 
					" parameter sources associated with a step, stepset or job");
		}

		// Read before sourceType, so a missing paramNames is reported ahead of a missing or
		// unknown sourceType.
		m_paramNames = JobType.getStrings(paramString, ATTR_PARAMS);

		m_sourceType = a.getValue(ATTR_SOURCETYPE);

		if(m_sourceType == null)
		{
			throw new SAXException("sourceType not provided in parameter source");
		}

		if(!m_sourceType.equals(SOURCETYPE_USER) && !m_sourceType.equals(SOURCETYPE_CREDS)
			&& !m_sourceType.equals(SOURCETYPE_PROPS) 
			&& !m_sourceType.equals(SOURCETYPE_SQL) 
			&& !m_sourceType.equals(SOURCETYPE_INLINE) 
			&& !m_sourceType.equals(SOURCETYPE_CHECKVALUES)
			&& !m_sourceType.equals(SOURCETYPE_SUBSTVALUES))
		{
			throw new SAXException("Unrecognized source type in param source:" + m_sourceType);
		}
	}
	
	/**
	 * Intializes from XML attributes.
	 */
	public void init(Attributes a)  throws SAXException
	{
		// No entity is passed, so evaluateAtSubmission may be true for sources set up this way.
		init(a, null);
	}

	/**
	 * Sets the content of the tag.
	 * @param text the tag content
	 */
	public void setText(String text)
	{
		m_text = text;
	}
	
	/**
	 * Adds a source parameter.
	 */
	public void addSourceParam(SourceParam param)
	{
		// Keyed by the parameter's own name, which getParam later uses for lookup.
		m_sourceParams.put(param.getName(), param);
	}
	
	/**
	 * Retrieves the value of the source parameter with the given name.
	 * @param name the parameter name
	 * @return the value, or null if the parameter is not present
	 */
	private String getParam(String name)
	{
		// An absent parameter gives null, and callers read null as "not specified".
		SourceParam p = (SourceParam)(m_sourceParams.get(name));
		if(p == null) return null;
		else return p.getValue();
	}

	/**
	 * Retrieves the value of a source parameter that must be present.
	 * @param name the parameter name
	 * @return the value
         * @throws SAXException if the parameter is not present
	 */
	private String getEssentialParam(String name) throws SAXException
	{
		// Turns an absent parameter into a parse error that names it.
		String s = getParam(name);
		if(s == null)
		{
			throw new SAXException("Parameter " + name + " not specified in param source");
		}
		return s;
	}

	/**
	 * Target name and target type parameter lists of a user source; either both are set or both
	 * are null after processUser.
	 */
	private String[] m_targetNameParams = null;
	private String[] m_targetTypeParams = null;
	/**
	 * Source parameter names read by processCreds and processTargetSourceParams. Most values come
	 * in two forms, a literal list or a "...Param" naming the parameter that holds it.
	 */
	private static final String CRED_COLUMNS = "credentialColumns";
	private static final String CRED_COLUMNS_PARAM = "credentialColumnsParam";
	private static final String CRED_PROP_TARGET_NAMES = "targetNames";
	private static final String CRED_PROP_TARGET_TYPES = "targetTypes";
	private static final String CRED_PROP_TARGET_NAMES_PARAM = "targetNamesParam";
	private static final String CRED_PROP_TARGET_TYPES_PARAM = "targetTypesParam";
	private static final String CRED_PROP_CONT_PATH = "containerPaths";
	private static final String CRED_PROP_CONT_PATH_PARAM = "containerPathsParam";
	private static final String CRED_SET_NAME = "credentialSetName";
	private static final String CRED_TARGET_TYPE = "credentialSetTargetType";
	private static final String SET_OVERRIDE = "setOverride";
	private static final String CRED_SCOPE = "credentialScope";

	/**
	 * Processes user parameters
         *
	 * @throws SAXException
	 */
	private void processUser() throws SAXException
	{
		// The checks below treat a null result as "property not given".
		m_targetNameParams = JobType.getStrings(getParam(USER_PROP_TARGET_NAMES), USER_PROP_TARGET_NAMES);
		m_targetTypeParams = JobType.getStrings(getParam(USER_PROP_TARGET_TYPES), USER_PROP_TARGET_TYPES);

		// The two lists go together. When both are absent the source passes, and writeUserSource
		// then writes no detail row.
		if((m_targetNameParams != null && m_targetTypeParams == null) ||
		   (m_targetTypeParams != null && m_targetNameParams == null))
		{
			throw new SAXException("Both \"" + USER_PROP_TARGET_NAMES + "\" and \"" +
					USER_PROP_TARGET_TYPES + "\" must be specified in user source");
		}
		// Names and types pair by position: two target name params need exactly two target type
		// params, so two and three is rejected.
		if((m_targetNameParams != null) && (m_targetNameParams.length != m_targetTypeParams.length))
		{
			throw new SAXException("An equal number of parameters must be specified in \"" +
               USER_PROP_TARGET_NAMES + "\" and \"" + USER_PROP_TARGET_TYPES + "\"");		
		}
	}

	/**
	 * Credential settings filled by processCreds and processTargetSourceParams and written by
	 * writeCredsSource. Fields that stay null are passed to the insert as they are.
	 */
	private String m_credentialSetName = null;
	private String m_credentialSetTargetType = null;
        private String m_credentialScope = null;
	private String[] m_credentialColumns = null;
	private String m_credentialColumnsParam = null;
	private String[] m_targetNames = null;
	private String[] m_targetTypes = null;
	private String[] m_containerPaths = null;
	private String m_targetNamesParam = null;
	private String m_targetTypesParam = null;
	private String m_containerPathsParam = null;
	private boolean m_setOverride = false;

	private static final String PROP_NAMES = "propertyNames";
	private static final String PROP_NAMES_PARAM = "propertyNamesParam";

	/**
	 * Processes parameters pertaining to target names and types.
         *
	 * @throws SAXException
	 */
	private void processTargetSourceParams() throws SAXException
	{
		// Shared by credentials and properties sources. Target names and target types must each
		// come either as a literal list or as a parameter name, never both and never neither.
		m_targetNames = JobType.getStrings(getParam(CRED_PROP_TARGET_NAMES), CRED_PROP_TARGET_NAMES);
		m_targetTypes = JobType.getStrings(getParam(CRED_PROP_TARGET_TYPES), CRED_PROP_TARGET_TYPES);
		m_targetNamesParam = getParam(CRED_PROP_TARGET_NAMES_PARAM);
		m_targetTypesParam = getParam(CRED_PROP_TARGET_TYPES_PARAM);

		if((m_targetNames == null) && (m_targetNamesParam == null))
		{
			throw new SAXException("One of " + CRED_PROP_TARGET_NAMES + 
				" or " + CRED_PROP_TARGET_NAMES_PARAM + " must be specified");
		}
		else if(m_targetNames != null && m_targetNamesParam != null)
		{
			throw new SAXException("One of " + CRED_PROP_TARGET_NAMES + 
				" or " + CRED_PROP_TARGET_NAMES_PARAM + " must be specified, but not both");
		}

		if(m_targetTypes == null && m_targetTypesParam == null)
		{
			throw new SAXException("One of " + CRED_PROP_TARGET_TYPES + 
				" or " + CRED_PROP_TARGET_TYPES_PARAM + " must be specified");
		}
		else if(m_targetTypes != null && m_targetTypesParam != null)
		{
			throw new SAXException("One of " + CRED_PROP_TARGET_TYPES + 
				" or " + CRED_PROP_TARGET_TYPES_PARAM + " must be specified, but not both");
		}

		// Literal names need literal types of the same count, and a names parameter needs a types
		// parameter. When names are literal the types parameter is null, so m_targetTypes is set
		// and its length can be read. After this method exactly one of m_targetNames and
		// m_targetNamesParam is non-null.
		if(m_targetNames != null)
		{
			if(m_targetTypesParam != null)
			{
				throw new SAXException("Cannot specify parameters for target types " + 
								"when values have been specified for target names");
			}
			else if(m_targetNames.length != m_targetTypes.length)
			{
				throw new SAXException("The number of target names must match the number of target types");
			}
		}
		else
		{
			if(m_targetNamesParam != null && m_targetTypes != null)
			{
				throw new SAXException("Cannot specify values for target types " + 
								" when a parameter has been specified for target names");
			}
		}
	}

 	/**
	 * Processes parameters pertaining to the retrieval of credentials.
         *
	 * @throws SAXException
	 */
	private void processCreds() throws SAXException
	{
          // True when no credential set name is given; the scope then replaces the set target type
          // and a set name is derived below.
          boolean is_backward_compatible = false;
          m_credentialSetName = getParam(CRED_SET_NAME);
          // The warning goes to standard output, not to m_log.
          if(m_credentialSetName == null)
          {  
            System.out.println("CredentialSource Warning: credentialSetName not provided. Credentials will be fetched in backward-compatibility mode.");
            is_backward_compatible = true;
          } 

          // With a set name, credentialSetTargetType is required and credentialScope is not read.
          // Without one, the reverse holds, so m_credentialSetTargetType stays null.
          if(!is_backward_compatible) {
           m_credentialSetTargetType = getEssentialParam(CRED_TARGET_TYPE);
          }
          if(is_backward_compatible)  
            m_credentialScope = getEssentialParam(CRED_SCOPE);
                

		// At least one of the column list and the column parameter is required; giving both is not
		// rejected here.
		m_credentialColumns = JobType.getStrings(getParam(CRED_COLUMNS), CRED_COLUMNS);
		m_credentialColumnsParam = getParam(CRED_COLUMNS_PARAM);

		if(m_credentialColumnsParam == null && m_credentialColumns == null)
		{
			throw new SAXException("One of " + CRED_COLUMNS + " or " +
				CRED_COLUMNS_PARAM + " must be specified");
		}

		// Runs before the container path checks, which rely on exactly one of m_targetNames and
		// m_targetNamesParam being set.
		processTargetSourceParams();
		
		m_containerPaths = JobType.getStrings(getParam(CRED_PROP_CONT_PATH), CRED_PROP_CONT_PATH);
		m_containerPathsParam = getParam(CRED_PROP_CONT_PATH_PARAM);

		if(m_containerPathsParam != null && m_containerPaths != null)
		{
			throw new SAXException("One of " + CRED_PROP_CONT_PATH + " or " + CRED_PROP_CONT_PATH_PARAM 
				+ " can be specified, but not both");
		}

                // Without a credential set name, derive one from the scope and whether container paths are used.
                if (is_backward_compatible)
                {
                  // The derived name depends on the scope and on whether container paths are used.
                  // For example, scope "system" with no container paths gives
                  // "_4.0_CREDS_TARGET_SYSTEM_", and any other scope with containerPaths gives
                  // "_4.0_CREDS_CONTAINER_USER_". m_credentialScope is non-null here because
                  // getEssentialParam threw otherwise.
                  if(m_containerPaths == null && m_containerPathsParam == null)
                    m_credentialSetName =  m_credentialScope.equals("system") ? 
                    "_4.0_CREDS_TARGET_SYSTEM_" : "_4.0_CREDS_TARGET_USER_";
                  else 
			m_credentialSetName =  m_credentialScope.equals("system") ? 
			"_4.0_CREDS_CONTAINER_SYSTEM_" : "_4.0_CREDS_CONTAINER_USER_";
                }

		// One column per parameter: paramNames with two names needs exactly two credential
		// columns.
		if(m_credentialColumns != null)
		{
			if(m_paramNames.length != m_credentialColumns.length)
			{
				throw new SAXException("The number of credential columns must match " +
				 "the number of parameters in " + ATTR_PARAMS);
			}
		}

		// Container paths must use the same form as target names, literal with literal and
		// parameter with parameter.
		if(m_targetNames != null)
		{
			if(m_containerPathsParam != null)
			{
				throw new SAXException("Cannot specify parameters for target names and container paths" + 
					" when values have been specified for target names");
			}
		}
		else
		{
			if(m_targetNamesParam != null && m_containerPaths != null)
			{
				throw new SAXException("Cannot specify values for target names and container paths" + 
					" when a paramter has been specified for target names");
			}
		}

		// Literal container paths can only get here with literal target names: the check above
		// rejects them alongside a names parameter, and exactly one form is set. So m_targetNames
		// is non-null for this length check, e.g. three targets need three paths.
		if(m_containerPaths != null)
		{
			if(m_targetNames.length != m_containerPaths.length)
			{
				throw new SAXException("The number of container paths must match the number of targets");
			}
		}		

		// Only "true" in any letter case turns override on; an absent value keeps false.
		String res = getParam(SET_OVERRIDE);
		if(res != null)
		{
			m_setOverride = res.equalsIgnoreCase("true");
		}
	}
	
	private String[] m_propertyNames = null;
	private String m_propertyNamesParam = null;

	/**
	 * Source parameter names read by processSQL, processInline and processCheckValue.
	 */
	private static final String VECTOR_PARAMS_PARAM = "vectorParams"; 
	private static final String OUT_PROC_PARAM = "outProc"; 
	private static final String OUT_PARAM_TYPE_PARAM = "outParamType"; 

 	/**
	 * Processes parameters pertaining to the retrieval of properties.
         *
	 * @throws SAXException
	 */
	private void processProps() throws SAXException
	{
		// Like the target lists, property names come either as a literal list or as a parameter
		// name, exactly one of the two.
		m_propertyNamesParam = getParam(PROP_NAMES_PARAM);	
		m_propertyNames = JobType.getStrings(getParam(PROP_NAMES), PROP_NAMES);

		if(m_propertyNames == null && m_propertyNamesParam == null)
		{
			throw new SAXException("One of \"" + PROP_NAMES + "\" or \"" + 
				PROP_NAMES_PARAM + "\" must be specified");
		}
		else if(m_propertyNames != null && m_propertyNamesParam != null)
		{
			throw new SAXException("One of \"" + PROP_NAMES + "\" or \"" + 
				PROP_NAMES_PARAM + "\" can be specified, but not both");
		}

		// Properties sources must also give target names and types, checked by the same rules as
		// credentials sources.
		processTargetSourceParams();

		// The count only has to match when names are literal. A property names parameter is
		// resolved elsewhere, so no count is known here.
		if(m_propertyNames != null && m_paramNames.length != m_propertyNames.length)
		{
			throw new SAXException("The number of property names must match " +
				 "the number of parameters in " + ATTR_PARAMS);
		}
	}
	

	/**
	 * m_vectorParams is shared by sql sources and inline/checkValues sources, and each process
	 * method fills it for its own type.
	 */
	private String[] m_vectorParams = null;
 	private boolean m_outProc = false;
	private String m_outParamType = null; 

	private static final String PARAM_VALUES_PARAM = "paramValues"; 
	private static final String ACTION_PARAM = "action";
	
 	/**
	 * Processes parameters pertaining to sql.
         *
	 * @throws SAXException
	 */
	private void processSQL() throws SAXException
	{
		// After this step m_vectorParams is never null for a sql source, so writeSQLSource always
		// has an array to write.
		m_vectorParams = JobType.getStrings(getParam(VECTOR_PARAMS_PARAM), VECTOR_PARAMS_PARAM);
		if(m_vectorParams == null)
		{
			// No vector params given: use an empty list.
			m_vectorParams = new String[0];
		}

		String param = getParam(OUT_PROC_PARAM);
		if(param != null)
		{
			// Only "true" in any letter case turns on the out procedure.
			m_outProc = (new Boolean(param)).booleanValue();
		}

		m_outParamType = getParam(OUT_PARAM_TYPE_PARAM);

		// An out procedure needs an output type. A type that is given must be "cursor" or
		// "paramList" even when outProc is false.
		if(m_outProc && m_outParamType == null)
		{
			throw new SAXException("The parameter " + OUT_PARAM_TYPE_PARAM + 
				 " must be specified in SQL source " + " when specifying pl/sql");
		}

		if(m_outParamType != null && !m_outParamType.equals("cursor") && !m_outParamType.equals("paramList"))
		{
			throw new SAXException("Invalid value for " + OUT_PARAM_TYPE_PARAM + ": must be one of \"cursor\" or \"paramList\"");
		}
	}

	/**
	 * Values built by processInline and written by writeInlineSource; each entry is one scalar or
	 * one vector parameter.
	 */
	private Parameter[] m_params = null;

 	/**
	 * Processes parameters pertaining to inline.
	 */
	private void processInline() throws SAXException
	{
		m_vectorParams = JobType.getStrings(getParam(VECTOR_PARAMS_PARAM), VECTOR_PARAMS_PARAM);
		// paramValues is required for inline and checkValues sources.
		String[] paramValues = JobType.getStrings(getEssentialParam(PARAM_VALUES_PARAM), PARAM_VALUES_PARAM);

		// An absent vector list counts as zero vector params, which selects scalar mode below.
		int vpLen = (m_vectorParams == null)?0:m_vectorParams.length;

		if(vpLen > 0)
		{
			// Vector mode allows exactly one vector param and exactly one name, and they must
			// match. For example, with paramNames holding "hosts", vectorParams holding "hosts"
			// and three values, one Parameter named "hosts" holds all three values.
			if(vpLen > 1 || vpLen != m_paramNames.length)
			{
				throw new SAXException("Only one vector param can be specified in inline/checkValue " +
					"parameter source");				
			}
			if(!m_vectorParams[0].equals(m_paramNames[0]))
			{
				throw new SAXException("The parameter name in \"" + ATTR_PARAMS + "\" must match " +
					"parameter name in \"" + VECTOR_PARAMS_PARAM + "\"");
			}

			m_params = new Parameter[1];
			m_params[0] = new Parameter(m_paramNames[0], paramValues);
		}
		else
		{
			// Scalar mode pairs by position: two names need two values, and name i gets value i.
			if(m_paramNames.length != paramValues.length)
			{
				throw new SAXException("The number of parameters in \"" + ATTR_PARAMS + "\" must match "
					+ "the number of parameters in \"" + PARAM_VALUES_PARAM + "\"");				
			}

			m_params = new Parameter[paramValues.length];
			for(int i=0; i < paramValues.length; i ++)
			{
				m_params[i] = new Parameter(m_paramNames[i], paramValues[i]);
			}
		}
	}

	/**
	 * Default action, kept for inline sources and for checkValues sources evaluated at submission.
	 */
	private String m_action = "none";
	private static final String ABORT_ACTION = "abort";
	private static final String SUSPEND_ACTION = "suspend";

 	/**
	 * Processes parameters pertaining to checkValue.
	 */
	private void processCheckValue() throws SAXException
	{
		// An action is required exactly when the check is not evaluated at submission, and
		// forbidden when it is.
		String action = getParam(ACTION_PARAM);
		if(action == null && !m_atSubmission)
		{
			throw new SAXException("The \"" + ACTION_PARAM + "\" source parameter must be provided " + 
				 "when " + ATTR_SUBMISSION + " is false");				
		}
		if(action != null && m_atSubmission)
		{
			throw new SAXException("The \"" + ACTION_PARAM + "\" source parameter cannot be specified " + 
				 "when " + ATTR_SUBMISSION + " is true");				
		}

		if(action != null)
		{
			if(!action.equals(ABORT_ACTION) && !action.equals(SUSPEND_ACTION))
			{
				throw new SAXException("The \"" + ACTION_PARAM + 
					"\" parameter must be set to either \"" + ABORT_ACTION + "\" or \"" + SUSPEND_ACTION + "\"");
			}
			m_action = action;
		}
		// Once the action is checked, the values are read and checked the same way as for an
		// inline source.
		processInline();
	}

	/**
	 * The source parameter list of this substValues source.
	 */
	private String[] m_substSourceParams = null;

	/**
	 * Source parameter name read by processSubstValues.
	 */
	private static final String SUBST_VAL_SOURCE_PARAMS = "sourceParams";

 	/**
	 * Processes parameters pertaining to substValues.
	 */
	private void processSubstValues() throws SAXException
	{
		// sourceParams is required and pairs by position with paramNames, so two parameters need
		// two source params.
		m_substSourceParams = JobType.getStrings(getEssentialParam(SUBST_VAL_SOURCE_PARAMS), SUBST_VAL_SOURCE_PARAMS);
		if(m_substSourceParams.length != m_paramNames.length)
		{
			throw new SAXException("There must be as many sourceParams as there are parameters");
		}
	}

	/**
	 * Main entry point.
         *
	 * @throws SAXException
	 */
	public void process() throws SAXException
	{
		// m_sourceType is set by init, so calling process before init throws a
		// NullPointerException. Types init rejects never get here, and each accepted type has
		// exactly one branch.
		if(m_sourceType.equals(SOURCETYPE_USER))
		{
			processUser();
		}
		else if(m_sourceType.equals(SOURCETYPE_CREDS))
		{
			processCreds();
		}
		else if(m_sourceType.equals(SOURCETYPE_PROPS))
		{
			processProps();
		}
		else if(m_sourceType.equals(SOURCETYPE_SQL))
		{
			processSQL();
		}
		else if(m_sourceType.equals(SOURCETYPE_INLINE))
		{
			processInline();
		}
		else if(m_sourceType.equals(SOURCETYPE_CHECKVALUES))
		{
			processCheckValue();
		}
		else if(m_sourceType.equals(SOURCETYPE_SUBSTVALUES))
		{
			processSubstValues();
		}
	}
	
	/**
	 * Joins the names with commas, e.g. {"a","b"} gives "a,b". It reads index 0 without a check,
	 * so it needs at least one name.
	 */
	private String getParamsString()
	{
		StringBuffer params = new StringBuffer(m_paramNames[0]);
		for(int i=1; i < m_paramNames.length; i ++)
		{
			params.append(",");
			params.append(m_paramNames[i]);
		}
		return params.toString();
	}


	/**
	 * Prints the XML verion of this object.
	 * @param out the writer to print to
	 */
	public void printXml(XmlPrintWriter out)
	{
		// Writes the opening tag with its attributes, then each source parameter one level deeper,
		// then the text body, then the closing tag. The encrypted flag is written after the other
		// attributes.
		out.printIndent();
		out.print('<');
		out.print(TAGNAME);
		out.printAttr(ATTR_REQUIRED, (new Boolean(m_required)).toString());
		out.printAttr(ATTR_OVERRIDE, (new Boolean(m_override)).toString());
		out.printAttr(ATTR_PARAMS, getParamsString());
		out.printAttr(ATTR_SOURCETYPE, m_sourceType);
		out.printAttr(ATTR_SUBMISSION, m_atSubmission);
		out.printAttr(ATTR_ENCRYPTED, m_encrypted);
		out.println(">");

		Iterator it = m_sourceParams.entrySet().iterator();
		out.indentIn();
		while(it.hasNext())
		{
			out.printXml((XmlPrintable)((Map.Entry)it.next()).getValue());
		}
		// The text goes inside CDATA so that markup characters in it are kept as written.
		if(m_text != null)
		{
			out.printIndent();
			out.print("<![CDATA[" + m_text + "]]>");
		}
		out.indentOut();
		out.println("");
		out.printIndent();
		out.endTag(TAGNAME);
	}
	

	// --------------------- SQL population ----------------

	private void writeGeneric(Writer out, int index, SchedulableEntity entity) throws IOException
	{
		// The generated block declares one vector variable, loaded with the parameter names and
		// then used in the insert.
		String[] vectorParams = new String[] {"l_param_names"};
		String[] vectorParamTypes = new String[] {"MGMT_JOB_VECTOR_PARAMS"};
		StringBuffer buff = new StringBuffer();

		JobType.comment(buff, "PARAM SOURCE: source type " + m_sourceType, 0);
		JobType.beginPLSQLBlock(buff, vectorParams, vectorParamTypes, 0);

		JobType.appendArray(buff, "l_param_names", m_paramNames, 1);
		JobType.indent(buff, 1);
		// Parent row of the source. Each type-specific insert written afterwards looks up its
		// source_id by job_type and source_index.
		buff.append("INSERT INTO MGMT_JOB_PARAM_SOURCE(job_type, \n" +
                "                          apply_at_submission, \n" +
                "                          step_name, \n" +
                "                          step_type, \n" +
                "                          source_type, \n" +
                "                          source_index, \n" +
                "                          source_data, \n" +
                "                          override_user, \n" +
                "                          required, \n" +
                "                          encrypted, \n" +
                "                          parameter_names) ");

		buff.append(" VALUES\n\t( ");
		JobType.appendValue(buff, m_jobType.getName(), true);
		JobType.appendValue(buff, m_atSubmission, true);
		// Without an entity the row has a null step_name and step_type -1, which marks a source
		// attached at the job type level.
		JobType.appendValue(buff, entity ==null?null:entity.getName(), true);
		JobType.appendValue(buff, entity == null?-1:entity.getType(), true);
		JobType.appendValue(buff, m_sourceType, true);
		JobType.appendValue(buff, index, true);
		JobType.appendValue(buff, m_text, true);
		JobType.appendValue(buff, m_override, true);
		JobType.appendValue(buff, m_required, true);
		JobType.appendValue(buff, m_encrypted, true);
		JobType.appendVariable(buff, "l_param_names", m_paramNames, false);

		buff.append(" );\n\n");
		
		JobType.endPLSQLBlock(buff);
		out.write(buff.toString());
	}
	
	/**
	 * Writes nothing when no target name params were given. processUser ensures the type list is
	 * then null too, so no half-filled row can be written.
	 */
	private void writeUserSource(Writer out, int index) throws IOException
	{
		String[] vectorParams = new String[] {"l_target_name_params", "l_target_type_params"};
		String[] vectorParamTypes = new String[] {"MGMT_JOB_VECTOR_PARAMS", "MGMT_JOB_VECTOR_PARAMS"};
		StringBuffer buff = new StringBuffer();

		if(m_targetNameParams != null)
		{
		JobType.comment(buff, "USER PARAMETER SOURCE DETAILS", 0);
		JobType.beginPLSQLBlock(buff, vectorParams, vectorParamTypes, 0);

		JobType.appendArray(buff, "l_target_name_params", m_targetNameParams, 1);
		JobType.appendArray(buff, "l_target_type_params", m_targetTypeParams, 1);
		JobType.indent(buff, 1);
                buff.append("INSERT INTO MGMT_JOB_USER_PARAMS(source_id, \n" +
                                                       "                       target_name_params,  \n" +
                                                       "                       target_type_params)  \n" +
                                                       " SELECT source_id, l_target_name_params, \n" +
                                                       "              l_target_type_params FROM \n" +
                                              "   MGMT_JOB_PARAM_SOURCE WHERE job_type= ");
		JobType.appendValue(buff, m_jobType.getName(), false);
		buff.append(" AND source_index=");
                JobType.appendValue(buff, index, false);
		buff.append(";");
		JobType.endPLSQLBlock(buff);
		out.write(buff.toString());
		}
	}
	
	private void writeCredsSource(Writer out, int index) throws IOException
	{
		// All four collections are declared and loaded even when some fields are null, so the
		// insert can always refer to each variable.
		String[] vectorParams = new String[] {"l_cred_columns", "l_target_names", "l_target_types",
			"l_container_paths"};
		String[] vectorParamTypes = new String[] {"MGMT_JOB_VECTOR_PARAMS", "MGMT_JOB_VECTOR_PARAMS",
		 "MGMT_JOB_VECTOR_PARAMS", "MGMT_JOB_VECTOR_PARAMS"};
		StringBuffer buff = new StringBuffer();

		JobType.comment(buff, "CREDENTIAL PARAM SOURCE DETAILS", 0);
		JobType.beginPLSQLBlock(buff, vectorParams, vectorParamTypes, 0);

		JobType.appendArray(buff, "l_cred_columns", m_credentialColumns, 1);
		JobType.appendArray(buff, "l_target_names", m_targetNames, 1);
		JobType.appendArray(buff, "l_target_types", m_targetTypes, 1);
		JobType.appendArray(buff, "l_container_paths", m_containerPaths, 1);
		JobType.indent(buff, 1);

		// The insert-select takes source_id from the parent row written by writeGeneric with the
		// same index, so that row must already exist.
		buff.append("INSERT INTO MGMT_JOB_CRED_PARAMS(source_id, \n" +
					"                         credential_set_name, \n" +
					"                         credential_set_target_type, \n" +
					"                         credential_columns, \n" +
					"                         credential_columns_param, \n" +
					"                         target_names, \n" +
					"                         target_types, \n" +
					"                         container_paths, \n" +
					"                         target_names_param, \n" +
					"                         target_types_param, \n" +
					"                         container_paths_param, \n" +
					"                         set_override) \n" + 
					"       SELECT source_id, ");

		// In backward-compatible mode this is the derived set name, and the set target type that
		// follows is null.
		JobType.appendValue(buff, m_credentialSetName, true);
		JobType.appendValue(buff, m_credentialSetTargetType, true);
		JobType.appendVariable(buff, "l_cred_columns", m_credentialColumns, true);
		JobType.appendValue(buff, m_credentialColumnsParam, true);
		JobType.appendVariable(buff, "l_target_names", m_targetNames, true);
		JobType.appendVariable(buff, "l_target_types", m_targetTypes, true);
		JobType.appendVariable(buff, "l_container_paths", m_containerPaths, true);
		JobType.appendValue(buff, m_targetNamesParam, true);
		JobType.appendValue(buff, m_targetTypesParam, true);
		JobType.appendValue(buff, m_containerPathsParam, true);
		JobType.appendValue(buff, m_setOverride, false);
		buff.append("         FROM   MGMT_JOB_PARAM_SOURCE WHERE job_type= ");
		JobType.appendValue(buff, m_jobType.getName(), false);
		buff.append("            AND source_index=");
		JobType.appendValue(buff, index, false);

		
		buff.append(";");
		JobType.endPLSQLBlock(buff);
		out.write(buff.toString());
	}

	private void writePropsSource(Writer out, int index) throws IOException
	{
		// Properties detail uses the same target collections as credentials but no container
		// paths.
		String[] vectorParams = new String[] {"l_prop_columns", "l_target_names", "l_target_types"};
		String[] vectorParamTypes = new String[] {"MGMT_JOB_VECTOR_PARAMS", 
			"MGMT_JOB_VECTOR_PARAMS", "MGMT_JOB_VECTOR_PARAMS"};
		StringBuffer buff = new StringBuffer();

		JobType.comment(buff, "PROPERTIES PARAM SOURCE DETAILS", 0);
		JobType.beginPLSQLBlock(buff, vectorParams, vectorParamTypes, 0);

		JobType.appendArray(buff, "l_prop_columns", m_propertyNames, 1);
		JobType.appendArray(buff, "l_target_names", m_targetNames, 1);
		JobType.appendArray(buff, "l_target_types", m_targetTypes, 1);
		JobType.indent(buff, 1);

		// Every column is filled whether the literal form or the parameter form was used; the
		// other form's value is null.
		buff.append("INSERT INTO MGMT_JOB_PROP_PARAMS(source_id, \n" +
                 "                         property_names, \n" +
                 "                         property_names_param, \n" +
                 "                         target_names, \n" +
                 "                         target_types, \n" +
                 "                         target_names_param, \n" +
                 "                         target_types_param) \n" +
                 "   SELECT source_id, ");
		JobType.appendVariable(buff, "l_prop_columns", m_propertyNames, true);
		JobType.appendValue(buff, m_propertyNamesParam, true);
		JobType.appendVariable(buff, "l_target_names", m_targetNames, true);
		JobType.appendVariable(buff, "l_target_types", m_targetTypes, true);
		JobType.appendValue(buff, m_targetNamesParam, true);
		JobType.appendValue(buff, m_targetTypesParam, false);

		buff.append("     FROM MGMT_JOB_PARAM_SOURCE WHERE job_type=");
		JobType.appendValue(buff, m_jobType.getName(), false);
		buff.append("          AND source_index=");
		JobType.appendValue(buff, index, false);

		buff.append(";");
		JobType.endPLSQLBlock(buff);
		out.write(buff.toString());
	}

	private void writeSQLSource(Writer out, int index)  throws IOException
	{
		// The sql detail row holds the vector parameter list, which processSQL never leaves null,
		// plus the out procedure settings.
		String[] vectorParams = new String[] {"l_vector_params"};
		String[] vectorParamTypes = new String[] {"MGMT_JOB_VECTOR_PARAMS"};
		StringBuffer buff = new StringBuffer();

		JobType.comment(buff, "SQL PARAM SOURCE DETAILS", 0);
		JobType.beginPLSQLBlock(buff, vectorParams, vectorParamTypes, 0);

		JobType.appendArray(buff, "l_vector_params", m_vectorParams, 1);
		JobType.indent(buff, 1);

		buff.append("INSERT INTO MGMT_JOB_SQL_PARAMS(source_id, \n" +
                  "                      vector_params, \n" +
                  "                      out_proc, \n" +
                  "                      out_param_type) \n" + 
                  "  SELECT source_id, ");
		// The out parameter type may be null when no out procedure is used.
		JobType.appendVariable(buff, "l_vector_params", m_vectorParams, true);
		JobType.appendValue(buff, m_outProc, true);
		JobType.appendValue(buff, m_outParamType, false);

		buff.append("     FROM MGMT_JOB_PARAM_SOURCE WHERE job_type=");
		JobType.appendValue(buff, m_jobType.getName(), false);
		buff.append("       AND source_index=");
		JobType.appendValue(buff, index, false);

		buff.append(";");
		JobType.endPLSQLBlock(buff);
		out.write(buff.toString());
	}

	private void writeSubstValuesSource(Writer out, int index) throws IOException
	{
		// The substValues detail row holds only the source parameter list, paired by position with
		// the parameter names in the parent row.
		String[] vectorParams = new String[] {"l_source_params"};
		String[] vectorParamTypes = new String[] {"MGMT_JOB_VECTOR_PARAMS"};
		StringBuffer buff = new StringBuffer();

		JobType.comment(buff, "SUBSTVALUES PARAM SOURCE DETAILS", 0);
		JobType.beginPLSQLBlock(buff, vectorParams, vectorParamTypes, 0);

		JobType.appendArray(buff, "l_source_params", m_substSourceParams, 1);
		JobType.indent(buff, 1);

		buff.append("INSERT INTO MGMT_JOB_SUBST_PARAMS(source_id, \n" +
			"                      source_params) \n" +
                  	" SELECT source_id, ");
		JobType.appendVariable(buff, "l_source_params", m_substSourceParams, false);

		buff.append("     FROM MGMT_JOB_PARAM_SOURCE WHERE job_type=");
		JobType.appendValue(buff, m_jobType.getName(), false);
		buff.append("       AND source_index=");
		JobType.appendValue(buff, index, false);

		buff.append(";");
		JobType.endPLSQLBlock(buff);
		out.write(buff.toString());
	}
	
	/**
	 * Writes PL/SQL that empties arrayName, extends it to params.length and fills slots 1 to n,
	 * since PL/SQL collections start at 1. Nothing is written for null or empty params, so the
	 * collection stays as declared.
	 */
	private static void appendParamArray(StringBuffer buff, String arrayName, 
		String vectorName, Parameter[] params, int indentLevel)
	{
		if(params == null || params.length == 0) 
		{
			return;
		}
		buff.append("\n");
		JobType.indent(buff, indentLevel);
		buff.append(arrayName);
		buff.append(".trim(");
		buff.append(arrayName);
		buff.append(".count);\n");

		buff.append("\n");
		JobType.indent(buff, indentLevel);
		buff.append(arrayName);
		buff.append(".extend(");
		buff.append(params.length);
		buff.append(");\n");

		for(int i=0; i < params.length; i ++)
		{
			// Type 0 is a vector and type 1 a scalar. A vector's values are first loaded into the
			// vectorName collection and then assigned to vector_value. processInline makes at most
			// one vector parameter, so a single collection is enough.
			int paramType = params[i].getParamType();

			// param type 0 is a vector parameter, 1 a scalar one
			if(paramType == 0)
			{
				JobType.appendArray(buff, vectorName, 
					params[i].getVectorValues(), indentLevel);
			}

			JobType.indent(buff, indentLevel);
			buff.append(arrayName);
			buff.append("(");
			buff.append(i+1);
			// Each slot starts as a record with placeholder fields, and the assignments that
			// follow overwrite name, type, scalar value and vector value.
			buff.append(") := MGMT_JOB_PARAM_RECORD(null,1,null,null);\n");
			JobType.indent(buff, indentLevel);
			buff.append(arrayName);
			buff.append("(");
			buff.append(i+1);
			buff.append(").param_name := ");
			JobType.appendValue(buff, params[i].getName(), false);
			buff.append(";\n");
			JobType.indent(buff, indentLevel);
			buff.append(arrayName);
			buff.append("(");
			buff.append(i+1);
			buff.append(").param_type := ");
			JobType.appendValue(buff, paramType, false);
			buff.append(";\n");

			JobType.indent(buff, indentLevel);
			buff.append(arrayName);
			buff.append("(");
			buff.append(i+1);
			buff.append(").scalar_value := ");
			// Only a scalar parameter gets scalar_value; a vector gets null there and the loaded
			// collection in vector_value.
			JobType.appendValue(buff, (paramType==1)?
				params[i].getScalarValue():null, false);
			buff.append(";\n");

			JobType.indent(buff, indentLevel);
			buff.append(arrayName);
			buff.append("(");
			buff.append(i+1);
			buff.append(").vector_value := ");
			if(paramType == 1)
			{
				JobType.appendValue(buff, null, false);
			}
			else
			{
				JobType.appendVariable(buff, vectorName, false);
			}
			buff.append(";\n");
	
		}
	}

	private void writeInlineSource(Writer out, int index)  throws IOException
	{
		// l_params holds the parameter records, and l_vector_vals holds the values of the one
		// possible vector parameter.
		String[] vectorParams = new String[] {"l_params", "l_vector_vals"};
		String[] vectorParamTypes = new String[] {"MGMT_JOB_PARAM_LIST", "MGMT_JOB_VECTOR_PARAMS"};
		StringBuffer buff = new StringBuffer();

		JobType.comment(buff, "INLINE PARAM SOURCE DETAILS", 0);
		JobType.beginPLSQLBlock(buff, vectorParams, vectorParamTypes, 0);

		appendParamArray(buff, "l_params", "l_vector_vals", m_params, 1);
		JobType.indent(buff, 1);

		buff.append("INSERT INTO MGMT_JOB_VALUE_PARAMS(source_id, param_values, action) \n" +
                  "  SELECT source_id, ");
		JobType.appendVariable(buff, "l_params", m_params, true);
		// m_action is "none" for inline sources and "abort" or "suspend" for checkValues sources
		// that need an action.
		JobType.appendValue(buff, m_action, false);
		

		buff.append("     FROM MGMT_JOB_PARAM_SOURCE WHERE job_type=");
		JobType.appendValue(buff, m_jobType.getName(), false);
		buff.append("       AND source_index=");
		JobType.appendValue(buff, index, false);

		buff.append(";");
		JobType.endPLSQLBlock(buff);
		out.write(buff.toString());
	}
	
	private void writeCheckValueSource(Writer out, int index)  throws IOException
	{
		// checkValues rows have the same shape as inline rows and differ only in m_action, which
		// processCheckValue set.
		writeInlineSource(out, index);
	}

	/**
	 * Prints the SQL script for the given parameter source.
         *
	 * @param out
	 * @throws IOException 
	 */
	public void writeSQL(Writer out, int index, SchedulableEntity entity) throws IOException
	{
		// The generic row must be written first, because each detail insert below selects its
		// source_id from it by job type and this same index.
		writeGeneric(out, index, entity);

		// Branches on the same source types as process, which must already have run to fill the
		// fields each writer reads.
		if(m_sourceType.equals(SOURCETYPE_USER))
		{
			writeUserSource(out, index);
		}
		else if(m_sourceType.equals(SOURCETYPE_CREDS))
		{
			writeCredsSource(out, index);
		}
		else if(m_sourceType.equals(SOURCETYPE_PROPS))
		{
			writePropsSource(out, index);
		}
		else if(m_sourceType.equals(SOURCETYPE_SQL))
		{
			writeSQLSource(out, index);
		}
		else if(m_sourceType.equals(SOURCETYPE_INLINE))
		{
			writeInlineSource(out, index);
		}
		else if(m_sourceType.equals(SOURCETYPE_CHECKVALUES))
		{
			writeCheckValueSource(out, index);
		}
		else if(m_sourceType.equals(SOURCETYPE_SUBSTVALUES))
		{
			writeSubstValuesSource(out, index);
		}
	}
		
}
