package oracle.sysman.emSDK.tgt.home;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Container bean for maintaining a list of related targets.
 * The following services are available from this pagelet:
 * <ul>
 *  <li> Maintaining the name and type of a target.</li>
 * </ul>
 * <p>
 * The attributes available for the servlet request are as follows:
 * <ul>
 *  <li> relatedTargets - Related target found for this targets home page. </li>
 * </ul>
 *
 * @see HomePageHandler
 *
 */
public class RelatedTargets
{
  private List m_targetList;
  private PageInfo m_pageInfo;
  // display only the host even if additional
  // targets prepaired
  private boolean m_hostOnly=false;

  private static final String RELATED_NAME_KEY = "name";
  private static final String RELATED_TYPE_KEY = "type";
  private static final String RELATED_LIST_KEY = "relatedTargets";

  /**
   * Constructor that keeps the page info.
   */
  public RelatedTargets( PageInfo pageInfo )
  {
    m_targetList = new LinkedList( );
    m_pageInfo = pageInfo;
  }

  /**
   * This only prepares the information.
   *
   * Adds a target to the list of related targets.
   * Usage:
   * <pre>
   *
   * RelatedTargets targets = new RelatedTargets( pageInfo );
   *
   * for ( i = 0; i < list.size( ); i++ )
   * {
   *    targets.addTarget( name, type );
   * }
   *
   * </pre>
   * @param name The targets display name
   * @param type The targets type
   */
  public final void addTarget( String name, String type ) {
    Map record = new HashMap( );

    record.put( RELATED_NAME_KEY,
                name );

    record.put( RELATED_TYPE_KEY,
                type );

    // Entries keep insertion order. Duplicates are not filtered, so adding the same target twice
    // lists it twice.
    m_targetList.add( record );
  }

  /**
   * Gets the related target list that is set in this pagelet.
   *
   * @return The related list.
   */
  public List getRelatedTargets( ) {
    return m_targetList;
  }

  /**
   * Sets the flag to display only the host.
   */
  public void setHostOnly(boolean hostOnly) {
    // This is only a flag read by the rendering page. The prepared target list stays intact either
    // way.
    m_hostOnly = hostOnly;
  }

  /**
   * True if only the host is to be displayed.
   */
  public boolean isHostOnly() {
    return m_hostOnly;
  }

  /**
   * Gets a map of url properties in effect for this page.
   *
   * @return Page property map.
   */
  protected final Map getUrlProperties() {
    return m_pageInfo.getProperties();
  }

  /**
   * Adds the pagelets properties to the current request.
   * This method is sometimes overridden in a subclass.
   *
   * @param pageInfo The pageInfo object to handle this request
   */
  public void addToServletRequest( PageInfo pageInfo )
  {
    // Sets the request attribute "relatedTargets" to the live list. Each entry is a map with keys
    // "name" and "type".
    pageInfo.getServletRequest( ).setAttribute( RELATED_LIST_KEY,
                                                getRelatedTargets( ) );
  }
}
