package oracle.sysman.eml.misc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import oracle.sysman.emSDK.emd.comm.EMDClient;

/**
 * Tool to make some EMD operations on multiple EMDs simply
 * specify a file containing EMD urls.
 * <br><br>
 * each line of the file specified in constructor/main represents
 * a single EMD url
 * <br><br>
 * NOTE: All EMD urls should be accessible without authentication
 * <br><br>
 * NOTE: Blank lines and lines with only comments(lines
 * with '#' as the first non-space char) are ignored
 */
public class EmdOp
{
  /**
   * Parallel to m_emdUrls: index i of each refers to the same EMD.
   */
  private EMDClient[] m_emds = null;
  private String[]    m_emdUrls = null;

  private void init(String[] urls)
  {
    m_emdUrls = urls;
    m_emds = new EMDClient[urls.length];
    for (int i=0; i<urls.length; i++)
    {
      m_emds[i] = EMDClient.createRemoteEMDClient(m_emdUrls[i]);
    }
  }
  /**
   * Constructs an EmdOp object by providing a list of direct remote
   * EMD urls. These urls should be accessible
   * without authentication
   * @param  urls string array of remote EMD urls
   */
  public EmdOp(String[] urls)
  {
    init(urls);
  }

  /**
   * Constructs an EmdOp object by providing name of the file
   * containing list of EMD urls. EmdOp parses the file and
   * discovers a list of EMD urls.
   * <br><br>
   * NOTE: Blank lines and lines with only comments(lines
   * with '#' as the first non-space char) are ignored
   * @param  fname string holding full path of the input file
   * @throws FileNotFoundException if file not found
   * @throws IOException if supplied file is unable to be read
   */
  public EmdOp(String fname) throws FileNotFoundException, IOException
  {
    ArrayList          urls = new ArrayList();
    BufferedReader     br = null;
    // Never assigned; closing br also closes the FileReader it wraps.
    FileReader         fr = null;

    try {
      String tmp = null;
      int c = 0;
      br = new BufferedReader(new FileReader(fname));
      while( (tmp = br.readLine()) != null)
      {
        tmp = tmp.trim();
        // Lines are trimmed first, so leading spaces before '#' still mark a comment and
        // surrounding whitespace never reaches the URL.
        if (tmp.length() == 0 || tmp.charAt(0) == '#')
        {
          //ignore blank lines and comment lines(lines with
          //first non-blank char as '#')
          continue;
        }
        // c always equals urls.size(), so the array below is sized exactly for toArray to fill it.
        c++;
        urls.add(tmp);
      }
      String[] emdUrls = new String[c];
      urls.toArray(emdUrls);
      init(emdUrls);
    }
    finally
    {
      if (br != null)
        br.close();
      if (fr != null)
        fr.close();
    }
  }

  /**
   * Operation supported at this time is invoking refreshSubsystems()
   * on all specified EMD urls
   */
  public void refresh()
  {
    // Each EMD is refreshed independently; one failure is reported and the loop continues with the
    // next.
    for(int i=0; i<m_emds.length; i++)
    {
      try
      {
        System.out.print("Refreshing EMD at "+m_emdUrls[i]+"....");
        m_emds[i].refreshSubsystems();
        System.out.println("Refreshed!");
      }
      catch(Exception ex)
      {
        // The newline ends the "Refreshing..." line printed without one.
        System.out.println("\nUnable to refresh emd("+i+"):"+
                           ex.toString());
      }
    }
  }

  /**
   * @param args information is specified as a file, containing
   * EMD urls, one per line. First argument on command line should
   * be the name of the file holding EMD url list
   */
  public static void main(String[] args)
  {
    if (args.length == 0)
    {
      System.out.println(
        "Filename expected as first argument");
      System.out.println(
        "Put each EMD url on a separate line in the file");
      // Exits with status 1 before args[0] would throw.
      System.exit(1);
    }

    String fname = args[0];
    try
    {
      new EmdOp(fname).refresh();
    }
    catch (Exception ioe)
    {
      ioe.printStackTrace();
    }
  }
}
