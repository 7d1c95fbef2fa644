package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseOneOffPatchedFile;

/**
 * Class used for holding information about files associated with one-off patch.  
 */
public class OneOffPatchedFile extends BaseOneOffPatchedFile
{

   /**
    * Creates an OneOffPatchedFile from the specified one-off patch.
    * 
    * @param oneOffPatch       the one-off patch to which this file belongs
    * @param file              the patchable file associated with this patch
    * @param filePath          the name of this file
    * @param filePathChecksum  the checksum of the name, used for optimizing
    *                          search for its information
    */
   public OneOffPatchedFile(OneOffPatch oneOffPatch, 
                            PatchedFile file,
                            String filePath, 
                            String filePathChecksum)   
   {
      // The fourth argument arrives as fileVersion from OneOffPatch.createOneOffPatchedFile.
      super(oneOffPatch, file, filePath, filePathChecksum);
   }
   
   /**
    * Gets the one-off patch to which this file belongs.
    * 
    * @return  the one-off patch to which this file belongs
    */
   public OneOffPatch getOneOff()
   {
      // The cast holds because the constructor only accepts an OneOffPatch.
      return (OneOffPatch) super.getBaseOneOff();
   }
   
   /**
    * Gets the patchable file associated with this one-off patch.
    * 
    * @return  the patchable file associated with this patch
    */
   public PatchedFile getFile()
   {
      // The cast holds because the constructor only accepts a PatchedFile.
      return (PatchedFile) super.getBaseFile();
   }
}
