package oracle.sysman.eml.page.prog;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class ProgressPageBean 
{
	private ProcessBean 	processBean;
	private String pageHeader;
	
	static Class progressPageResourceBundleClass;     
	public static final Category log = Category.getInstance("em.console");

	//
	// Synopsis:    Initializing method. This method should be called
	//              immediately after instantiating the object
	// Parameters:  processBean - The ProcessBean containing the information
	//                about the steps we need to execute
	//
	void setProcessBean(ProcessBean processBean)
	{
		this.processBean = processBean;
	}
	
	//
	// Synopsis:    Return the ProcessBean being used
	// Returns:     The ProcessBean being used
	//
	ProcessBean getProcessBean()
	{
		return processBean;
	}

	//
	// Synopsis:    Returns the progress page's header
	// Note:        This is called by the page's presentation logic
	// Returns:     The progress page's header
	//
	public String getPageHeader()
	{
		return pageHeader;
	}

	//
	// Synopsis:    Initializes the progress page's header
	// Parameters:  processBean - The ProcessBean containing the information about the
	//                              header
	// 		        request  - The request object
	//
	void setPageHeader(ProcessBean processBean,HttpServletRequest request)
	{
		String headerPattern = null;
		Object [] messageArgs = new Object [1];
		// The bundle class is looked up once and cached in the static field; a missing class
		// surfaces as NoClassDefFoundError from loadProgressPageBeanClass.
		final ResourceBundle bundle = 
			NLSUtil.getBundle((progressPageResourceBundleClass != null ? progressPageResourceBundleClass : (ProgressPageBean.progressPageResourceBundleClass = ProgressPageBean.loadProgressPageBeanClass(
							           "oracle.sysman.eml.rsc.page.prog.ProgressPageResourceBundle"))).getName(),request);
		headerPattern = bundle.getString("PAGE_HEADER");
		MessageFormat format = new MessageFormat(headerPattern);
		// The ProcessBean's header fills placeholder {0} of the localized PAGE_HEADER pattern.
		messageArgs[0] = processBean.getPageHeader();
		pageHeader = format.format (messageArgs);
	}

	//
	// Synopsis:    Returns the primary message for the progress page
	// Note:        This is called by the page's presentation logic
	// Returns:     The primary message for the progress page
	//
	public String getPrimaryMessage() 
	{
		return processBean.getPrimaryMessage();
	}

	//
	// Synopsis:    Return the secondary message for the progress page
	// Note:        This is called by the page's presentation logic
	// Returns:     The secondary message for the progress page
	//
	public String getSecondaryMessage() 
	{
		return processBean.getSecondaryMessage();
	}

	//
	// Synopsis:    Return the description to be used for the highlighted element
	// Note:        This is called by the page's presentation logic
	// Returns:     The description to be used for the highlighted element
	//
	public String getDescription() 
	{
		// Only the first description is shown; an empty descriptions list throws
		// IndexOutOfBoundsException here.
		return (String) processBean.getDescriptions().get(0);
	}

	//
	// Synopsis:    Return the data that would be shown in the progress table
	// Note:        This is called by the page's presentation logic
	// Returns:     The data that would be shown in the progress table
	//
	public Object getStepsData() 
	{
		List alStepsData = new ArrayList();
		ArrayList descriptions = processBean.getDescriptions();
		// Descriptions must hold at least getNumSteps() entries, one per step, in step order.
		for(int stepCount=0;stepCount<processBean.getNumSteps();stepCount++)
		{
			HashMap oStep = new HashMap();
			String status = processBean.getStatusForStep(stepCount);
			// Both flags start false so any status other than SUCCESS or ERROR, such as a step not
			// yet run, shows neither icon.
			oStep.put("renderedSuccess",new Boolean(false));
			oStep.put("renderedError",new Boolean(false));
			if("SUCCESS".equals(status))
			{
				oStep.put("renderedSuccess",new Boolean(true));
			}
			else if("ERROR".equals(status))
				oStep.put("renderedError",new Boolean(true));
		
			oStep.put("stepDescription",(String)descriptions.get(stepCount));

			alStepsData.add(oStep);
		}

		return alStepsData;
	}

	//
	// Synopsis:    Return whether there's only one step in this operation.
	// Note:        This is called by the page's presentation logic
	// Returns:     "true" if there's only one step, "false" otherwise
	//
	public String getOnlyOneStep()
	{
		return ((processBean.hasOnlyOneStep()) ? "true" : "false");
	}

	//
	// Synopsis:    Return whether there's a cancel button in this operation.
	// Note:        This is called by the page's presentation logic
	// Returns:     Whether there's a cancel button
	//
	public String getShowCancelButton()
	{
		return ((processBean.isShowCancelButton()) ? "true" : "false");
	}

	//
	// Synopsis:    Return whether we should show the cancel in progress msg.
	// Note:        This is called by the page's presentation logic
	// Returns:     Whether we show the cancel in progress msg.
	// 		        We should show when the cancel button is pressed.
	//
	public String getShowCancelingMessage()
	{
		return ((processBean.isCancelButtonPressed()) ? "true" : "false");
	}

	//
	// Synopsis:    Get the operation running.
	//
	// Method Summary:  
	// This method spawns a separate thread which executes the operation,
	// using the caller's context class loader, and marks the ProcessBean
	// as completed when done.
	// 
	// Parameters:
	// clientUpdatedStatus - If true, the single client method is invoked and is
	// 		expected to update the status of the process itself.
	// 		If false, the framework invokes each step's method and records each step's result.
	//
	public void startProcessing(boolean clientUpdatedStatus)
	{
		final ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// The operation runs on its own thread so the request returns at once and the page can
		// poll for progress on later refreshes.
		Thread bgThread = new Thread(new Runnable()
		{
			public void run()
			{
				// clientUpdatedStatus must be final or effectively final to be read inside this
				// anonymous class.
				try
				{
				if(clientUpdatedStatus)
					doClientUpdatedProcessing();
				else
					doFwkUpdatedProcessing();
					
				}
				catch(Throwable ex)
				{
					log.error("error in progress processing", ex);
					// Recorded as a step's error, so the page leads to the error URL, not the success URL.
					processBean.setThrowableForStep(processBean.getLastExecutedStep(), ex);
				}
				finally
				{
					// Set whether the chosen routine returns normally or throws, so the page
					// stops polling.
					processBean.setCompleted(true);
				}
			}
		});

		// The background thread inherits the caller's context class loader so reflective lookups
		// in the invoked code resolve classes as they would in the request thread.
		bgThread.setContextClassLoader(loader);
		bgThread.start();
	}

	//
	// Synopsis:	Processing Routine that will be called if process bean's clientUpdatesStatus is true	
	// Special Instructions:
	// 
	// a) Use the ProcessBean.getProcessingObject() to get the Object on which the method needs to be invoked.  
	// 	The call is processBean.getProcessingObject()
	//
	public void doClientUpdatedProcessing()
	{
		// Keep the Process Bean handy in case the processing class wants to access it
		ProcessBean.setProcessBean(processBean);
		Object oInvokedObject = processBean.getProcessingObject();
		String sMethodName = processBean.getMethodName();
		// A null processing object throws NullPointerException here, before any method is looked
		// up.
		Class clsMethodName  = oInvokedObject.getClass();

		// Invoke the method
		try
		{
			// Only a public no-argument method is found; an overload that takes parameters is not
			// matched.
			java.lang.reflect.Method methodName   = clsMethodName.getMethod(sMethodName,null);
			methodName.invoke(oInvokedObject,null);
			return;
		}
		catch(NoSuchMethodException ex)
		{
			throw new IllegalStateException("invoked method not found");
		}
		catch(Exception ex)
		{
			// Any failure, including an exception thrown by the invoked method itself, is reported
			// with this message, and the original cause is not attached.
			throw new IllegalStateException("error in invoking method");
		}
	}
	
	//
	// Synopsis: Processing Routine that that will be called if Process Bean's clientUpdatesStatus is false.
	// Special Instructions:
	// 	A) Use the ProcessBean.getProcessingObject() to get the Object on which the method needs to be invoked.
	//
	public void doFwkUpdatedProcessing()
	{
		boolean bStop = false;

		Object oInvokedObject = processBean.getProcessingObject();
		// Method names are taken by step index, so the list needs at least getNumSteps() entries.
		ArrayList listOfMethodsToInvoke = processBean.getMethodNames();

		Class clsMethodName;
		for(int stepCount=0;stepCount<processBean.getNumSteps();stepCount++)
		{
			bStop = false;
			String sMethodName;
			clsMethodName = oInvokedObject.getClass();
			sMethodName = (String) listOfMethodsToInvoke.get(stepCount);
			try
			{
				java.lang.reflect.Method methodName = clsMethodName.getMethod(sMethodName,null);
				methodName.invoke(oInvokedObject,null);
			}
			catch(InvocationTargetException ex)
			{
				// The exception thrown by the step method itself is recorded rather than the
				// reflection wrapper.
				Throwable t = ex.getTargetException();
				processBean.setThrowableForStep(stepCount,t);
				bStop = true;
			}
			catch(Exception ex)
			{
				processBean.setThrowableForStep(stepCount,ex);
				bStop = true;
			}

			// Updated for every step attempted, whether it failed or succeeded, before deciding
			// whether to stop.
			processBean.setLastExecutedStep(stepCount);
			if(bStop)
			{
				// With continueOnError set, a failed step is left without a success mark and the
				// loop moves on to the next step.
				if(!processBean.isContinueOnError())
					return;		// Step Failed ... Pls dont continue
			}
			else
			{
				processBean.setSuccessForStep(stepCount);
			}
			// Cancel is checked only between steps; a running step always finishes first.
			if(processBean.isCancelButtonPressed())
			{
				processBean.setProcessingCanceled(true);
					return;
			}
		}
	}

	//
	// Synopsis: Loads the named class, reporting a missing class as NoClassDefFoundError.
	// Parameters
	// sClassName - Classname for reflection
	static Class loadProgressPageBeanClass(String sClassName)
	{
		try
		{
			return Class.forName(sClassName);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class is reported as an Error, so callers catching Exception will not
			// intercept it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
