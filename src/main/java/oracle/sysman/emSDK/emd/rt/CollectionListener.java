package oracle.sysman.emSDK.emd.rt;

/**
 * Told when a collector thread starts collecting.
 */
public interface CollectionListener
{
  public void startCollecting(CollectionEvent e);
}
