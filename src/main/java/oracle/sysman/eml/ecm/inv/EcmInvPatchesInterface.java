package oracle.sysman.eml.ecm.inv;

import oracle.cabo.ui.UINode;

/**
 * A kind of configuration that also lists the patches applied.
 */
public interface EcmInvPatchesInterface
{
  public UINode createPatchesTable();
}
