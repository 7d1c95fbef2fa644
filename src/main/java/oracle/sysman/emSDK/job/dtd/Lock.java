/*
 * Parses one lock element's attributes, checks them and collects nested Target children. It also
 * writes the lock back as XML and emits a PL/SQL block that generates a lock GUID and inserts rows
 * into MGMT_JOB_LOCK_INFO and MGMT_JOB_LOCK_TARGETS. addTarget reads m_type and
 * m_targetNamesParam, which init sets, so init has to run before any targets are added. writeSQL
 * takes its lock_index from the caller and its job_type from the owning JobType.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class  Lock implements XmlPrintable, XmlParseable
{
	public static final String   TAGNAME = "lock";
	private static final String  ATTR_LOCK_NAME = "name", ATTR_LOCK_TYPE = "type",
			ATTR_LOCK_MODE = "mode",
			ATTR_TNAMES_PARAM = "targetNamesParam",
			ATTR_TTYPES_PARAM = "targetTypesParam";

	/**
	 * These numeric lock types are what writeSQL passes to generate_lock_guid and stores in
	 * lock_type. The _STR constants are the accepted attribute spellings, and init matches them
	 * ignoring case.
	 */
	public static final int      LOCKTYPE_GLOBAL = 1,
	LOCKTYPE_TARGET_EXCLUSIVE = 2,
			LOCKTYPE_TARGET_NAMED = 3;
	public static final String   LOCKTYPE_GLOBAL_STR = "global",
	LOCKTYPE_TARGET_EXCLUSIVE_STR = "targetExclusive",
			LOCKTYPE_TARGET_NAMED_STR = "targetNamed";


	/**
	 * The mode codes are written into the lock_mode column. They have package access, unlike the
	 * public type constants.
	 */
	static final int     LOCKMODE_EXCLUSIVE = 1, LOCKMODE_SHARED_EXCLUSIVE = 2;
	static final String  LOCKMODE_EXCLUSIVE_STR = "exclusive",
	LOCKMODE_SHARED_EXCLUSIVE_STR = "sharedExclusive";

	private String     m_name = null;
	private int        m_type = 0;
	/**
	 * Holds the type attribute as it was given, so "GLOBAL" stays uppercase here while m_type
	 * becomes 1. printXml writes this string, not the canonical constant.
	 */
	private String     m_typeStr = null;

	private int        m_mode = 0;
	private String     m_modeStr = null;

	private Vector     m_targets = new Vector();
	private String     m_targetNamesParam = null, m_targetTypesParam = null;
	/**
	 * Owner of this lock; its name fills job_type in both kinds of insert.
	 */
	private JobType    m_jobType = null;

	public Lock(JobType p_jobType)
	{
		m_jobType = p_jobType;
	}

	/**
	 * Treats null and "" the same. This matters for the paired-parameter check in init.
	 */
	private boolean isNull( String str )
	{
		return (str == null || str.length() == 0);
	}

	public void init(Attributes atts) throws SAXException
	{
		String name = atts.getValue(ATTR_LOCK_NAME),
				type = atts.getValue(ATTR_LOCK_TYPE), 
				mode = atts.getValue(ATTR_LOCK_MODE);
		m_targetNamesParam = atts.getValue(ATTR_TNAMES_PARAM);
		m_targetTypesParam = atts.getValue(ATTR_TTYPES_PARAM);

		// A missing type fails here, and an unrecognised value fails in the else branch below.
		if( type == null )
			throw new SAXException("Lock type must be provided");

		if( type.equalsIgnoreCase(LOCKTYPE_GLOBAL_STR) )
		{
			m_type = LOCKTYPE_GLOBAL;
		}
		else if( type.equalsIgnoreCase(LOCKTYPE_TARGET_EXCLUSIVE_STR))
		{
			m_type = LOCKTYPE_TARGET_EXCLUSIVE;
		}
		else if( type.equalsIgnoreCase(LOCKTYPE_TARGET_NAMED_STR) )
		{
			m_type = LOCKTYPE_TARGET_NAMED;
		}
		else
			throw new SAXException("Invalid value for attribute \""+ATTR_LOCK_TYPE +"\"");
		m_typeStr = type;

		// Only targetExclusive locks may leave out the name. For them m_name stays null, and
		// writeSQL then passes that null to generate_lock_guid and lock_name.
		if( m_type != LOCKTYPE_TARGET_EXCLUSIVE &&
				name == null )
		{
			throw new SAXException("name must be provided for global or target named locks"); 
		}
		m_name = name;

		// The two parameter attributes must both be present or both absent, with empty counted as
		// absent. For example, names="a" with types="" throws, while both empty passes.
		if( (isNull(m_targetNamesParam) && !isNull(m_targetTypesParam)) ||
				(!isNull(m_targetNamesParam) && isNull(m_targetTypesParam)) )
		{
			throw new SAXException("Both "+ATTR_TNAMES_PARAM+" and "+ATTR_TTYPES_PARAM+" must be specified, if one is specified");
		}

		// default for Lock Mode is "exclusive"
		if( mode == null )
		{
			mode = LOCKMODE_EXCLUSIVE_STR;
		}
		// A missing mode was replaced just above, so mode is non-null here. Any value other than
		// the two spellings, compared ignoring case, throws.
		if( mode.equalsIgnoreCase(LOCKMODE_EXCLUSIVE_STR) )
		{
			m_mode = LOCKMODE_EXCLUSIVE;
		}
		else if( mode.equalsIgnoreCase(LOCKMODE_SHARED_EXCLUSIVE_STR) )
		{
			m_mode = LOCKMODE_SHARED_EXCLUSIVE;
		}
		else
			throw new SAXException("Invalid value for attribute \""+ATTR_LOCK_MODE+"\"");

		// Records either the spelling as given or "exclusive" when the attribute was absent.
		m_modeStr = mode;
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public int getType()
	{
		return m_type;
	}
	
	public int getMode()
	{
		return m_mode;
	}
	
	public String getTargetNamesParam()
	{
		return m_targetNamesParam;
	}

	public String getTargetTypesParam()
	{
		return m_targetTypesParam;
	}

	public void printXml(XmlPrintWriter pw) 
	{
		pw.printIndent(); pw.print('<');pw.print(TAGNAME); 
		pw.printAttr(ATTR_LOCK_NAME,m_name); pw.printAttr(ATTR_LOCK_TYPE, m_typeStr);
		pw.printAttr(ATTR_LOCK_MODE, m_modeStr);
		// Nested targets are printed in the order addTarget received them.
		pw.indentIn();
		int i;
		for( i = 0; i < m_targets.size(); i++)
			pw.printXml((Target)m_targets.elementAt(i));
		pw.indentOut();
		pw.printIndent(); pw.endTag(TAGNAME);
	}

	/**
	 * Builds one self-contained PL/SQL block with a local l_lock_guid. p_idx is this lock's
	 * 1-based position, supplied by LockInfo.writeSQL and stored as lock_index.
	 */
	public void writeSQL(Writer writer, int p_idx) throws java.io.IOException
	{
            String[] vars = new String[]{"l_lock_guid RAW(16)"};
            StringBuffer sb = new StringBuffer();
            JobType.beginPLSQLBlock(sb, vars, null, 0);

			JobType.indent(sb, 1); 
			sb.append("l_lock_guid");
			sb.append(" := MGMT_JOB_ENGINE.generate_lock_guid(");
			// In every value list the last argument to the append helpers is true except on the
			// final value, which here is the numeric type.
			JobType.appendValue(sb, m_name, true);
			JobType.appendValue(sb, m_type, false);
			sb.append(");\n");
			JobType.indent(sb, 1);

			// insert a lock info record
			sb.append("INSERT INTO MGMT_JOB_LOCK_INFO(");
			sb.append("lock_guid, ");
			sb.append(" job_type, ");
			sb.append("lock_index, ");
			sb.append(" lock_name, ");
			sb.append("lock_type, ");
			sb.append(" lock_mode, ");
			sb.append("target_names_param, ");
			sb.append("target_types_param");
			sb.append(") ");
			sb.append(" VALUES\n\t( ");

			// The GUID computed above links this lock row to the target rows inserted below.
			JobType.appendVariable(sb, "l_lock_guid", true); 
			JobType.appendValue(sb, m_jobType.getName(), true); 
			JobType.appendValue(sb, p_idx, true);
			JobType.appendValue(sb, m_name, true);
			JobType.appendValue(sb, m_type, true);
			JobType.appendValue(sb, m_mode, true);
			JobType.appendValue(sb, m_targetNamesParam, true);
			JobType.appendValue(sb, m_targetTypesParam, false);
			sb.append(" );\n\n");

			// insert records for targets of this lock, if there are
			// no targets, then don't do anything
			String target_names[] = null, target_types[] = null;
			// With zero targets the loops are skipped, but the lock info insert and the block end
			// are still written.
			int i, tcount = m_targets.size();
			if( tcount > 0)
			{
				target_names = new String[tcount];
				target_types = new String[tcount];
				for( i = 0; i < tcount; i++)
				{
					Target tmp = (Target)m_targets.elementAt(i);
					target_names[i] = tmp.getName();
					target_types[i] = tmp.getType();
				}


				// target_index is 1-based, so the third added target is stored with target_index
				// 3.
				for( i = 0; i < tcount; i++)
				{
					JobType.indent(sb, 1);

					sb.append("INSERT INTO MGMT_JOB_LOCK_TARGETS");
					sb.append("(lock_guid, ");
					sb.append("job_type, ");
					sb.append("target_name,");
					sb.append(" target_type,");
					sb.append(" target_index");
					sb.append(") ");
					sb.append(" VALUES\n\t( ");

					JobType.appendVariable(sb, "l_lock_guid", true); 
					JobType.appendValue(sb,m_jobType.getName(),true);
					JobType.appendValue(sb, target_names[i], true);
					JobType.appendValue(sb, target_types[i], true);
					JobType.appendValue(sb, i+1, false);
					sb.append(" );\n\n");
				}
			}

		JobType.endPLSQLBlock(sb);
		writer.write(sb.toString());
	}



	/**
	 * Rejects targets for a global lock. It also rejects them whenever targetNamesParam is
	 * non-null, even when it is the empty string.
	 */
	public void addTarget( Target t) throws SAXException
	{
		if( m_type == LOCKTYPE_GLOBAL )
			throw new SAXException("<target> tag cannot be specified for a global lock");

		if( m_targetNamesParam != null )
			throw new SAXException("Target list cannot be specified when "+ATTR_TNAMES_PARAM +" and " + ATTR_TTYPES_PARAM + " are specified");

		m_targets.addElement(t);
	}
}
