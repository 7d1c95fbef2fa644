/*
 * SAX handler that turns the target types config file into a map from each targetType id to a list
 * of WebappKeyMetric objects built from the metric elements that follow it. A targetType start tag
 * creates a fresh list and stores it under its id at once, so later metric tags add to it through
 * the shared m_type and m_metrics fields. If no targetType tag is seen, the map stays null.
 */
package oracle.sysman.eml.webapp.data;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***
 * Handles the XML tags in the webapp target types configuration file and
 * builds a table of key metrics per target type.<p>
 *
 */
class WebappTargetTypeContentHandler extends DefaultHandler
{
  private static final Category log =
    Category.getInstance( WebappTargetTypeContentHandler.class );

  private HashMap m_metricTable;
  private String m_type;
  private ArrayList m_metrics;

  public WebappTargetTypeContentHandler()
  {
  }

  public HashMap getKeyMetricTable()
  { return m_metricTable; }

  public void startElement( String uri, String localName,
                            String qName, Attributes attributes )
  {
    if( qName.equals( "targetType" ) ) {
      m_type = attributes.getValue( "id" );
      m_metrics = new ArrayList();
      if( m_metricTable == null )
        m_metricTable = new HashMap();
      // A repeated id replaces the earlier list in the map.
      m_metricTable.put( m_type, m_metrics );
    }
    else if( qName.equals( "metric" ) ) {
      String metricName = attributes.getValue( "name" );
      String metricColumn = attributes.getValue( "column" );
      String metricCategory = attributes.getValue( "category" );
      String isComponentSummary = attributes.getValue( "componentSummary" );
      boolean compSummary = false;
      // A missing attribute means false, and Boolean.valueOf is true only for "true" in any case,
      // so "yes" gives false.
      if( isComponentSummary != null )
        compSummary = ( Boolean.valueOf( isComponentSummary ) ).booleanValue();
      WebappKeyMetric metric = new WebappKeyMetric(
        m_type, metricName, metricColumn, metricCategory, compSummary );
      m_metrics.add( metric );
    }
  }

  public void endElement( String uri, String localName, String qName )
  {
  }

  /**
   * These three methods only log the SAX exception and never rethrow it.
   */
  public void warning( SAXException exception )
  { log.error( exception ); }

  public void error( SAXException exception )
  { log.error( exception ); }

  public void fatalError( SAXException exception )
  { log.error( exception ); }

}
