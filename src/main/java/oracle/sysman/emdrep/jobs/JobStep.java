/*
 * Holds one job step's identifiers, command details and parameters as package-visible fields, all
 * set once by the constructor. Job and execution ids are kept both as raw byte arrays and as ASCII
 * strings derived from them at construction, and toString renders a subset of the fields as
 * newline-separated text.
 */
package oracle.sysman.emdrep.jobs;

import java.util.HashMap;

import oracle.sysman.migration.v41.v92.util.StringUtil;

class JobStep 
{
	byte jobId[];
	byte executionId[];

	//String representations of the Job and Execution ID's
	String jobIdStr;
	String execIdStr;
	
	String stepName;
	int	stepType;
	int firstStep;
	int stepId;
	String iterateParam;
	int iterateParamIndex;		
	String commandName;
	String commandClassName;
	int	commandType;
	/**
	 * The constructor stores the caller's map reference as given, so changes the caller makes to
	 * it later show up here.
	 */
	HashMap stepParams;
	boolean agentBound;
		
	JobStep(byte[] jobId,
		byte executionId[],
		String stepName,
		int stepType,
		int firstStep,
		int stepId,
   		String iterateParam,
   		int iterateParamIndex,  		
   		String commandName,
   		String commandClassName,
   		int commandType,
   		HashMap stepParams,
   		boolean agentBound)
   	{
   		this.jobId = jobId;
   		// The string form is computed only here, so later edits to the jobId array contents will
   		// not change jobIdStr.
   		this.jobIdStr = StringUtil.byteArrayToAsciiString(jobId);
   		
		this.executionId = executionId;
		this.execIdStr = StringUtil.byteArrayToAsciiString(executionId);
		
		this.stepName = stepName;
		this.stepType = stepType;
		this.firstStep = firstStep;
		this.stepId = stepId;
		this.iterateParam = iterateParam;
   		this.iterateParamIndex = iterateParamIndex;
		this.commandName = commandName;
		this.commandClassName = commandClassName;
		this.commandType = commandType;
		this.stepParams = stepParams;
		this.agentBound = agentBound;
   	}

    public String toString()
	{
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("Stepname: " + this.stepName + "\n");
		strBuff.append("Commandname: " + this.commandName + "\n");
		// The numeric command type is printed through Dispatcher.getCommandTypeStr instead of as
		// its raw int.
		strBuff.append("Commandtype: " + Dispatcher.getCommandTypeStr(this.commandType) + "\n");
		strBuff.append("StepId: " + this.stepId + "\n");
		strBuff.append("jobIdStr: " + this.jobIdStr + "\n");
		strBuff.append("executionIdStr: " + this.execIdStr + "\n");
		strBuff.append("iterateParam: " + this.iterateParam + "\n");
		strBuff.append("iterateParamIndex: " + this.iterateParamIndex + "\n");
		return strBuff.toString();
	}

}
