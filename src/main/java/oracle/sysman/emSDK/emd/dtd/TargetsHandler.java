package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

/**
 * Reads a Targets document (the agent's list of targets, or what discovery found) into a list of
 * TargetInstance.
 */
public class TargetsHandler extends DtdHandler
{
  private Vector m_targets = new Vector();

  public TargetsHandler()
  {
    super("Targets");
  }

  void topLevel(String tag, Object o)
  {
    if (o instanceof TargetInstance)
      m_targets.addElement(o);
    else
      super.topLevel(tag, o);
  }

  public Vector getTargets()
  {
    return m_targets;
  }
}
