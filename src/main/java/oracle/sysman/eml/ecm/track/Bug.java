/*
 * BaseBug subtype built from a one-off patch, a bug number and an InventoryComponent; getComponent
 * casts the stored base component back to InventoryComponent.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseBug;

public class Bug extends BaseBug
  
{
  public Bug (OneOffPatch patch, String bugNumber, InventoryComponent component)
  {
    super(patch, bugNumber, component);  
  }  
  
  public InventoryComponent getComponent()
  {
    return (InventoryComponent)super.getBaseComponent();  
  }
  
}
