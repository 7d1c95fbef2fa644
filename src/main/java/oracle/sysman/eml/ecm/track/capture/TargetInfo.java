package oracle.sysman.eml.ecm.track.capture;

public class TargetInfo extends CaptureConstants
{
  private String      m_targetName;            // target name.
  private String      m_targetType;            // target type.
  private String      m_displayTargetName;     // target's display name

  /**
   * Fields start as empty strings so getters return "" rather than null before any setter is
   * called.
   */
  public TargetInfo()
  {
    m_targetName="";
    m_targetType="";
    m_displayTargetName="";
  }
 /**
   ** setTargetName
   ** sets the name of the target
   **/

   public void setTargetName(String pString)
   {
      m_targetName = pString;
   }


   public void setDisplayTargetName(String pString)
   {
      m_displayTargetName = pString;
   }
   
	public void setTargetType(String pString)
    {
      m_targetType = pString;
    }
	  
   /**
   ** getTargetName
   ** Returns the name of the target from this object
   **/

   public String getTargetName()
   {
     return m_targetName;
   }

	/**
	 * Holds the type read from the repository row, which is what DTD targets are built from.
	 */
	public String getTargetType()
	{
		return m_targetType;
	}

   /**
   ** getDisplayTargetName
   ** Returns the name of the target from this object as displayed in this table
   **/
	public String getDisplayTargetName()
	{
      return m_displayTargetName;
	}
   
  }
