package oracle.sysman.emSDK.conf.sw;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ewt.alert.Alert;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.sysman.emSDK.conf.TargetInstaller;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;

/**
 * Class to switch the active EMD home.
 *
 * Syntax:
 *   SwitchEMD [<home with EMD> ...] [-oui <OUI location>] [-silent [<home with EMD>]]
 */
public class SwitchEMD
{
  /** parameter selecting an EM home without UI. @ignore */
  private static final String SILENT_SWITCH           = "-silent";

  /** parameter indicating -oui home. @ignore */
  private static final String OUI_HOME_SWITCH         = "-oui";

  // following parameters are for testing

  /** parameter indicating test mode. @ignore */
  private static final String TEST_SWITCH             = "-test";

  /** parameter indicating EM home list is empty. @ignore */
  private static final String TEST_NO_HOMES_SWITCH    = "-testNoHomes";

  /** parameter indicating there is no active EM home. @ignore */
  private static final String TEST_NO_ACTIVE_EMD_SWITCH = "-testNoActiveEMD";


  /** indicate -oui switch value. @ignore */
  private static String m_ouiHome              = null;

  /** indicate active EM home. @ignore */
  private static String m_activeEMD            = null;

  /** -silent switch value; null when UI should appear. @ignore */
  private static String m_silentSelection = null;


  /** indicate test mode. @ignore */
  private static boolean m_test                = false;

  /** indicate EM home list is empty. @ignore */
  private static boolean m_testNoHomes         = false;

  /** indicate there is no active EM home. @ignore */
  private static boolean m_testNoActiveEMD     = false;


  /** indicate installed EM home list. @ignore */
  private static Vector m_emdHomes             = null;

  /** message bundle containing all user visible strings. @ignore */
  private static ResourceBundle m_msgBundle = null;

  static
  {
    m_msgBundle = ResourceBundle.getBundle(SwMsg.class.getName(), Locale.getDefault());
  }


  /**
   * Get message represented by key from message bundle.
   *
   * @param key the key
   * @param isError is this an error message
   * @return message string
   */
  private static String getMessage(final String key, final boolean isError)
  {
    return getMessage(key, isError, null);
  }


  /**
   * Get message represented by key from message bundle.
   *
   * @param key the key
   * @param isError is this an error message
   * @param args arguments for message
   * @return message string
   */
  private static String getMessage(final String key,
                                   final boolean isError,
                                   final Object[] args)
  {
    return LoadDetachedInventory.getMessage(key, isError, args);
  }


  /**
   * Find home index in home list. The home list holds name/path pairs: at
   * an even index is the name of a home and at the following index is the
   * absolute path of that home.
   *
   * @param home name or absolute path of home
   * @param homeList list to search
   * @return index of the matching home name, or -1 if not found
   */
  private static int findHomeIndex(final Object home,
                                   final Vector homeList)
  {
    for(int i = 0; i < homeList.size(); i++)
    {
      if (home.equals(homeList.elementAt(i)))
      {
        // A match on a path at an odd index still yields the even index of its name, e.g. a match
        // at index 3 returns 2, so callers always get the start of a pair.
        return i - (i % 2); // move back to integer mod home name
      }
    }

    return -1;
  }


  /**
   * Remove the name/path pair matching home from list.
   *
   * @return true if the home was found and removed
   */
  private static boolean removeHome(final Vector homeList,
                                    final Object home)
  {
    final int i = findHomeIndex(home, homeList);
    if (i >= 0)
    {
      // The path at i + 1 is removed before the name at i, so index i still points at the name
      // when it is removed.
      homeList.removeElementAt(i + 1);
      homeList.removeElementAt(i);

      return true;
    }

    return false;
  }


  /**
   * Remove home name contained with listOfHomeNames from homeList.
   *
   * @param homeList list to remove from
   * @param listOfHomeNames list to remove from homeList
   */
  private static void removeHomes(final Vector homeList,
                                  final Vector listOfHomeNames)
  {
    for(int i = 0; i < listOfHomeNames.size(); i++)
    {
      if (removeHome(homeList, listOfHomeNames.elementAt(i)))
      {
        if (homeList.size() == 0)
        {
          break; // exit loop
        }
      }
    }
  }


  /**
   * Get the installed EM homes; the list is read once and then cached.
   *
   * @return return name/home combination
   */
  private static Vector getEMDHomes()
  {
    // The list is built only once, so test switches and -oui must be parsed before the first call.
    if (m_emdHomes == null)
    {
      if (m_testNoHomes)
      {
        m_emdHomes = new Vector();
      }
      else if (m_test)
      {
        // create dummy home list
        Vector emdHomes = new Vector();

        emdHomes.addElement("OH1");
        emdHomes.addElement("c:\\home1");
        emdHomes.addElement("OH2");
        emdHomes.addElement("c:\\home2");
        emdHomes.addElement("OH3");
        emdHomes.addElement("c:\\home3");

        m_emdHomes = emdHomes;
      }
      else
      {
        //	determine loc of inventory
        if((m_ouiHome == null) || (m_ouiHome.length() == 0))
        {
          try
          {
            OiipgPropertyLoader oiipgPL = new OiipgPropertyLoader();
            m_ouiHome = oiipgPL.getLocationFileLoc() ;
            if((m_ouiHome == null) || (m_ouiHome.length() == 0))
            {
              Object[] param = {OUI_HOME_SWITCH};
              String msg = getMessage("1004", true, param);
              throw new IllegalArgumentException(msg);
            }
          }
          catch(IOException ioe)
          {
              Object[] param = {OUI_HOME_SWITCH};
              String msg = getMessage("1004", true, param);
              throw new IllegalArgumentException(msg);
          }
        }

        //	get all homes
        m_emdHomes = LoadDetachedInventory.getEMDHomes(m_ouiHome);
      }
    }

    return m_emdHomes;
  }


  /**
   * Get the the active EMD. If no active EM home is found, an empty string is
   * returned.
   *
   * @return active EMD
   */
  private static String getActiveEMD()
  {
    if (m_activeEMD == null)
    {
      if (m_testNoActiveEMD)
      {
        m_activeEMD = "";
      }
      else if (m_test)
      {
        // use path of second dummy home
        m_activeEMD = getEMDHomes().elementAt(3).toString();
      }
      else
      {
        // determine active EMD
        m_activeEMD = TargetInstaller.getEmLoc();
        if (m_activeEMD == null)
        {
          // The empty string stands for "no active home" so that callers can test the length
          // without a null check.
          m_activeEMD = "";
        }
      }
    }

    return m_activeEMD;
  }


  /**
   * Allow switching EMD to EMD located at <code>emd</code>.
   * @param emd to switch to
   * @return false if the EMD location could not be set, otherwise true
   */
  private static boolean switchEMD(final String emd)
  {
    final String activeEMD = getActiveEMD();

    if (activeEMD.length() == 0)
    {
      // determine message
      final Object[] param2 = {emd};
      final String msg = getMessage("3034", false, param2);
      System.out.println(msg);
    }
    else
    {
      // determine message
      final Object[] param1 = {activeEMD, emd};
      final String msg = getMessage("3033", false, param1);
      System.out.println(msg);
    }

    // set the home that we want to switch to
    if (!m_test)
    {
      try
      {
        TargetInstaller.setEmLoc(emd);
      }
      catch (final IOException error)
      {
        // determine error message
        final String title = getMessage("3040", false);
        final String contents1 = getMessage("1008", false);
        final String contents = contents1 + "\n\n" + error.getMessage();
        // display error
        final Alert alert = new Alert(new BufferedFrame(), contents, 1, 1);
        alert.setTitle(title);
        alert.runAlert();

        return false;
      }
    }

    return true;
  }


  /**
   * Remove the last added EM home from installer.
   */
  private static void removeLastEMD()
  {
    try
    {
      TargetInstaller.removeEmLoc();
    }
    catch (final IOException error)
    {
      error.printStackTrace();
    }
  }


  /**
   * Select EM home from inventory.
   *
   * @param required true = select EM home, false exit
   * @param homes list of possible home
   * @return true if user has selected EM home otherwise false
   */
  private static boolean selectEMD(final boolean required, final Vector homes)
  {
    // determine if UI should appear
    if (m_silentSelection != null)
    {
      return selectEMDSilently(required, homes);
    }

    // silent is not provided so use UI
    return userSelectEMD(required, homes);
  }


  /**
   * Allow switching EMD via command line.
   *
   * @param required true = select EM home, false exit
   * @param homes list of possible home
   * @return true if user has selected EM home otherwise false
   */
  private static boolean selectEMDSilently(final boolean required,
      final Vector homes)
  {
    // determine if an EM home was given
    if (m_silentSelection.length() > 0)
    {
      // ensure the silent selection is actually an EM home
      if ( findHomeIndex(m_silentSelection, homes) >= 0 )
      {
        return switchEMD(m_silentSelection);
      }

      // silent selection is not a valid EM home so indicate error
      final Object[] param = {m_silentSelection};
      final String msg = getMessage("1001", true, param);
      throw new IllegalArgumentException(msg);
    }

    // determine if EM home is required
    if (required)
    {
      // indicate most recent EM home
      if (homes.size() > 0)
      {
        // The first pair in the list is taken, and its path at index 1 is passed, not the name at
        // index 0.
        return switchEMD(homes.elementAt(1).toString());
      }

      // no EM home to switch to so remove previous added EM home
      removeLastEMD();

      // indicate error
      final String msg = getMessage("1002", true);
      throw new IllegalArgumentException(msg);
    }

    // indicate error
    final Object[] param = {SILENT_SWITCH};
    final String msg = getMessage("1003", true, param);
    throw new IllegalArgumentException(msg);
  }


  /**
   * Allow user to Switch EMD via UI.
   *
   * @param required true = select EM home, false exit
   * @param homes list of possible home
   * @return true if user has selected EM home otherwise false
   */
  private static boolean userSelectEMD(final boolean required, final Vector homes)
  {
    // determine title and message based on whether required or not
    String title = null;
    String header1 = null;
    String header2 = null;

    // prepare UI
    final boolean emdFound = (homes.size() > 0);
    if (emdFound)
    {
      if (required)
      {
        title = "3011";
        header1 = "3012";
        header2 = "3015";
      }
      else
      {
        title = "3001";
        header1 = "3002";
        header2 = "3004";
      }
    }
    else
    {
      if (required)
      {
        title = "3011";
        header1 = "3012";
        header2 = "3013";
      }
      else
      {
        title = "3001";
        header1 = "3002";
        header2 = "3003";
      }
    }

    // determine active EMD
    final String activeEMD = getActiveEMD();
    // With no active home, the header changes to the message that takes no active-home argument.
    if (activeEMD.length() == 0)
    {
      header1 = "3000";
    }

    // determine translatable strings to user
    title = getMessage(title, false);
    Object[] param = {activeEMD};
    header1 = getMessage(header1, false, param);
    header2 = getMessage(header2, false);
    final String contents = header1 + "\n\n" + header2 + "\n\n";

    // get EM home from user
    final boolean result = userSwitchEMD(required, homes, title, contents);

    // no EM home could be selected so remove the previously added EM home
    if (!emdFound && required)
    {
      removeLastEMD();
    }

    return result;
  }


  /**
   * Get user selection for EM home. If switching to the selected EM home
   * fails, display UI again; stop when the user cancels or the switch
   * succeeds.
   *
   * @param required true = user must select EM home, false exit
   * @param homes list of EM home
   * @param title use as title when displaying UI
   * @param contents use as contents when displaying UI
   * @return always true
   */
  private static boolean userSwitchEMD(final boolean required,
                                       final Vector homes,
                                       final String title,
                                       final String contents)
  {
    // determine if user has canceled dialog
    String newEMDSelection = null;
    do
    {
      // display dialog
      newEMDSelection = getUsersEMDChoice(required, homes, title, contents,
          newEMDSelection);
    }
    while ((newEMDSelection != null) && !switchEMD(newEMDSelection));

    // Cancelling the dialog also returns true, so the process exits with status 0.
    return true;
  }


  /**
   * Get EMD home from user via a dialog listing the EM homes.
   *
   * @param required true = user must select EM home, false exit
   * @param homes list of EM home
   * @param title use as title when displaying UI
   * @param contents use as contents when displaying UI
   * @param emd contains EMD to select by default
   * @return Return null if user presses CANCEL otherwise name of selected EMD
   * home location
   */
  private static String getUsersEMDChoice(final boolean required,
                                          final Vector homes,
                                          final String title,
                                          final String contents,
                                          final String emd)
  {
    final boolean emdFound = (homes.size() > 0); // is EMD found and so list should appear

    // determine type of dialog to display
    final int type = (required ? 1 : 2);
    int options = 1;
    if (emdFound)
    {
      // The extra option bit is set only when a home list is shown; without homes, OK returns null
      // because list stays null.
      options |= 4;
    }
    final Alert alert = new Alert(new BufferedFrame(), contents, type, options);
    alert.setTitle(title);
    // determine string to use to add label to option list
    LabelChoice list = null;
    if (emdFound)
    {
      // get name to use for list label
      final String labelKey = "3020";
      final String message = getMessage(labelKey, false);
      String helpText =  getMessage("3030", false);
      // create new list and add as extra component to dialog
      list = new LabelChoice(message, homes, 2, helpText);
      if (emd != null)
      {
        list.setDefault(emd);
      }
      alert.setExtraComponent(list);
    }

    // determine selection chosen by user
    if (1 == alert.runAlert() && list != null)
    {
      // determine selected EM home
      final int selectedEM = list.getSelectedIndex();
      final Vector emdHomes = getEMDHomes();
      // The list holds name/path pairs, so the row chosen in the dialog maps to its path at index
      // selectedEM * 2 + 1; row 1 maps to element 3. The cached home list is the same Vector the
      // dialog was given, with the listed or active homes already removed, so rows and pairs line
      // up.
      return emdHomes.elementAt((selectedEM * 2) + 1).toString();
    }

    System.out.println("EMD was not changed");
    return null;
  }


  /**
   * Parse parameters and set the switches found.
   *
   * @param params command line arguments
   * @return other (not recognized argument)
   * @see #m_silentSelection
   * @see #m_ouiHome
   */
  private static Vector parseParams(final String params[])
  {
    // collect non recognized parameters
    final Vector other = new Vector();

    // loop through all parameters
    for(int i = 0; i < params.length; i++)
    {
      // determine if parameter is switch
      if (params[i].equalsIgnoreCase(OUI_HOME_SWITCH))
      {
        m_ouiHome = "";
        // is there any valid parameters remaining
        if ((i + 1) < params.length)
        {
          // save parameters
          m_ouiHome = params[++i];
        }
      }
      else if (params[i].equalsIgnoreCase(SILENT_SWITCH))
      {
        // add default silent switch
        m_silentSelection = "";
        // is there any valid parameters remaining
        if ((i + 1) < params.length)
        {
          // save parameters
          m_silentSelection = params[++i];
        }
      }
      else if (params[i].equalsIgnoreCase(TEST_SWITCH))
      {
        // test mode so use dummy homes
        m_test = true;
      }
      else if (params[i].equalsIgnoreCase(TEST_NO_HOMES_SWITCH))
      {
        // emulate no EM homes
        m_testNoHomes = true;
      }
      else if (params[i].equalsIgnoreCase(TEST_NO_ACTIVE_EMD_SWITCH))
      {
        // emulate no active EMD
        m_testNoActiveEMD = true;
      }
      else
      {
        // add non parsed parameter
        other.addElement(params[i]);
      }
    }

    return other;
  }


  /**
   * This is main function.
   *
   * @param params command line arguments
   */
  public static final void main(String[] params)
  {
    // parse all parameters
    final Vector other = parseParams(params);

    // homes listed on the command line require a switch
    final boolean required = (other.size() > 0);

    // determine active EMD
    boolean result = false;
    final String activeEMD = getActiveEMD();

    // determine if homes exist
    if (required)
    {
      if (activeEMD.length() == 0)
      {
        final String message = getMessage("3000", false);
        System.out.println(message);
        result = true;
      }
      else if (findHomeIndex(activeEMD, other) < 0)
      {
        final Object[] parmsA = {activeEMD};
        final String message = getMessage("3032", false, parmsA);
        System.out.println(message);
        result = true;
      }
      else
      {
        // remove listed homes from home list
        final Vector emdHomes = getEMDHomes();
        // The homes given on the command line are taken out of the cached list before choosing, so
        // none of them can be offered or picked as the new home.
        removeHomes(emdHomes, other);

        // With homes listed on the command line a switch is required; a silent run then falls back
        // to the first remaining home.
        result = selectEMD(true, emdHomes);
      }
    }
    else
    {
      // remove active EMD as valid EM home in home list
      final Vector emdHomes = getEMDHomes();
      if (activeEMD.length() > 0)
      {
        // The active home is hidden from the choices so the user is never offered a switch to the
        // home that is already active.
        removeHome(emdHomes, activeEMD);
      }

      result = selectEMD(false, emdHomes);
    }

    // exit with termination status
    System.exit((result ? 0 : 1));
  }
}
