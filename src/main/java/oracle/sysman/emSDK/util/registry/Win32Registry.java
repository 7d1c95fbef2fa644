package oracle.sysman.emSDK.util.registry;

import oracle.sysman.emSDK.conf.Platform;

/**
 * This class exposes static methods to get and set Win32 Registry values.
 * The native library is only loaded on Windows.
 */
public class Win32Registry
{
   /**
    * Loads the native registry library on Windows.
    */
   static
   {
      // The native library is loaded only when the platform code equals 912. On any other
      // platform, calls to the native methods fail with UnsatisfiedLinkError.
      if (Platform.getCurPlatform() == 912) {
          System.loadLibrary("nmew32rg");
      }
   }
    
   /**
    * native method declaration to read a registry value
    */
   public static native String regGetKeyValue(String key, String subKey, String value) throws Win32RegistryException;

   /**
    * native method declaration to write a registry value
    */
   public static native void regSetKeyValue(String key, String subKey, String valueName, String data) throws Win32RegistryException;


   /**
    * Command-line use takes action, key, subKey, value and an optional data argument used only by
    * "set". Any other action does nothing.
    */
   public static void main(String[] args) throws Exception
   {

      String data=null;
      // At least four arguments are required; with fewer, the process exits with status -1.
      if (args.length<4)
      {
         System.err.println("Wrong usage: set|get key subKey value {data)");
         System.exit(-1);
      }

      String action=args[0];
      String key = args[1];
      String subKey = args[2];
      String value = args[3];
      if (args.length>4)
         data = args[4];

      if (action.equalsIgnoreCase("get"))
      {
         String keyValue = regGetKeyValue(key, subKey,value);
         System.out.println(keyValue);
      }
      else if (action.equalsIgnoreCase("set"))
      {
         regSetKeyValue(key, subKey,value,data);
      }
   }

}
