/*
 * Builds a JobType object tree from a job type definition XML document as a SAX content handler,
 * and offers a command-line driver that turns the result into SQL. startElement clears the
 * buffered text and dispatches on the tag name, compared case-insensitively, to create model
 * objects. Each object attaches to the currently open parent, which is held in fields and in two
 * stacks. characters accumulates text, and endElement finishes objects with process calls,
 * consumes text and clears the open-parent fields so later tags cannot attach to closed elements.
 * Errors are rethrown as SAXParseException carrying the document locator, and main parses a file
 * and writes SQL through JobType.writeSQL.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;

import oracle.sysman.emSDK.xml.AlreadyRegisteredException;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This class defines the XML handler class for processing job type definition
 * files.
 */
public class JobTypeHandler extends oracle.sysman.emSDK.xml.HandlerImpl
{
	/**
	 * Logger; in this class it only records a failed handler registration in createJobTypeHandler.
	 */
	private static final Category m_log = Category.getInstance("eml.jobs");
	/**
	 * Root of the parsed model, null until a jobtype tag opens; several other branches dereference
	 * it, so those tags need an enclosing jobtype.
	 */
	private JobType m_jobType = null;
	/**
	 * Open paramList, set at its start tag and cleared at its end, so a param outside a paramList
	 * is rejected.
	 */
	ParameterList m_currentParamList = null;
	/**
	 * Open targetList; a target tag goes here before a privilege or lock is considered.
	 */
	TargetList m_currentTargetList = null;
	/**
	 * Open param, which receives paramValue children and, at its end tag, its text.
	 */
	Parameter m_currentParam = null;
	ParameterValue m_currentParamValue = null;
	/**
	 * Open stepsets, innermost on top; the top is the parent of a new stepset, step or job, and
	 * the set whose last step paramList and targetList bind to; peeking an empty stack throws
	 * EmptyStackException.
	 */
	Stack m_stepSets = new Stack();
	DisplayInfo m_currentDisplayInfo = null;
	/**
	 * Text gathered by characters since the most recent start tag, or null if none arrived.
	 */
	private String m_text = null;
	/**
	 * Open paramInfo; a second paramInfo while this is non-null is a nesting error, and
	 * paramSource requires it.
	 */
	ParamInfo m_pinfo = null;
	/**
	 * Open paramSource, the only valid parent for sourceParam.
	 */
	ParamSource m_psource = null;
	/**
	 * Open securityInfo; privilege requires it and a nested securityInfo is rejected.
	 */
	SecurityInfo m_sinfo = null;
	/**
	 * Open privilege; target tags fall to it only when no targetList is open.
	 */
	Privilege m_priv = null;
	/**
	 * Open lockInfo; lock requires it and a nested lockInfo is rejected.
	 */
	LockInfo m_lockInfo = null;
	/**
	 * Open lock; targets reach it only when neither a targetList nor a privilege is open.
	 */
	Lock m_lock = null;
	/**
	 * Tag names accepted with no effect; only the keys are tested, and the lookup is
	 * case-sensitive, unlike every other tag check here.
	 */
	private static HashMap m_forwardCompatTags = new HashMap();

	static
	{
		m_forwardCompatTags.put("errorCodes", "errorCodes");
		m_forwardCompatTags.put("errorCode", "errorCode");
		m_forwardCompatTags.put("overrideCreds", "overrideCreds");
		m_forwardCompatTags.put("credSet", "credSet");
		m_forwardCompatTags.put("credSetColumn", "credSetColumn");
		m_forwardCompatTags.put("parameterUriSource", "parameterUriSource");
		m_forwardCompatTags.put("parameterDisplayInfo", "parameterDisplayInfo");
		m_forwardCompatTags.put("nlsValue", "nlsValue");
		m_forwardCompatTags.put("parameterLabel", "parameterLabel");
		m_forwardCompatTags.put("parameterHint", "parameterHint");
		m_forwardCompatTags.put("defaultText", "defaultText");
		m_forwardCompatTags.put("parameterTextBox", "parameterTextBox");
		m_forwardCompatTags.put("option", "option");
		m_forwardCompatTags.put("stepDisplayInfo", "stepDisplayInfo");
		m_forwardCompatTags.put("jobTypeDisplayInfo", "jobTypeDisplayInfo");
		m_forwardCompatTags.put("parameterDropDownValues", "parameterDropDownValues");
	}

	/**
	 * Open callbackList; a callback outside it is rejected.
	 */
	CallbackList m_callbackList = null;
	/**
	 * Open stepset, step and job elements, innermost on top; paramInfo and paramSource attach to
	 * the top, and an empty stack sends paramInfo to the job type itself.
	 */
	Stack m_schEntities = new Stack();

	/**
	 * Return the value of the current held text. If no text segment has been
	 * encountered, this function return null.
	 *
	 * @return The current value of the text string.
	 */
	private String getText()
	{
		return m_text;
	}

	/**
	 * Clears the current text field. This method should be invoked whenever a
	 * start element event occurs.
	 */
	private void clearText()
	{
		m_text = null;
	}

	/**
	 * main later looks this handler up in the MultiHandler under the same name.
	 */
	public JobTypeHandler()
	{
		addTag("jobtype");
	}

	/**
	 * Wraps a fresh handler in a MultiHandler; a registration failure is only logged at debug
	 * level and the MultiHandler is still returned.
	 */
	static public MultiHandler createJobTypeHandler()
	{
		MultiHandler m = new MultiHandler();
		JobTypeHandler handler = new JobTypeHandler();

		try
		{
			m.registerHandler(handler);
		}
		catch (AlreadyRegisteredException e)
		{
			m_log.debug(e, e);
		}

		return m;
	}

	/**
	 * Resets the step-set stack, the result and the listed open-element fields before a new parse;
	 * the other tracking fields and m_schEntities keep their values.
	 */
	public void init()
	{
		m_stepSets = new Stack();
		m_jobType = null;
		m_text = null;
		m_currentTargetList = null;
		m_currentDisplayInfo = null;
		m_currentParamList = null;
		m_currentParam = null;
	}

	public void startElement(String uri, String localName, String qName,
		Attributes attrs) throws org.xml.sax.SAXException
	{
		try
		{
			// Clearing here means an end tag sees only the text that followed the most recent
			// start tag.
			clearText();
			startElementSAX(uri, localName, qName, attrs);
		}
		catch (SAXException e)
		{
			// Rewrapping with the locator gives callers the line and column of the failing tag.
			throw new org.xml.sax.SAXParseException(null, m_locator, e);
		}
	}

	private void startElementSAX(String uri, String localName, String qName,
		Attributes attrs) throws org.xml.sax.SAXException
	{
		if (qName.equalsIgnoreCase("jobtype"))
		{
			m_jobType = new JobType();
			m_jobType.init(attrs);
		}
		else if (qName.equalsIgnoreCase("stepset"))
		{
			StepSet parentSet = null;

			if (!m_stepSets.isEmpty())
			{
				parentSet = (StepSet) m_stepSets.peek();
			}

			// An empty stack means this is a top-level stepset; if one is already set, for example
			// two sibling stepsets directly under jobtype, parsing fails.
			if (parentSet == null && m_jobType.getInitialStepSet() != null)
			{
				throw new SAXException(
					"A job type can have only one top-level stepset");
			}

			StepSet stepSet = new StepSet(m_jobType, parentSet);
			stepSet.init(attrs);
			m_stepSets.push(stepSet);

			if (parentSet == null)
			{
				m_jobType.setInitialStepSet(stepSet);
			}

			// A stepset is pushed on both stacks, and both are popped at its end tag.
			m_schEntities.push(stepSet);
		}
		else if (qName.equalsIgnoreCase("step"))
		{
			// Steps and jobs are built with the innermost open stepset as their parent.
			StepSet stepSet = (StepSet) m_stepSets.peek();
			Step step = new Step(m_jobType, stepSet);
			step.init(attrs);
			m_schEntities.push(step);
		}
		else if (qName.equalsIgnoreCase("job"))
		{
			StepSet stepSet = (StepSet) m_stepSets.peek();
			Job job = new Job(m_jobType, stepSet);
			job.init(attrs);
			m_schEntities.push(job);
		}
		else if (qName.equalsIgnoreCase("paramList"))
		{
			ParameterList pl = new ParameterList(m_jobType);
			pl.init(attrs);
			m_currentParamList = pl;

			StepSet stepSet = (StepSet) m_stepSets.peek();
			// The list binds to whatever getLastStep returns for the innermost stepset, which must
			// be a Job or Step.
			SchedulableEntity se = stepSet.getLastStep();

			if (se == null)
			{
				throw new SAXException(
					"Paramlist encountered but enclosing step/job not found");
			}

			if (se instanceof Job)
			{
				Job job = (Job) se;
				job.setParams(pl);
			}
			else if (se instanceof Step)
			{
				Step step = (Step) se;
				step.setParams(pl);
			}
			else
			{
				throw new SAXException(
					"Paramlist encountered but enclosing step/job not found");
			}
		}
		else if (qName.equalsIgnoreCase("param"))
		{
			Parameter param = new Parameter();
			param.init(attrs);
			m_currentParam = param;

			if (m_currentParamList != null)
			{
				m_currentParamList.addParam(param);
			}
			else
			{
				throw new SAXException(
					"Param tag encountered but no enclosing paramList specified");
			}
		}
		else if (qName.equalsIgnoreCase("paramValue"))
		{
			ParameterValue pval = new ParameterValue();
			pval.init(attrs);
			m_currentParamValue = pval;

			if (m_currentParam != null)
			{
				m_currentParam.addVectorValue(pval);
			}
			else
			{
				throw new SAXException(
					"ParamValue tag encountered but no enclosing param tag specified");
			}
		}
		else if (qName.equalsIgnoreCase("targetList"))
		{
			TargetList tl = new TargetList(m_jobType);
			tl.init(attrs);
			m_currentTargetList = tl;

			StepSet stepSet = (StepSet) m_stepSets.peek();
			// Targets can bind only to a Job; a Step here fails.
			SchedulableEntity se = stepSet.getLastStep();

			if (se == null)
			{
				throw new SAXException(
					"targetList specified but no enclosing job tag detected");
			}

			if (se instanceof Job)
			{
				Job job = (Job) se;
				job.setTargets(tl);
			}
			else
			{
				throw new SAXException("targetList can only be applied to Job's");
			}
		}

		else if (qName.equalsIgnoreCase("target"))
		{
			Target target = new Target();
			target.init(attrs);

			// Priority order is targetList, then privilege, then lock.
			if (m_currentTargetList != null)
			{
				m_currentTargetList.addTarget(target);
			}
			else if (m_priv != null)
			{
				m_priv.addTarget(target);
			}
			else if (m_lock != null)
			{
				m_lock.addTarget(target);
			}
			else
			{
				throw new SAXException(
					"Target provided but no enclosing target list or privilege");
			}
		}
		else if (qName.equalsIgnoreCase("paramInfo"))
		{
			// The innermost open stepset, step or job owns this paramInfo; with none open it
			// belongs to the job type.
			SchedulableEntity se = null;

			if (!m_schEntities.empty())
			{
				se = (SchedulableEntity) m_schEntities.peek();
			}

			ParamInfo ptr = new ParamInfo(m_jobType, se);
			ptr.init(attrs);

			if (m_pinfo != null)
			{
				throw new SAXException("<paramInfo> tags cannot be nested");
			}

			if (se != null)
			{
				se.addParamInfo(ptr);
			}
			else
			{
				m_jobType.setParamInfo(ptr);
			}

			m_pinfo = ptr;
		}
		else if (qName.equalsIgnoreCase("paramSource"))
		{
			SchedulableEntity se = null;

			if (!m_schEntities.empty())
			{
				se = (SchedulableEntity) m_schEntities.peek();
			}

			if (m_pinfo == null)
			{
				throw new SAXException(
					"paramSource specified but no enclosing paramInfo");
			}

			ParamSource ps = new ParamSource(m_jobType);
			// The enclosing schedulable entity, possibly null, is passed into the source's init.
			ps.init(attrs, se);
			m_pinfo.addParamSource(ps);
			m_psource = ps;
		}
		else if (qName.equalsIgnoreCase("sourceParam"))
		{
			if (m_psource != null)
			{
				SourceParam sp = new SourceParam(m_jobType);
				sp.init(attrs);
				m_psource.addSourceParam(sp);
			}
			else
			{
				throw new SAXException(
					"sourceParam specified but no enclosing paramSource");
			}
		}
		else if (qName.equalsIgnoreCase("securityInfo"))
		{
			if (m_sinfo != null)
			{
				throw new SAXException("<securityInfo> tags cannot be nested");
			}

			SecurityInfo sec = new SecurityInfo(m_jobType);
			sec.init(attrs);
			m_sinfo = sec;
			m_jobType.setSecurityInfo(m_sinfo);
		}
		else if (qName.equalsIgnoreCase("privilege"))
		{
			if (m_sinfo != null)
			{
				Privilege priv = new Privilege(m_jobType);
				priv.init(attrs);
				m_sinfo.addPrivilege(priv);
				m_priv = priv;
			}
			else
			{
				throw new SAXException(
					"privilege specified but no enclosing securityInfo");
			}
		}
		else if (qName.equalsIgnoreCase("lockInfo"))
		{
			if (m_lockInfo != null)
			{
				throw new SAXException("<lockInfo> tags cannot be nested");
			}

			LockInfo info = new LockInfo(m_jobType);
			info.init(attrs);
			m_lockInfo = info;
			m_jobType.setLockInfo(m_lockInfo);
		}
		else if (qName.equalsIgnoreCase("lock"))
		{
			if (m_lockInfo != null)
			{
				Lock lock = new Lock(m_jobType);
				lock.init(attrs);
				m_lockInfo.addLock(lock);
				m_lock = lock;
			}
			else
			{
				throw new SAXException(
					"lock specified but no enclosing lockInfo");
			}
		}
		else if (qName.equalsIgnoreCase("displayInfo"))
		{
			// Uses the job type name, so displayInfo needs an enclosing jobtype.
			DisplayInfo dInfo = new DisplayInfo(m_jobType.getName());
			dInfo.init(attrs);
			m_currentDisplayInfo = dInfo;
			m_jobType.setDisplayInfo(dInfo);
		}
		else if (qName.equalsIgnoreCase("uriSource"))
		{
			UriSource uriSource = new UriSource();
			uriSource.init(attrs);

			if (m_currentDisplayInfo != null)
			{
				m_currentDisplayInfo.addUriSource(uriSource);
			}
			else
			{
				TagException.missingParentTag("uriSource", "displayInfo");
			}
		}
		else if (qName.equalsIgnoreCase("callbackList"))
		{
			m_callbackList = new CallbackList(m_jobType);
			m_callbackList.init(attrs);
			m_jobType.setCallbackList(m_callbackList);
		}
		else if (qName.equalsIgnoreCase("callback"))
		{
			if (m_callbackList != null)
			{
				Callback cback = new Callback(m_jobType);
				cback.init(attrs);
				m_callbackList.addCallback(cback);
			}
			else
			{
				throw new SAXException(
					"callback defined but no enclosing callbackList detected");
			}
		}
		else if (m_forwardCompatTags.get(qName) != null)
		{
			// forward-compatible tags are accepted and ignored
		}
		else
		{
			// Every other tag name stops the parse.
			throw new SAXException("Unexpected tag " + qName + " encountered");
		}
	}

	public void characters(char[] ch, int start, int length)
		throws org.xml.sax.SAXException
	{
		// A parser may split one text node over several calls, so the chunks are concatenated.
		String text = new String(ch, start, length);

		if (m_text != null)
		{
			m_text += text;
		}
		else
		{
			m_text = text;
		}
	}

	public void endElement(String uri, String localName, String qName)
		throws org.xml.sax.SAXException
	{
		try
		{
			endElementSAX(uri, localName, qName);
		}
		catch (SAXException e)
		{
			throw new org.xml.sax.SAXParseException(null, m_locator, e);
		}
	}

	private void endElementSAX(String uri, String localName, String qName)
		throws org.xml.sax.SAXException
	{
		if (qName.equalsIgnoreCase("jobtype"))
		{
			// The job type is processed once all its children are complete.
			m_jobType.process();
		}
		else if (qName.equalsIgnoreCase("stepset"))
		{
			// The stepset is processed after all its children are closed, then removed from both
			// stacks.
			StepSet stepSet = (StepSet) m_stepSets.pop();
			stepSet.process();
			m_schEntities.pop();
		}
		else if (qName.equalsIgnoreCase("step"))
		{
			m_schEntities.pop();
		}
		else if (qName.equalsIgnoreCase("job"))
		{
			m_schEntities.pop();
		}
		else if (qName.equalsIgnoreCase("paramList"))
		{
			m_currentParamList = null;
		}
		else if (qName.equalsIgnoreCase("param"))
		{
			// Parameters of type 1 keep their text verbatim, even if it is only whitespace; other
			// types ignore whitespace-only text but store the untrimmed string, so "  5 " is
			// stored as "  5 ".
			String text = getText();

			if (text != null)
			{
				if (m_currentParam.getParamType() != 1)
				{
					text = text.trim();

					if (text.length() > 0)
					{
						m_currentParam.setScalarValue(getText());
					}
				}
				else
				{
					m_currentParam.setScalarValue(getText());
				}
			}

			m_text = null;
			// Clearing the param makes a later stray paramValue fail.
			m_currentParam = null;
		}
		else if (qName.equalsIgnoreCase("paramValue"))
		{
			// With no text between the tags the value is set to null.
			m_currentParamValue.setValue(getText());
			m_text = null;
			m_currentParamValue = null;
		}
		else if (qName.equalsIgnoreCase("targetList"))
		{
			m_currentTargetList = null;
		}
		else if (qName.equalsIgnoreCase("target"))
		{
		}
		else if (qName.equalsIgnoreCase("paramInfo"))
		{
			m_pinfo = null;
		}
		else if (qName.equalsIgnoreCase("paramSource"))
		{
			// Text is optional; process runs either way, then the source is closed so sourceParam
			// is rejected.
			String text = getText();

			if (text != null)
			{
				m_psource.setText(text);
				m_text = null;
			}

			m_psource.process();
			m_psource = null;
		}
		else if (qName.equalsIgnoreCase("securityInfo"))
		{
			m_sinfo = null;
		}
		else if (qName.equalsIgnoreCase("privilege"))
		{
			m_priv = null;
		}
		else if (qName.equalsIgnoreCase("lockInfo"))
		{
			m_lockInfo = null;
		}
		else if (qName.equalsIgnoreCase("lock"))
		{
			m_lock = null;
		}
		else if (qName.equalsIgnoreCase("sourceParam"))
		{
		}
		else if (qName.equalsIgnoreCase("displayInfo"))
		{
			m_currentDisplayInfo = null;
		}
		else if (qName.equalsIgnoreCase("uriSource"))
		{
		}
		else if (qName.equalsIgnoreCase("callbackList"))
		{
			m_callbackList = null;
		}
		else if (qName.equalsIgnoreCase("callback"))
		{
		}
	}

	/**
	 * Returns the job type parsed by the handler, or null if no jobtype tag
	 * has been encountered.
	 *
	 * @return The resulting job type from parsing an XML file.
	 */
	public JobType getJobType()
	{
		return m_jobType;
	}

	/**
	 * Exposes the result under the key "jobtype"; Hashtable rejects null values, so a call before
	 * any jobtype tag throws NullPointerException.
	 */
	public Hashtable getParsedObjects()
	{
		Hashtable table = new Hashtable();
		table.put("jobtype", m_jobType);

		return table;
	}

	/**
	 * Parsed objects from other handlers are ignored.
	 */
	public void addParsedObject(String name, XmlParseable parseable)
	{
	}

	/**
	 * Set by the parser through setDocumentLocator and attached to every rethrown exception.
	 */
	private Locator m_locator = null;

	public void setDocumentLocator(Locator locator)
	{
		m_locator = locator;
	}

	Locator getLocator()
	{
		return m_locator;
	}

	/**
	 * Arguments are an input file, an optional output file defaulting to out.sql, and any third
	 * argument, which turns on verbose output and DEBUG logging.
	 */
	static public void main(String args[])
	{
		if (args.length < 1)
		{
			System.out.println("Usage: <XML Filename> [<output file>]");
			System.out.println("     Output file defaults to out.sql");
			System.exit(1);
		}

		BasicConfigurator.configure();
		Category root = Category.getRoot();

		InputSource src = null;
		FileInputStream fin = null;
		String inputFile = args[0];
		String outputFile;

		if (args.length == 1)
		{
			outputFile = "out.sql";
		}
		else
		{
			outputFile = args[1];
		}

		JobType jobType = null;
		boolean verbose = false;

		if (args.length > 2)
		{
			verbose = true;

			root.setPriority(Priority.DEBUG);
		}
		else
		{
			root.setPriority(Priority.FATAL);
		}

		JobTypeHandler handler = null;
		MultiHandler m = null;
		// Stays 1 unless the SQL file is written successfully.
		int retCode = 1;

		try
		{
			fin = new FileInputStream(inputFile);
			src = new InputSource(fin);

			m = createJobTypeHandler();

			XMLReader reader = oracle.sysman.emSDK.xml.XmlUtil.createrXMLReader();
			reader.setContentHandler(m);
			reader.parse(src);

			Hashtable p = m.getParsedObjects();
			// The handler's own result, read back through the MultiHandler.
			jobType = (JobType) p.get("jobtype");
		}
		catch (org.xml.sax.SAXParseException e)
		{
			// Exceptions rethrown by this handler arrive here already carrying their position.
			System.out.println("ERROR: file = " + inputFile + ", Line = " +
				e.getLineNumber() + ", Pos = " + e.getColumnNumber() +
				", Message = " + e.getMessage());

			if (verbose)
			{
				e.printStackTrace();
			}
		}
		catch (org.xml.sax.SAXException e)
		{
			// Other SAX errors take their position from the handler's locator instead.
			handler = (JobTypeHandler) m.getHandler("jobtype");

			Locator loc = handler.getLocator();
			System.out.println("ERROR: file = " + inputFile + ", Line = " +
				loc.getLineNumber() + ", Pos = " + loc.getColumnNumber() +
				", Message = " + e.getMessage());

			if (verbose)
			{
				e.printStackTrace();
			}
		}
		catch (FileNotFoundException e)
		{
			System.out.println("Could not open input file: " + e.getMessage());
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			// The input stream is closed whether or not the parse succeeded.
			if (fin != null)
			{
				try
				{
					fin.close();
				}
				catch (java.io.IOException e)
				{
				}
			}
		}

		// SQL is written only when a job type was produced; a failed parse exits with 1.
		if (jobType != null)
		{
			System.out.println("File " + inputFile + " successfully parsed");

			if (verbose)
			{
				XmlPrintWriter writer = new XmlPrintWriter(System.out);
				jobType.printXml(writer);
				writer.flush();
			}

			FileWriter fwriter = null;
			BufferedWriter writer = null;

			try
			{
				fwriter = new FileWriter(outputFile);
				writer = new BufferedWriter(fwriter);
				// Verbose mode is passed on to the SQL writer as well.
				jobType.writeSQL(writer, verbose);
				writer.flush();

				retCode = 0;
			}
			catch (java.io.IOException e)
			{
				System.out.println("Could not write output file: " +
					e.getMessage());

				if (verbose)
				{
					e.printStackTrace();
				}

				// A write failure exits at once with code 1.
				System.exit(retCode);
			}
			catch (Exception e)
			{
				e.printStackTrace();

				System.exit(retCode);
			}
			finally
			{
				// Each close sits in its own try so a failure in one does not skip the other.
				try
				{
					if (fwriter != null)
					{
						fwriter.close();
					}
				}
				catch (Exception e)
				{
				}

				try
				{
					if (writer != null)
					{
						writer.close();
					}
				}
				catch (Exception e)
				{
				}
			}

			if (verbose)
			{
				System.out.println("Generated output file " + outputFile);
			}

			// Exits with 0 only after the SQL was written and flushed.
			System.exit(retCode);
		}
		else
		{
			System.exit(retCode);
		}
	}
}
