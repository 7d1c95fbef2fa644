/*
 * Holds one patch destination: a target's name and type, its host name and host display name, its
 * Oracle home, and a directory field. Values are given once to the five-argument constructor,
 * which stores them through private setters, and are read back through public getters, so nothing
 * outside the class can change them afterwards.
 */
package oracle.sysman.eml.ecm.patch;

/**
 * The helper object for the Patch Wizard page flow.
 *
 */

public class PatchDestinationObject
{

   /**
    * Instance variables
    */

   private  String     m_targetName      = null;
   private  String     m_hostDisplayName = null;
   private  String     m_hostName        = null;
   private  String     m_directory       = null;
   private  String     m_oracleHome      = null;
   private  String     m_targetType      = null;

   /**
    * Leaves every field null, and because the setters are private, each getter on such an instance
    * keeps returning null.
    */
   public   PatchDestinationObject()
   {

   }

   /**
    * The host name comes before the host display name here, so positional callers must not swap
    * them; each argument, null included, is stored as given.
    */
   public   PatchDestinationObject(String   targetName,
                                   String   hostName,
                                   String   hostDisplayName,
                                   String   oracleHome,
                                   String   targetType)
   {
      setTargetName(targetName);
      setHostName(hostName);
      setHostDisplayName(hostDisplayName);
      setOracleHome(oracleHome);
      setTargetType(targetType);
   }

   private void setTargetName(String  targetName)
   {
      this.m_targetName = targetName;
   }

   private void   setHostName(String   hostName)
   {
      this.m_hostName   = hostName;
   }

   private void   setHostDisplayName(String  hostDispName)
   {
      this.m_hostDisplayName  = hostDispName;
   }

   private void   setOracleHome(String   oracleHome)
   {
      this.m_oracleHome       = oracleHome;
   }

   private void   setDirectory(String directory)
   {
      this.m_directory        = directory;
   }

   private void   setTargetType(String  targetType)
   {
      this.m_targetType       = targetType;
   }

   public   String   getTargetName()
   {
      return m_targetName;
   }

   public   String   getHostName()
   {
      return m_hostName;
   }

   public   String   getHostDisplayName()
   {
      return m_hostDisplayName;
   }

   public   String   getOracleHome()
   {
      return m_oracleHome;
   }

   public   String   getDirectory()
   {
      return m_directory;
   }

   public   String   getTargetType()
   {
      return m_targetType;
   }

}  // end of PatchDestinationObject
