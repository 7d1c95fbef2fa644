/*
 * Handles files in the loader's receive directory. Load files are named with one designator
 * character, a zero-padded 10-digit counter and ".xml", and three filters separate lock and dat
 * files, plain xml files and designator-named load files. recoverCounter and recoverCounters sort
 * the load file names and turn the first and last counter of each designator into start and last
 * values. prepareLoadFile claims a load file by creating a sibling .lk lock file, and
 * removeLockFile deletes that lock. renameLoadFile moves a failed file into an error directory
 * under a timestamped .err name, and deleteFile reports deletion failures through XMLLoader.
 */
package oracle.sysman.emdrep.dbjava.loader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import oracle.sysman.emdrep.receiver.FxferRecv;

public class JLoadFileUtils 
{
  
  public static final String XMLfileSuffix = ".xml";
  public static final String LockFileSuffix = ".lk";
  public static final String ErrorFileSuffix = ".err";
  public static final String DatFileSuffix = ".dat";
  
  // Length of a load file name carrying a load designator
  public static final int LOADER_FILE_LENGTH = 15;

  /**
   * Matches, ignoring case, any .lk or .dat file and any .xml file whose name starts with "a", so
   * "A1.XML" is accepted and "B1.xml" is not.
   */
  private static class LKMFilenameFilter implements FilenameFilter 
  {
    public boolean accept(File dir, String name) 
    {
      String lowercaseName = name.toLowerCase();
      if (lowercaseName.endsWith(LockFileSuffix)) return true;
      if (lowercaseName.endsWith(DatFileSuffix))  return true;
      if (lowercaseName.startsWith("A".toLowerCase()) &&
	  lowercaseName.endsWith(XMLfileSuffix)) return true;
      return false;
    }
  }

  /**
   * Created on the first cleanupRecvDir call and reused after that.
   */
  private static LKMFilenameFilter s_lkmFileFilter=null;

  /**
   * Accepts .xml files that do not start with "a", so the "a" xml files removed by cleanup are
   * never counted as load files.
   */
  private static class EMFilenameFilter implements FilenameFilter 
  {
    public boolean accept(File dir, String name) 
    {
      String lowercaseName=name.toLowerCase();
      if (lowercaseName.toLowerCase().endsWith(XMLfileSuffix))
      {
        if (lowercaseName.startsWith("A".toLowerCase())) return false;
        return true;
      }
      return false;
    }
  }
  
  private static EMFilenameFilter s_fileFilter=null;
  
  /**
   * Accepts .xml names that are exactly 15 characters long and whose first character occurs in the
   * designator string; the suffix is compared ignoring case, but the designator is compared
   * exactly.
   */
  private static class ThreadFileFilter implements FilenameFilter 
  {
    private String m_loadDesignators=null;

    ThreadFileFilter(String loadDesignators)
    {
      m_loadDesignators=loadDesignators;
    }

    public boolean accept(File dir, String name) 
    {
      if(!name.toLowerCase().endsWith(XMLfileSuffix)) return false;
      if(m_loadDesignators.indexOf(name.charAt(0)) != -1
         && name.length() == LOADER_FILE_LENGTH)
        return true;  // match!
      else
        return false;
    }
  }
  
  private static final int COPY_BUF_SIZE = 32768;

  public static void cleanupRecvDir(String recvDirPath)
  {
    // Delete any lock files or dat files that may be lying around in
    // the recv dir.
    File  recvDir  = new File(recvDirPath);
    if (null==s_lkmFileFilter)
      s_lkmFileFilter = new LKMFilenameFilter();
    // listFiles returns null when the path is not a readable directory; each delete result is
    // ignored.
    File files[] = recvDir.listFiles(s_lkmFileFilter);
    
    if(files == null) return;
    
    for(int i=0; i < files.length; i++)
      files[i].delete();
  }
  
  public static int getLoadFileCount(String recvDirPath)
  {
    // -1 means failure: if the listing returns null, files.length throws, the catch logs the
    // error, and -1 is returned.
    int count = -1;
    try 
    {
      File recvDir = new File(recvDirPath);
      if(null==s_fileFilter)
        s_fileFilter=new EMFilenameFilter();
      File files[] = recvDir.listFiles(s_fileFilter);
      count = files.length;
    }
    catch (Exception e) 
    {
      System.err.println("Error: getLoadFileCount failed: " + e);
    }
    return count;
  }
  
  /**
   * Returns {first counter - 1, last counter}; for example, files numbered 5 through 9 for
   * designator '3' give {4, 9}, and no matching files give {0, 0}.
   */
  public static int[] recoverCounter(File recvDir, char designator)
  {
    int lastFileNumber[] = new int[2];
    lastFileNumber[0] = 0;  lastFileNumber[1] = 0;
    
    String[] files = recvDir.list(new ThreadFileFilter(new Character(designator).toString()));
    
    if(files == null || files.length == 0) return lastFileNumber;
    List filelist = Arrays.asList(files);
    // Sorting by name is the same as sorting by number, because every name has one designator and
    // zero-padded digits.
    Collections.sort(filelist);

    lastFileNumber[0] = getNumberFromFilename((String)filelist.get(0)) - 1;
    lastFileNumber[1] = getNumberFromFilename((String)filelist.get(filelist.size()-1));

    return lastFileNumber;
  }

  /**
   * For each designator, only the next file to load (counter + 1) is checked; the result is in
   * minutes, so a file modified 90 seconds ago gives 1.5, and 0 is returned when no such file
   * exists.
   */
  public static float getOldestLoadFileAgeMinutes(String designators, int[] counters)
  {
    long ts = System.currentTimeMillis();
    long oldest = ts;
    int designatorCount = designators.length();
    for (int i = 0; i < designatorCount; i++)
    {
      char designator = designators.charAt(i);
      // counters is indexed in step with designators and needs at least designators.length()
      // entries.
      int cnt = counters[i] + 1;
      File currFile = FxferRecv.getFileForDesignator(designator, cnt);
      if (currFile.exists())
      {
        // We found a load file.  Did it have a oldest time stamp?
        long currTS = currFile.lastModified();
        if (currTS < oldest) { oldest = currTS; }
      }
    }

    float differenceMinutes =
    /* calc in fractional minutes */
      (float)((((double)(ts - oldest))/1000.0)/60.0);
    return differenceMinutes;
  }
  
  static int delete(String filename)
  {
    if(new File(filename).delete())
      return 1;
    else return 0;
  }
  
  static void removeLockFile(File xmlFile)
  {
    String filename = xmlFile.getPath();
    filename = filename.substring(0, filename.toLowerCase().indexOf(XMLfileSuffix));
    String lockfile = filename + LockFileSuffix;
    File l = new File(lockfile);
    l.delete();
  }


  public static void logDeleteFileError(Connection conn, File f, 
                             String errorMessage)
  {
    StringBuffer sb = new StringBuffer("Could not delete file ");
    sb.append(f.getAbsolutePath());
    XMLLoader.m_log.error(sb.toString());
    try 
    {
      XMLLoader.logLoadError(conn, 0,f, sb.toString(), null,
                             errorMessage);
    } 
    catch (SQLException ex) 
    {
      XMLLoader.m_log.warn("Could not log file deletion error", ex);
    }
  }

  public static void deleteFile(Connection conn, File f, 
                                String errorMessage)
  {
    if (!f.delete())  logDeleteFileError(conn, f, errorMessage);
  }

  public static void renameLoadFile(File loadFile) 
  {
    String filename = loadFile.getAbsolutePath();
    // The EM_LOADER_ERR_DIR system property, if set, chooses the error directory; otherwise an
    // "errors" directory next to the load file is used.
    String errorDirName = 
      System.getProperty("EM_LOADER_ERR_DIR");
   
    File errorDir = null;
    if (errorDirName == null) 
    {
      /* default to an "errors" directory beside the load file */
      String errorDirPathname = 
        filename.substring(0, filename.lastIndexOf(File.separatorChar));
      errorDirName = errorDirPathname  + File.separator + "errors";
      errorDir     = new File(errorDirName);
    }
    else    errorDir = new File(errorDirName);

    /* create error directory if it does not exist ... */
    if ((!errorDir.exists()) && (!errorDir.mkdir())) 
    {
      XMLLoader.m_log.warn("renameLoadFile(): could not make directory "+errorDir.getPath());
        /* ... and if can't create, just simply delete the file
         */
      loadFile.delete();
      return;
    }
    
    String tmpString = filename.substring(0, 
                                          filename.toLowerCase().
                                          indexOf(XMLfileSuffix));
    // Keeps only the base name, for example "3000000042", without directory or suffix.
    int index = tmpString.lastIndexOf(File.separator);
    if (index >= 0)
    {
      tmpString = tmpString.substring(index+1);
    }

    SimpleDateFormat Iformat = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss");
    // The target name is the base name, then ".err", then the "_yyyy_MM_dd_HH_mm_ss" timestamp.
    String errorFileName = 
      errorDirName + File.separator + tmpString + ErrorFileSuffix +
      Iformat.format(new Date());
    // If the rename fails, the contents are copied character by character, and the original is
    // deleted afterwards whether or not the copy worked.
    if (!loadFile.renameTo(new File(errorFileName))) 
    {
      if (XMLLoader.m_log.isDebugEnabled())
      {
        XMLLoader.m_log.debug("renameTo did not work for file " + filename);
      }
      FileWriter trgWriter = null;
      FileReader srcReader = null;
      char copyBuffer[]    = new char[COPY_BUF_SIZE];
      try 
      {
        srcReader = new FileReader(filename);
        trgWriter = new FileWriter(errorFileName);
        int l;
        while ((l=srcReader.read(copyBuffer,0,copyBuffer.length))>=0) 
        {
          trgWriter.write(copyBuffer,0,l);
        }
      } 
      catch (IOException ex) 
      {
        XMLLoader.m_log.
          warn("Could not copy file " + filename +
               " to error directory", ex);
      }
      finally
      {
        try 
        {
          if (trgWriter != null)
          {
            trgWriter.close();
          }
          if (srcReader != null)
          {
            srcReader.close();
          }
        } 
        catch (IOException e) 
        {
        }
      }
      loadFile.delete();
    }
  }

  /**
   * Moves loadFile into the fileToSave directory under the same name; a non-directory only logs a
   * warning, and the rename is still tried.
   */
  static void saveLoadFile(File fileToSave, File loadFile)
  {
    String name = loadFile.getName();
   
    if(!fileToSave.isDirectory()){
      XMLLoader.m_log.warn("Failed to save load file: " + name +
                           ".  Save directory (" + 
                           fileToSave.getPath() + ") is not a valid directory.");
    }
    
    StringBuffer completePath = new StringBuffer(fileToSave.getPath());
    completePath.append(File.separatorChar);
    completePath.append(name);

    if(!loadFile.renameTo(new File(completePath.toString())))
    {
      XMLLoader.m_log.warn("Error writing the file (" + completePath.toString() + 
                           ") to the save directory.");
    }
  }
  
  /**
   * createNewFile is atomic, so only one caller gets true for a given load file; false means the
   * lock already exists or the xml file has vanished.
   */
  static boolean prepareLoadFile(File xmlFile, StringBuffer errorMessage) 
    throws Exception
  {
    File lockfile = null;
    try 
    {
      String filename = xmlFile.getPath();
      filename = filename.substring(0, filename.toLowerCase().indexOf(XMLfileSuffix));
      String lockfileName = filename + LockFileSuffix;
      lockfile = new File(lockfileName);
      if (!lockfile.createNewFile()) {
        return false;
      }
      // check again to see if the xml file is still there
      if (!xmlFile.exists()) {
        lockfile.delete();
        return false;
      }
      // mark this lockfile for deletion upon exit. 
      lockfile.deleteOnExit(); 
      return true;
    } 
    catch (Exception lex) 
    {
      /* We failed to create the lock file; record the error and rethrow.
         The file stays as is in the receive directory. */
      errorMessage.append(" Error creating lock file ").append(lockfile.getPath());
      throw lex;
    }
  }
  // Parses the 10-digit counter that follows the designator character.
  private static int getNumberFromFilename(String filename)
  {
    // For example, "3000000042.xml" gives 42.
    return Integer.parseInt(filename.substring(1,11));
  }
  
  /**
   * Zeroes both arrays and then makes one pass over the sorted names, grouped by designator; the
   * arrays are indexed by each designator's position in the designators string. For example, names
   * 1…03, 1…07 and 2…01 give start[1]=2, last[1]=7, start[2]=0, last[2]=1.
   */
  public static void recoverCounters(File dir, String designators,
                                     int lastCounters[], int startCounters[])
  {
    String filelist[] = dir.list(new ThreadFileFilter(designators));
    for(int i=0; i < lastCounters.length; i++)
    {
      lastCounters[i] = 0;
      startCounters[i] = 0;
    }
    if(filelist == null || filelist.length == 0) return;
    
    List list = Arrays.asList(filelist);
    Collections.sort(list);
    char cur_designator = 0;
    char designator;
    int designator_index = -1;  // index of current designator in designators
    
    boolean save_start_counter = false;
    
    for(int i=0, rsize=list.size(); i < rsize; i++)
    {
      // Because the list is sorted, all names sharing a designator sit next to each other, so a
      // change of first character ends the previous group.
      designator = ((String)list.get(i)).charAt(0);
      
      // detect transitions
      if(i == 0)  // first record
        save_start_counter = true;
      else if(designator != cur_designator)
      {  // save the last count, start the next increment
        // The name just before the change holds the highest counter of the group that is closing.
        lastCounters[designator_index] =
          getNumberFromFilename((String) list.get(i-1));
        save_start_counter = true;
      }
      if(save_start_counter)
      {
        cur_designator = designator;
        designator_index = designators.indexOf(cur_designator);
        startCounters[designator_index] =
          getNumberFromFilename((String) list.get(i)) - 1;
      }

      save_start_counter = false;
    }
    
    // Save the last count of the final designator
    if(designator_index != -1)
    {
      // The last name in the list holds the highest counter of the final group.
      lastCounters[designator_index] =
        getNumberFromFilename((String) list.get(list.size()-1));
    }
    return;
  }

}
