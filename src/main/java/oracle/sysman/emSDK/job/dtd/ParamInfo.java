/*
 * Collects the ParamSource children of a step's paramInfo element. writeSQL emits a SQL comment
 * naming the step, followed by each source's SQL. Each source gets its 1-based position and the
 * step entity passed in. The element's attributes are ignored by init.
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

public class ParamInfo implements XmlPrintable, XmlParseable
{
	private static final Category m_log  = Category.getInstance("em.jobs");

	public static final String  TAGNAME = "paramInfo";
	private JobType         m_jobType = null;
	private Vector m_paramSources = new Vector();
	SchedulableEntity		m_owningStep = null;


	/**
	 * owningStep is kept in a field; writeSQL names its step from the seElem argument instead.
	 */
	public ParamInfo( JobType jobType, SchedulableEntity owningStep)
	{
		m_jobType = jobType;
		m_owningStep = owningStep;
	}

	public void init( Attributes atts ) throws SAXException
	{
	}

	public void addParamSource( ParamSource src )
	{
		m_paramSources.addElement(src);
	}

	public void printXml( XmlPrintWriter pw )
	{
		pw.printIndent(); pw.print('<');pw.print(TAGNAME); pw.println(">");
		int srcCount = m_paramSources.size();
		pw.indentIn();
		for( int i=0; i < srcCount; i++)
			pw.printXml((ParamSource)m_paramSources.elementAt(i));
		pw.println("");
		pw.printIndent(); pw.endTag(TAGNAME);
	}


	/**
	 * The comment is written at once, so it comes before the sources' SQL in the output.
	 */
	public void writeSQL( Writer writer, SchedulableEntity seElem ) throws IOException
	{
		StringBuffer sb = new StringBuffer();

		// write out the comment before the series of parameter inserts
		JobType.comment(sb, "PARAMINFO ENTRIES FOR STEP "+seElem.getName(), 0);
		writer.write(sb.toString());

		// now get each parameter source and write it out
		int parameterCount = m_paramSources.size();
		for( int i = 0; i < parameterCount; i++)
		{
			ParamSource src = (ParamSource)m_paramSources.elementAt(i);
			// Positions start at 1, so the first added source writes with index 1.
			src.writeSQL(writer, i+1, seElem);
		}
	}
}
