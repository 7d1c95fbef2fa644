package oracle.sysman.eml.ecm.track;

import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BasePatchSet;

import org.xml.sax.Attributes;

/**
 * Class used for holding information about a patch set installed in a
 * target home.
 */
public class PatchSet extends BasePatchSet
{
   /**
    * Stays null until setGuid is called.
    */
   private RAW m_guid = null;

   /**
    * Creates an PatchSet with the specified home, patch set name and version as the name.
    * 
    * @param home         the home that contains this patch set
    * @param patchSetName the name of this patch set
    * @param patchSetVer  the version of this patch set
    */
   public PatchSet(Home home, String patchSetName, String patchSetVer)
   {
      super(home, patchSetName, patchSetVer);
   }
   
   /**
    * Gets the home that contains this patch set.
    * 
    * @return the home that contains this patch set
    */
   public Home getHome()
   {
      // The home given at construction must be a Home so this cast holds.
      return (Home) getBaseHome();
   }

   /**
    * {@inheritDoc}
    */
   public void init(Attributes attrs)
   {
      // Each field gets the attribute's raw value, or null when that attribute is absent.
      m_installTime        = attrs.getValue("INSTALL_TIME");
      m_minDeinstallVersion = attrs.getValue("DEINST_VER");
      m_installVersion      = attrs.getValue("INST_VER");
   }
   
   /**
    * Returns the guid associated with this patch set.
    * This value is used to recognize that a patch set recorded
    * in the repository is the one that is currently in the inventory.
    * 
    * @return the guid assoicated with this patch set
    */
   public RAW getGuid()
   {
      return m_guid;
   }
   
   /**
    * Sets the guid for this patch set
    * 
    * @param guid  the guid to be set
    */
   public void setGuid(RAW guid)
   {
      m_guid = guid;
   }
}
