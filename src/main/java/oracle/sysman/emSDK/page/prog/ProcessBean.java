/*
 * Holds the setup and per-step results of a multi-step operation shown on a progress page. Callers
 * define steps with addStep, set the page texts, URLs and processing object, then call storeData.
 * storeData validates the bean and attaches it to the progress page URL as an inter-page message.
 * As steps run, setSuccessForStep and setThrowableForStep fill two lists indexed by step number.
 * hasError, getErrorSteps and getProcessingStatus work out the overall outcome from those lists
 * and flags. A ThreadLocal lets code on the same thread reach one bean through static methods.
 */
package oracle.sysman.emSDK.page.prog;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class ProcessBean
{
    public static final Category log = Category.getInstance("em.console");
    public static final String SUCCESS_EVENT_NAME = "progressSuccess";
    public static final String ERROR_EVENT_NAME = "progressError";
    public static final String CANCEL_EVENT_NAME = "progressCancel";

    public static final String STEP_NOT_EXECUTED = "NOT_EXECUTED";
    public static final String STEP_COMPLETED_SUCCESSFULLY = "SUCCESS";
    public static final String STEP_COMPLETED_WITH_ERROR = "ERROR";

    /**
     * Outcome codes from getProcessingStatus, which checks cancellation before completion.
     */
    public static final int PROCESS_CANCELED = 0;
    public static final int PROCESS_SUCCESS = 1;
    public static final int PROCESS_ERROR = 2;
    public static final int PROCESS_IN_PROGRESS = 3;

    private boolean clientUpdatedStatus;
    private boolean showCancelButton;
    private boolean continueOnError;
    private String pageHeader;
    private String primaryMessage;
    private String secondaryMessage;
    private String successURL;
    private String errorURL;
    private String cancelURL;
    private String returnURL;
    private String successEventName = SUCCESS_EVENT_NAME;
    private String errorEventName = ERROR_EVENT_NAME;
    private String cancelEventName = CANCEL_EVENT_NAME;
    private String selectedGlobalTabOrButton;
    private String selectedGlobalHeader;
    private String helpTopic;

    private Object processingObject;
    private String methodName;
    /**
     * Parallel lists: index i of each holds the method name and description of step i, and addStep
     * appends to both together.
     */
    private ArrayList methodNames = new ArrayList();
    private ArrayList descriptions = new ArrayList();
    /**
     * Indexed by step number: throwableArray holds each recorded step's failure or null, and
     * statusArray its status string. Indexes at or beyond a list's size are steps not yet
     * recorded.
     */
    private ArrayList throwableArray = new ArrayList();
    private ArrayList statusArray = new ArrayList();
    private int lastExecutedStep;
    private int numSteps;
    /**
     * Counts steps recorded with a non-null throwable; getErrorSteps sizes its result array from
     * this count.
     */
    private int numErrorSteps;
    private boolean completed;
    private boolean cancelButtonPressed;
    private boolean processingCanceled;
    private String appendedURL;
    /**
     * One bean per thread, so code on a request thread can get the current bean without it being
     * passed along. get returns null on a thread where setProcessBean was never called.
     */
    private static ThreadLocal pb = new ThreadLocal();

    public ProcessBean()
    {
    }
    
     public static ProcessBean getProcessBean()
    {
         return (ProcessBean) pb.get();
    }
    
    public static void setProcessBean(ProcessBean bean)
    {
         pb.set(bean);
    }
    
    
    public void setClientUpdatedStatus(boolean clientUpdatedStatus)
    {
        this.clientUpdatedStatus = clientUpdatedStatus;
    }

    public boolean isClientUpdatedStatus()
    {
        return this.clientUpdatedStatus;
    }

    public void setShowCancelButton(boolean showCancelButton)
    {
        this.showCancelButton = showCancelButton;
    }

    public boolean isShowCancelButton()
    {
        return this.showCancelButton;
    }

    public void setContinueOnError(boolean continueOnError)
    {
        this.continueOnError = continueOnError;
    }

    public boolean isContinueOnError()
    {
        return this.continueOnError;
    }

    public void setPageHeader(String pageHeader)
    {
        this.pageHeader = pageHeader;
    }

    public String getPageHeader()
    {
        return pageHeader;
    }

    public void setPrimaryMessage(String primaryMessage)
    {
        this.primaryMessage = primaryMessage;
    }

    public String getPrimaryMessage()
    {
        return primaryMessage;
    }

    public void setSecondaryMessage(String secondaryMessage)
    {
        this.secondaryMessage = secondaryMessage;
    }

    public String getSecondaryMessage()
    {
        return secondaryMessage;
    }

    public void setSuccessURL(String successURL)
    {
        this.successURL = successURL;
    }

    /**
     * Falls back to returnURL when no success-specific URL is set. The error and cancel getters do
     * the same, which is why validate accepts a bean that has only returnURL.
     */
    public String getSuccessURL()
    {
        if (successURL != null)
        {
            return successURL;
        }

        return returnURL;
    }   

    public void setErrorURL(String errorURL)
    {
        this.errorURL = errorURL;
    }

    public String getErrorURL()
    {
        if (errorURL != null)
        {
            return errorURL;
        }

        return returnURL;
    }

    public void setCancelURL(String cancelURL)
    {
        this.cancelURL = cancelURL;
    }

    public String getCancelURL()
    {
        if (cancelURL != null)
        {
            return cancelURL;
        }

        return returnURL;
    }

    public void setReturnURL(String returnURL)
    {
        this.returnURL = returnURL;
    }

    public String getReturnURL()
    {
        return returnURL;
    }   

    public void setSuccessEventName(String successEventName)
    {
        this.successEventName = successEventName;
    }

    public String getSuccessEventName()
    {
        return successEventName;
    }

    public void setErrorEventName(String errorEventName)
    {
        this.errorEventName = errorEventName;
    }

    public String getErrorEventName()
    {
        return errorEventName;
    }

    public void setCancelEventName(String cancelEventName)
    {
        this.cancelEventName = cancelEventName;
    }

    public String getCancelEventName()
    {
        return cancelEventName;
    }

    public void setSelectedGlobalTabOrButton(String selectedGlobalTabOrButton)
    {
        this.selectedGlobalTabOrButton = selectedGlobalTabOrButton;
    }

    public String getSelectedGlobalTabOrButton()
    {
        return selectedGlobalTabOrButton;
    }

    public void setSelectedGlobalHeader(String selectedGlobalHeader)
    {
        this.selectedGlobalHeader = selectedGlobalHeader;
    }

    public String getSelectedGlobalHeader()
    {
        return selectedGlobalHeader;
    }

    public void setHelpTopic(String helpTopic)
    {
        this.helpTopic = helpTopic;
    }

    public String getHelpTopic()
    {
        return helpTopic;
    }

    public void setProcessingObject(Object processingObject)
    {
        this.processingObject = processingObject;
    }

    public Object getProcessingObject()
    {
        return processingObject;
    }

    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public void setCancelButtonPressed(boolean cancelButtonPressed)
    {
        this.cancelButtonPressed = cancelButtonPressed;
    }

    public boolean isCancelButtonPressed()
    {
        return cancelButtonPressed;
    }

    public void setProcessingCanceled(boolean processingCanceled)
    {
        this.processingCanceled = processingCanceled;
    }

    public boolean isProcessingCanceled()
    {
        return processingCanceled;
    }
   
    public void setLastExecutedStep(int lastExecutedStep)
    {
        this.lastExecutedStep = lastExecutedStep;
    }

    public int getLastExecutedStep()
    {
        return lastExecutedStep;
    }

    public void setNumSteps(int numSteps)
    {
        this.numSteps = numSteps;
    }

    public int getNumSteps()
    {
        return numSteps;
    }

    /**
     * Appends in call order, so the Nth call defines step N-1 and keeps numSteps equal to the list
     * sizes unless setNumSteps changes it.
     */
    public void addStep(String methodName, String description)
    {
        this.methodNames.add(methodName);
        this.descriptions.add(description);

        this.numSteps++;
    }

    /**
     * Call only after all required fields are set, because validate throws IllegalStateException
     * otherwise. The bean itself becomes the message body. The progress page URL with the message
     * appended is kept for ProgressPageUtils to read through getAppendedURL.
     */
    public void storeData(HttpServletRequest request)
    {
        validate();
        InterPageMessage message = new InterPageMessage();
        message.setBody(this);
        appendedURL = MessageManager.getInstance(request).appendToURL(getProgressPageURL(request), message);
    }   

    public void setThrowableForStep(int step, Throwable throwable)
    {
        // ensureCapacity leaves the list size unchanged, and add(index, value) inserts rather than
        // replaces. Steps must therefore be recorded once each, in ascending order from 0, for
        // list indexes to match step numbers.
        throwableArray.ensureCapacity(step + 1);
        throwableArray.add(step, throwable);

        if (throwable != null)
        {
            statusArray.ensureCapacity(step + 1);
            // Only failures get a status here; successful steps get theirs in setSuccessForStep
            // before it calls this method with null.
            statusArray.add(step, STEP_COMPLETED_WITH_ERROR);

            numErrorSteps++;
        }
    }      
   
    public void setSuccessForStep(int step)
    {
        statusArray.ensureCapacity(step + 1);
        statusArray.add(step, STEP_COMPLETED_SUCCESSFULLY);

        // Stores a null throwable for the successful step so throwableArray gets an entry for
        // every step that statusArray has.
        setThrowableForStep(step, null);
    }

    public boolean hasError()
    {
        // Checks recorded statuses rather than numErrorSteps; the two agree when every error was
        // recorded through setThrowableForStep.
        return statusArray.contains(STEP_COMPLETED_WITH_ERROR);
    }

    public String getStatusForStep(int step)
    {
        try
        {
            return (String) statusArray.get(step);
        }
        catch (IndexOutOfBoundsException e)
        {
            // A step within 0..numSteps-1 that has no entry yet counts as not executed. For
            // example, with numSteps 3 and two recorded statuses, step 2 gives NOT_EXECUTED, while
            // step 3 or -1 rethrows.
            if ((step < 0) || (step >= numSteps))
            {
                throw e;
            }

            return STEP_NOT_EXECUTED;
        }
    }

    /**
     * This method creates and returns an array of step numbers for which an exception ocurred.
     * 
     * @return an array of step numbers with an exception or null if no exception ocurred
     */
    public int[] getErrorSteps()
    {
        // Returns null, not an empty array, when no step failed.
        if (numErrorSteps == 0)
        {
            return null;
        }

        int index = 0;
        int[] errorSteps = new int[numErrorSteps];

        // Scans statuses in index order, so the result is ascending; for example, statuses
        // SUCCESS, ERROR, ERROR give [1, 2].
        for (int step = 0;step < statusArray.size(); step++)
        {
            if (STEP_COMPLETED_WITH_ERROR.equals((String) statusArray.get(step)))
            {
                errorSteps[index++] = step;
            }
        }

        return errorSteps;
    }

    public Throwable getThrowableForStep(int step)
    {
        try
        {
            return (Throwable) throwableArray.get(step);
        }
        catch (IndexOutOfBoundsException e)
        {
            // Uses the same range rule as getStatusForStep: an unrecorded step below numSteps has
            // no throwable yet, so it returns null.
            if ((step < 0) || (step >= numSteps))
            {
                throw e;
            }

            return null;
        }
    }

    /**
     * Package-private; returns null until storeData has run on this bean.
     */
    String getAppendedURL()
    {
        return appendedURL;
    }

    /**
     * Returns the live list, so a caller's changes alter the bean's steps without updating
     * numSteps.
     */
    public ArrayList getMethodNames()
    {
        return methodNames;
    }

    public ArrayList getDescriptions()
    {
        return descriptions;
    }

    public void setCompleted(boolean completed)
    {
        this.completed = completed;
    }

    public boolean isCompleted()
    {
        return completed;
    }

    public boolean hasOnlyOneStep()
    {
        return (numSteps == 1);
    }

    /**
     * A canceled bean reports PROCESS_CANCELED even if it was also marked completed. A completed
     * bean is PROCESS_ERROR when any recorded step has ERROR status, otherwise PROCESS_SUCCESS.
     * Any other bean is in progress.
     */
    public int getProcessingStatus()
    {
        if (isProcessingCanceled())
        {
            return PROCESS_CANCELED;
        }

        if (isCompleted())
        {
            if (hasError())
            {
                return PROCESS_ERROR;
            }
            else
            {
                return PROCESS_SUCCESS;
            }
        }

        return PROCESS_IN_PROGRESS;
    }

    private String getProgressPageURL(HttpServletRequest request)
    {
        return ServletUtil.getServletContextPath(request, "page/progressPage");
    }

    private void validate()
    {
        if (processingObject == null)
        {
            throw new IllegalStateException("The processingObject is null");
        }

        if (pageHeader == null)
        {
            throw new IllegalStateException("The pageHeader is null");
        }

        if (primaryMessage == null)
        {
            throw new IllegalStateException("The primaryMessage is null");
        }

        if (secondaryMessage == null)
        {
            throw new IllegalStateException("The secondaryMessage is null");
        }

        // The success, error and cancel URLs each fall back to returnURL, so returnURL may be null
        // only when all three are set.
        if ((returnURL == null) && ((successURL == null) || (errorURL == null) || (cancelURL == null)))
        {
            throw new IllegalStateException("returnURL is null");
        }

        if (selectedGlobalTabOrButton == null)
        {
            throw new IllegalStateException("selectedGlobalTabOrButton is null");
        }

        if (selectedGlobalHeader == null)
        {
            throw new IllegalStateException("selectedGlobalHeader is null");
        }

        // A cancel button is rejected for exactly one step unless the client updates the status
        // itself.
        if (showCancelButton && !clientUpdatedStatus && (numSteps == 1))
        {
            throw new IllegalStateException("Cancel button cannot be shown for a single step case.");
        }
    }
}
