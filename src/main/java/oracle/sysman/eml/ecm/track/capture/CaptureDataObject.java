package oracle.sysman.eml.ecm.track.capture;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public class CaptureDataObject implements DataObject
{
  // list of members to identify the target. column in the DOL
  private String m_target = null;
 
  // constructor
  public CaptureDataObject(String target)
  {
     m_target = target;
  }

  public Object selectValue(RenderingContext pContext, Object pName)
  { 
    // Only "targetName" is answered; every other key gives null.
    if (pName.equals("targetName"))
    { 
      return m_target;
    }
    return null;
  }  
}
