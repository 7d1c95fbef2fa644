package oracle.sysman.emSDK.chart;

/**
 * EmChartImageMapItem is an individual drill down destination and tool tip (description).
 *
 */

public class EmChartImageMapItem 
{

/**
 * Create a new EmChartImageMapItem bean. <BR>
 *
 */

  public EmChartImageMapItem( String description, String destination )
  {
      // Calling setDescription marks the description as user-set even when it is null.
      setDescription(description);
      setDestination(destination);
  }


/**
 * Create a new EmChartImageMapItem bean with no description. <BR>
 *
 */

  public EmChartImageMapItem(  String destination )
  {
      // The description stays null and isDefaultDescription stays true, so the tick label is used.
      setDestination(destination);
  }


/**
 * Sets the description of the item.
 * @param description String
 */

  public void setDescription(String description)
  {
      m_defaultDescription = false;
      m_description = description;      
  }

  
/**
 * Gets the description of the item.
 * @return String
 */
  public String getDescription()
  {
      return m_description;
  }

/**
 * Sets the destination of the item.
 * @param destination String
 */

  public void setDestination(String destination)
  {    
      m_destination =  destination;
  }

  
/**
 * Gets the destination of the item.
 * @return String
 */
  public String getDestination()
  {
      return m_destination;
  }
  
/**
 * isDefaultDescription returns true if the description is not user-set but rather 
 * the value in the tick label used.
 * @return boolean is the description the same as the tick label
 */
  public boolean isDefaultDescription()
  {
      return m_defaultDescription;
  }
  
/**
 * Sets MouseOver String.
 * @param mouseOverDestination String
 */

  private void setMouseOverDestination(String mouseOverDestination)
  {    
      m_mouseOverDestination =  mouseOverDestination;
  }
  
/**
 * Gets MouseOver String.
 * @return String
 */
  private String getMouseOverDestination()
  {
      return m_mouseOverDestination;
  }
  
  
/**
 * Sets MouseOut String.
 * @param mouseOutDestination String
 */

  private void setMouseOutDestination(String mouseOutDestination)
  {    
      m_mouseOutDestination =  mouseOutDestination;
  }
  
/**
 * Gets MouseOut String.
 * @return String
 */
  private String getMouseOutDestination()
  {
      return m_mouseOutDestination;
  }
  
    /**
     * Only setDescription clears this flag; it never returns to true.
     */
    private boolean m_defaultDescription=true;
  private String m_description, m_destination, m_mouseOverDestination,m_mouseOutDestination;
  


}
