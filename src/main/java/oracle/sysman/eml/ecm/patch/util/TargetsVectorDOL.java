/*
 * Presents a Vector of TargetsSql rows as a UIX DataObjectList. Each row is wrapped in a
 * TargetDataObject the first time getItem asks for it, and the wrapper is cached so later calls
 * return the same object.
 */
package oracle.sysman.eml.ecm.patch.util;

import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.eml.ecm.patch.TargetDataObject;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;

public class TargetsVectorDOL implements DataObjectList
{
	private Vector 	m_inputVector=null;
	
	/**
	 * Cache of wrappers, one slot per vector element; a slot stays null until its index is first
	 * requested.
	 */
	private TargetDataObject[]	m_objects=null;
	
	public TargetsVectorDOL(Vector aVector)
	{
		super();
	
		m_inputVector=aVector;
		m_objects=new TargetDataObject [aVector.size()];
	}
	
  public DataObject getItem(int index)
  {
  	TargetDataObject do1=null;
  	// The first request for an index builds and stores the wrapper; an index outside 0..size-1
  	// throws ArrayIndexOutOfBoundsException.
  	if (m_objects[index] == null)
  	{
  		TargetsSql t=null;
  		t=(TargetsSql)m_inputVector.elementAt(index);
  		do1=new TargetDataObject(t);
  		m_objects[index]=do1;
  	}
  	else
  	{
  		do1=m_objects[index];
  	}
    return do1;
  }
	
  public int getLength()
  {
    return m_inputVector.size();
  }

}
