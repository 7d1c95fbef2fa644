/*
 * Abstract base that holds one TargetContext and reads and writes its target id, name and type
 * through accessors that delegate to it. Each constructor sets the context. The string and
 * no-argument forms build a new TargetContext, and the context form stores the given object as it
 * is. The name and type setters pass the InvalidArgumentException they declare on to the caller.
 * Code that holds the same TargetContext sees changes made through this object.
 */
package oracle.sysman.eml.chronos.admin;

public abstract class MetaDataBaseObject
{
  public final static String NEW_METADATA_ITEM_STR = "NewMetaDataItem";

  /**
   * Package-private, so classes in this package can reach the context directly without the
   * accessors.
   */
  TargetContext mTargetContext;

  /**
   * Constructor
   * @param pTargetId Target Id
   * @param pTargetName Target Name
   * @param pTargetType Target Type
   */
  public MetaDataBaseObject(String pTargetId, String pTargetName, String pTargetType)
    throws InvalidArgumentException
  {
    mTargetContext = new TargetContext(pTargetId, pTargetName, pTargetType);
  }
  
  /**
   * Constructor
   */
  public MetaDataBaseObject(String pTargetId, String pTargetName)
    throws InvalidArgumentException
  {
    mTargetContext = new TargetContext(pTargetId, pTargetName);
  }

  /**
   * Constructor
   * @param pTargetId Target Id
   */
  public MetaDataBaseObject(String pTargetId)
    throws InvalidArgumentException
  {
    mTargetContext = new TargetContext(pTargetId);
  }

  /**
   * Constructor
   * @param pTargetContext TargetContext
   */
  public MetaDataBaseObject(TargetContext pTargetContext)
    throws InvalidArgumentException
  {
    // Keeps the caller's object rather than a new one, so later changes made through either
    // reference are shared.
    mTargetContext = pTargetContext;
  }


  /**
   * Default constructor
   */
  public MetaDataBaseObject()
  {
    mTargetContext = new TargetContext();
  }

  public void setTargetContext(TargetContext pTargetContext)
    throws InvalidArgumentException
  {
    // This setter refuses null, so it never replaces the context with nothing.
    if (pTargetContext == null)
      throw new InvalidArgumentException("InvalidArgument: TargetContext ");

    mTargetContext = pTargetContext;
  }

  public TargetContext getTargetContext()
  {
    return mTargetContext;
  }

  /**
   * Unlike the name and type setters, this one declares no checked exception.
   */
  public void setTargetId(String pTargetId)
  {
    mTargetContext.setTargetId(pTargetId);
  }

  public String getTargetId()
  {
    return mTargetContext.getTargetId();
  }

  public void setTargetName(String pTargetName)
    throws InvalidArgumentException
  {
    mTargetContext.setTargetName(pTargetName);
  }

  public String getTargetName()
  {
    return mTargetContext.getTargetName();
  }

  public void setTargetType(String pTargetType)
    throws InvalidArgumentException
  {
    mTargetContext.setTargetType(pTargetType);
  }

  public String getTargetType()
  {
    return mTargetContext.getTargetType();
  }
}
