package oracle.sysman.eml.ecm.track;

import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseBug;
import oracle.sysman.comm.ecm.trk.BaseInventoryComponent;
import oracle.sysman.comm.ecm.trk.BaseOneOffPatch;
import oracle.sysman.comm.ecm.trk.BaseOneOffPatchedFile;
import oracle.sysman.comm.ecm.trk.BasePatchedFile;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * Class used for holding information about a one-off patch installed in a
 * target home.
 */
public class OneOffPatch extends BaseOneOffPatch
{
   /* NLS: ver-check-off */
   private static final Category s_log =
      Category.getInstance(OneOffPatch.class.getName());

   private RAW m_guid = null;

   /**
    * Creates an OneOffPatch with the specified home and one-off patch name. 
    * 
    * @param home         the home that contains this one-off patch
    * @param oneOffPatch  the name of this one-off patch
    */
   public OneOffPatch(Home home, String oneOffPatch)
   {
      super(home, oneOffPatch);
   }

   /**
    * {@inheritDoc}
    */
   public void init(Attributes attrs)
   {
      // The install time is passed on as the raw attribute string.
      String timestamp = attrs.getValue("INSTALL_TIME");
      setTimestamp(timestamp);
      
      String isRollbackable = attrs.getValue("ROLLBACKABLE");
      /* NLS: nls-ignore-3 */
      if ("Y".equals(isRollbackable))
      {
         m_isRollbackable = true;
      }
      else
      {
         m_isRollbackable = false;
      }
   }

   /**
    * Gets the home that contains this one-off patch.
    * 
    * @return the home that contains this one-off patch
    */
   public Home getHome()
   {
      // The home given at construction must be a Home so this cast holds.
      return (Home) super.getBaseHome();
   }
   
   /**
    * Returns the guid associated with this one-off patch.
    * This value is used to recognize that a one-off patch recorded
    * in the repository is the one that is currently in the inventory.
    * 
    * @return the guid assoicated with this one-off patch
    */
   public RAW getGuid()
   {
      return m_guid;
   }
   
   /**
    * Sets the guid for this one-off patch
    * 
    * @param guid the guid to be set
    */
   public void setGuid(RAW guid)
   {
      m_guid = guid;
   }

   /**
    * {@inheritDoc}
    */
   protected BaseBug createBaseBug(String bugNum, BaseInventoryComponent comp)
   {
      // The component passed in must be an InventoryComponent, otherwise the cast fails.
      return new Bug(this, bugNum, (InventoryComponent) comp);
   }

   /**
    * {@inheritDoc}
    */
   protected BaseOneOffPatchedFile createOneOffPatchedFile(BasePatchedFile file, 
                                                           String filePath,
                                                           String fileVersion)
   {
      // The file passed in must be a PatchedFile so the cast holds.
      return new OneOffPatchedFile(this, (PatchedFile) file, filePath, fileVersion);
   }
}
