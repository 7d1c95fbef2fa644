package oracle.sysman.eml.ecm.track;

/**
 * How to reach a target: the URL of the agent that monitors it.
 */
public interface TargetConnection {
  public String getEMDURL();
}
