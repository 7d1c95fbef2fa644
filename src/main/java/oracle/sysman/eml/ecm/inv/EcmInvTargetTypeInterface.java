package oracle.sysman.eml.ecm.inv;

/**
 * A target type of the inventory, optionally narrowed to the targets whose property has a value.
 */
public interface EcmInvTargetTypeInterface
{
  public void setTargetType(String targetType, String propName, String propValue);
  public void setTargetType(String targetType);
  public String getTargetType();
  public String getPropName();
  public String getPropValue();
}
