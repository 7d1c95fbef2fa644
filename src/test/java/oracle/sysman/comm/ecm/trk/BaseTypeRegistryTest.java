package oracle.sysman.comm.ecm.trk;

import org.junit.Test;

/**
 * Which snapshot format versions are read.
 */
public class BaseTypeRegistryTest
{
  @Test
  public void theSupportedVersionAndOlderAreRead() throws UnsupportedVersionException
  {
    BaseTypeRegistry.checkVersionSupport("1", null);
    BaseTypeRegistry.checkVersionSupport("0.9", null);
    BaseTypeRegistry.checkVersionSupport(null, null);
  }

  @Test
  public void aNewerVersionIsReadWhenAnOlderOneUnderstandsIt() throws UnsupportedVersionException
  {
    BaseTypeRegistry.checkVersionSupport("1.10", "1");
  }

  @Test(expected = UnsupportedVersionException.class)
  public void aNewerVersionIsRefused() throws UnsupportedVersionException
  {
    BaseTypeRegistry.checkVersionSupport("1.10", "1.2");
  }
}
