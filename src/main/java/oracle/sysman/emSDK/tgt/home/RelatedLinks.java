package oracle.sysman.emSDK.tgt.home;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Container bean for maintaining a list of related links.
 * The following services are available from this pagelet:
 * <ul>
 *  <li> Maintaining a page related link name, description and link.</li>
 * </ul>
 * <p>
 * The attributes available for the servlet request are as follows:
 * <ul>
 *  <li> relatedLinks - Related links found for this targets home page. </li>
 * </ul>
 *
 */
public class RelatedLinks
{
  private List m_linkList;
  private PageInfo m_pageInfo;

  private static final String RELATED_NAME_KEY = "name";
  private static final String RELATED_DESC_KEY = "desc";
  private static final String RELATED_LINK_KEY = "link";

  private static final String RELATED_LIST_KEY = "relatedLinks";

  /**
   * Constructor that keeps the page info.
   */
  public RelatedLinks( PageInfo pageInfo )
  {
    m_linkList = new LinkedList( );
    m_pageInfo = pageInfo;
  }

  /**
   * Adds a link in the related links pagelet for a target's homepage.
   * Usage:
   * <pre>
   *
   * RelatedLinks links = new RelatedLinks( pageInfo );
   *
   * Map link = links.addRelatedLink( "Add the name here",
   *                                  "Add description here",
   *                                  "Add link here" );
   *
   * </pre>
   * @param name The name of the link
   * @param desc The description of the link
   * @param link The link
   */
  public final Map addRelatedLink( String name,
                                   String desc,
                                   String link ) {
    Map record = new HashMap( );

    record.put( RELATED_NAME_KEY,
                name );

    record.put( RELATED_DESC_KEY,
                desc );

    record.put( RELATED_LINK_KEY,
                link );

    // The same map instance is returned and kept in the list, so changes made by the caller show
    // up in the rendered links.
    m_linkList.add( record );

    return( record );
  }

  /**
   * Adds a set of links into this object.
   *
   * @param from the RelatedLinks to copy links from
   */
  public final void appendLinks( RelatedLinks from ) {
    if( from != null ) {
      // Records are shared rather than copied, so both objects refer to the same maps. Appending
      // an object to itself would loop forever, because the list grows while it is being read.
      List fromList = from.getRelatedLinks( );

      if( fromList != null ) {
        for( int inx = 0; inx < fromList.size( ); inx++ ) {
          Map aRecord = ( Map )fromList.get( inx );
          m_linkList.add( aRecord );
        }
      }
    }
  }

  /**
   * Gets the related links list that is set in this pagelet.
   *
   * @return The related links list.
   */
  public List getRelatedLinks( ) {
    // The live list is returned, and the request attribute set below refers to it too, so links
    // added afterwards still appear.
    return m_linkList;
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
   * Adds the pagelets properties to the current request as an attribute.
   * This method is sometimes overridden in a subclass.
   *
   * @param pageInfo The pageInfo object to handle this request
   */
  public void addToServletRequest( PageInfo pageInfo )
  {
    // Sets the request attribute "relatedLinks". Each entry is a map with keys "name", "desc" and
    // "link".
    pageInfo.getServletRequest( ).setAttribute( RELATED_LIST_KEY,
                                                getRelatedLinks( ) );
  }
}
