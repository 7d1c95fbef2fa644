/*
 * Base node of a timed call tree. Each node records a start time, is closed by a stop time, and
 * derives its own exclusive time by subtracting its children's totals. Children are linked through
 * addChild, which also sets their parent, and subclasses take part in the child pass through
 * computeFromChild and resetChildDependentData. Children should be stopped before their parent,
 * because the parent reads each child's total at the moment it is stopped. dump and dumpChildComp
 * recurse through the tree writing indented debug lines.
 */
package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;

import org.apache.log4j.Category;

public abstract class TraceTreeNode {

     private static final Category m_log = Category.getInstance("console.csm.target");

	private long startTime = 0;
	private long stopTime = 0;
	private long totalTime = 0;
	private long pureNodeTime = 0;
	private long totalChildNodesTime = 0;
	
	private ArrayList childNodesList = null;
	private TraceTreeNode parentNode = null;
	private boolean isOpen = true;
	private boolean isInvalid = false;
	private boolean childTimeComputed = false;
	
	/**
	 * Zero and negative start times are rejected, so a constructed node always has a positive
	 * start.
	 */
	public TraceTreeNode(long startTime) throws Exception {
		if (startTime <= 0)
			throw new Exception("Invalid Argument: Time " + startTime);

		this.startTime = startTime;
	}

	public void setParent(TraceTreeNode parentNode) {
		this.parentNode = parentNode;
	}

	public TraceTreeNode getParent() {
		return this.parentNode;
	}

	public long getStartTime() {
		return startTime;
	}

	protected void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	private long getTotalChildNodesTime() {
		return totalChildNodesTime;
	}

	/**
	 * The node is marked closed even when the stop time is rejected. Example: start 100, stop 250
	 * and two children with totals 40 and 30 give a total of 150 and a pure time of 80.
	 */
	public void setStopTime(long stopTime) throws Exception {
		isOpen = false;
		if (stopTime < startTime)
			throw new Exception("Invalid Stop Time for this TraceTreeNode"
					+ getNodeDump());

		this.stopTime = stopTime;
		long time = this.stopTime - startTime;
		
		// The total is added to rather than replaced, so time already given through updateTime
		// stays included.
		totalTime += time;

	    computeChildNodesTime();
		pureNodeTime = totalTime - getTotalChildNodesTime();
	}

	public long getPureNodeTime() {
		return pureNodeTime;
	}

	public long getTotalTime() {
		return totalTime;
	}

	/**
	 * Adds to both totals directly; a later setStopTime recomputes pureNodeTime from the total,
	 * which still holds this amount.
	 */
	protected void updateTime(long time){
		totalTime += time;
		pureNodeTime += time;
	}
	
	public void setIsOpen(boolean isOpen){
		this.isOpen = isOpen;
	}
	public boolean getIsOpen(){
		return isOpen;
	}
	public boolean getIsInvalid(){
		return isInvalid;
	}
	public void setIsInvalid(boolean isInvalid){
		this.isInvalid = isInvalid;
	}
	
	public ArrayList getChildNodeList(){
		return childNodesList;
	}
	public void addChild(TraceTreeNode treeNode){
		if(treeNode == null)
			return;
		
		treeNode.setParent(this);
		if(childNodesList == null){
			childNodesList = new ArrayList();
		}
		childNodesList.add(treeNode);
	}

	public abstract String getNodeDump();
	protected abstract void computeFromChild(TraceTreeNode child);
	protected abstract void resetChildDependentData();
	
	/**
	 * The child sum is reset on every call so a repeated stop does not count children twice; the
	 * subclass hooks run only when there is at least one child.
	 */
	protected void computeChildNodesTime() {
		totalChildNodesTime = 0;
		childTimeComputed=true;
		if(childNodesList==null || childNodesList.size() <= 0){
			return;
		}
		
		resetChildDependentData();	
		TraceTreeNode childNode = null;
		for (int i = 0; i < childNodesList.size(); i++) {
			childNode = (TraceTreeNode)childNodesList.get(i);
			totalChildNodesTime += childNode.getTotalTime();
			computeFromChild(childNode);
		}
	}
	

	/**
	 * Uses two spaces per level, so level 3 gives six spaces, and zero or a negative level gives
	 * none.
	 */
	protected String getLevelPrefixStr(int level){
		if(level <= 0)
			return "";
		
		String prefixStr = "  ";

		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < level; i++){
			strBuf.append(prefixStr);
		}
		return strBuf.toString();
	}
	
	public void dump(Category log, int level){
		if(log == null)
			log = m_log;
		
			
		if(log.isDebugEnabled()){
			String prefixStr = getLevelPrefixStr(level);
			log.debug(prefixStr + "Start Time = " + startTime);
			log.debug(prefixStr + "Stop Time = " + stopTime);
			log.debug(prefixStr + "Total Time = " + totalTime);
			log.debug(prefixStr + "Pure Node Time = " + pureNodeTime);
			log.debug(prefixStr + "Total Child Node Time = " + totalChildNodesTime);
			log.debug(prefixStr + "Dump Node Done");
	
			log.debug(prefixStr);
			dumpChildComp(log, level);
		}

	}

	
	/**
	 * Children are dumped one level deeper than this node, and dump calls back here, so the whole
	 * subtree is written.
	 */
	protected void dumpChildComp(Category log, int currentLevel){
		if(log == null)
			log = m_log;
		
		currentLevel++;	
		String prefixStr = getLevelPrefixStr(currentLevel);
		
		if(childNodesList == null || childNodesList.size() ==0){
			log.debug(prefixStr + "No Child Components");
			return;
		}
		
		for(int i=0; i<childNodesList.size(); i++){
			((TraceTreeNode)childNodesList.get(i)).dump(log, currentLevel);
		}
		
	}	
	
}
