/*
 * Turns one URL's component call tree into a UI tree of text nodes for display. The constructor
 * picks the URL entry by index and hands its root component to intiTree. intiTree builds a root
 * node and then walks the child lists depth first, adding one labelled, expanded node per
 * component. getTreeDumpUI wraps the result as a one-item data list and uses an empty tree when no
 * root was built.
 */
package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;

public class TraceTreeDumpUI {
	SimpleTreeData rootTreeData = null;
	/**
	 * A URL entry with no root component leaves rootTreeData null, and getTreeDumpUI handles that
	 * case.
	 */
	public TraceTreeDumpUI(TraceResults traceResults, int index){
		URLDataItem urlItem = (URLDataItem)traceResults.getURLList().get(index);
		intiTree(urlItem.getRootJ2EEComponent());
	}
	
	public void intiTree(J2EEComponent rootJ2EEComponent){
		if(rootJ2EEComponent == null)
			return;
		
		rootTreeData = buildTreeNode(rootJ2EEComponent);
		buildUITree(rootTreeData, rootJ2EEComponent.getChildNodeList());
	}
	
	public TreeDataObjectList getTreeDumpUI(){
		if(rootTreeData == null){
			rootTreeData = new SimpleTreeData();
		}
		return new TreeDataObjectList(rootTreeData);	
	}
	
	private void buildUITree(SimpleTreeData rootTreeData, ArrayList childNodeList){
		if(rootTreeData == null)
			return;
		
		if(childNodeList == null || childNodeList.size() == 0)
			return;
		
		SimpleTreeData childData = null;
		J2EEComponent j2eeComp = null;
		ArrayList innerChildList = null;
		// Each child is attached before its own children are added, so the UI tree keeps the same
		// depth-first order as the component lists.
		for(int i = 0; i<childNodeList.size(); i++){
			j2eeComp = (J2EEComponent)childNodeList.get(i);
			childData = buildTreeNode(j2eeComp);
			rootTreeData.addChild(childData);
			innerChildList = j2eeComp.getChildNodeList();
			if(innerChildList != null && innerChildList.size() > 0){
				buildUITree(childData, innerChildList);
			}
		}
	}
	
	private SimpleTreeData buildTreeNode(J2EEComponent j2eeComp){
		if(j2eeComp == null)
			return null;
		
		// Label example: name A, type T, node 5, total 20, JDBC 8 and EJB 0 give "A; T;
		// Node=5;Total=20;JDBC=8;EJB=0;".
		String nodeDump = j2eeComp.getName() + "; " + j2eeComp.getTypeString() + "; " +
			"Node=" + j2eeComp.getPureNodeTime() + ";" + 
			"Total=" + j2eeComp.getTotalTime() + ";" + 
			"JDBC=" + j2eeComp.getTotalJDBCTime() + ";" + 
			"EJB=" + j2eeComp.getTotalEJBTime() + ";";
		
		SimpleTreeData childData = new SimpleTreeData();
		childData.setText(nodeDump);
		childData.setExpandable("expanded");
		
		return childData;
		
	}
	
	class TreeDataObjectList implements DataObjectList{
		SimpleTreeData treeDataList;
		
		public TreeDataObjectList(SimpleTreeData treeDataList){
			this.treeDataList=treeDataList;
		}
		public int getLength() {
			return 1;
		}

		/**
		 * Only the single root is exposed: any index of zero or below returns it, and a higher
		 * index returns null.
		 */
		public DataObject getItem(int index) {
			if (treeDataList != null && index <= 0)
				return treeDataList;
			else
				return null;
			
		}
		
	}
}
