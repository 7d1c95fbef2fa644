package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BasePatchedFile;

import org.xml.sax.Attributes;

/**
 * Class used for holding information about a file that can be incrementally
 * patched across multiple one-off patches.  
 */
public class PatchedFile extends BasePatchedFile
{
   /**
    * Creates an PatchedFile with the specified home and base filename.
    * 
    * @param home         the home that this file belongs to
    * @param baseFilename the base name of this file
    */
   public PatchedFile(Home home, String baseFilename)
   {
      super(home, baseFilename);
   }

   /**
    * {@inheritDoc}
    */
   public void init(Attributes attrs)
   {
      // Null when the PARENT_NAME attribute is absent.
      m_parentFileName = attrs.getValue("PARENT_NAME");
   }

   /**
    * Gets the home that this file belongs to.
    * 
    * @return  the home that contains this file
    */
   public Home getHome()
   {
      return (Home) super.getBaseHome();
   }
   
   /**
    * Gets the latest instance of the file shipped by a one-off patch.
    * 
    * @return the latest instance of the patchable file
    */
   public OneOffPatchedFile getLatest()
   {
      // The cast holds only when the latest patch was built as a OneOffPatchedFile.
      return (OneOffPatchedFile) super.getLatestBasePatch();
   }
}
