package oracle.sysman.eml.chronos.admin;

/**
 * Reads and writes one kind of web site metadata object (regions, watch list items) in the
 * repository.
 */
public interface MetaDataHelper
{
  public Object retrieve(Object obj) throws MetaDataException;

  public void add(Object obj) throws MetaDataException;

  public void modify(Object obj) throws MetaDataException;

  public void delete(Object obj) throws MetaDataException;

  public MetaDataBaseObject[] retrieveAll(TargetContext objContext) throws MetaDataException;
}
