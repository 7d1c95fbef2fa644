package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.util.Date;

/**
 * <p>
 * This class represents a single data item for an emChart timeband bean.
 * These objects describe the important properties that are needed for drawing
 * an item on the timeband.
 * </p>
 */
public class EmChartTimebandItem
{
    /**
     * <p>
     * Constructor that takes only the start and end dates.  This is similar to 
     * using the full constructor with the iconFilename parameter set to null.
     * </p>
     */
    public EmChartTimebandItem(Date start, Date end)
    {
        // Gives no color, no icon and not selected.
        this(start, end, null, null, false, false);
    }

    
    /**
     * <p>
     * Constructor that takes the start and end dates, an icon filename and
     * whether the icon is taken from the images directory.
     * </p>
     */
    public EmChartTimebandItem(Date start, Date end, String iconFilename, boolean isAbsolute)
    {
        // The isAbsolute argument is passed as useImagesDir unchanged.
        this(start, end, null, iconFilename, isAbsolute, false);
    }

    
    /**
     * <p>
     * General constructor
     * </p>
     */
    protected EmChartTimebandItem(Date start, Date end, Color color, 
                                  String iconFilename, boolean useImagesDir, boolean isSelected)
    {
        m_start = start;
        m_end   = end;
        
        m_color = color;
        m_iconFilename = iconFilename;
        m_bUseImagesDirectory = useImagesDir;

        m_bSelected = isSelected;
    }

    
    /**
     * <p>
     * Returns the start date of the timeband item.
     * </p>
     */
    public Date getStartDate() 
    {
        return m_start;
    }

    public Date getEndDate() 
    {
        return m_end;
    }
    

    public void setIconFilename(String iconFilename, boolean useImagesDir)
    {
        m_iconFilename = iconFilename;
        m_bUseImagesDirectory = useImagesDir;
    }


    public void setIconFilename(String iconFilename)
    {
        // The one-argument form always clears the images-directory flag.
        setIconFilename(iconFilename, false);
    }

    
    public String getIconFilename()
    {
        return m_iconFilename;
    }


    public boolean useImagesDirectory()
    {
        return m_bUseImagesDirectory;
    }


    public void setSelected(boolean isSelected)
    {
        m_bSelected = isSelected;
    }


    public boolean getSelected()
    {
        return m_bSelected;
    }


    public void setAlignment(String mAlignment)
    {
      m_alignment = mAlignment;
    }


    public String getAlignment()
    {
      return m_alignment;
    }


    public void setSelectionDest(String selectionDest)
    {
        m_selectionDest = selectionDest;
    }


    public String getSelectionDest()
    {
        return m_selectionDest;
    }


    public void setSelectionDestType(String selectionDestType)
    {
        m_selectionDestType = selectionDestType;
    }


    public String getSelectionDestType()
    {
        return m_selectionDestType;
    }


    public void setSelectionDestOptParam(String selectionDestOptParam)
    {
        m_selectionDestOptParam = selectionDestOptParam;
    }


    public String getSelectionDestOptParam()
    {
        return m_selectionDestOptParam;
    }


    public void setSelectionAltText(String selectionAltText)
    {
        m_selectionAltText = selectionAltText;
    }


    public String getSelectionAltText()
    {
        return m_selectionAltText;
    }


    // Data Members -----------------------------------------------------------
    // boolean flag to keep track of whether the timeband item is selected or not
    private boolean m_bSelected = false;
    /**
     * m_color is set only by the protected constructor and has no accessor here.
     */
    private Color   m_color     = null;
    private String  m_iconFilename = null;
    private boolean m_bUseImagesDirectory = false;
    private Date    m_start     = null;
    private Date    m_end       = null;
    
    /**
     * Default alignment is "alignCenter" until setAlignment is called.
     */
    private String  m_alignment = "alignCenter";
    
    private String  m_selectionDest         = null;
    private String  m_selectionDestType     = null;
    private String  m_selectionDestOptParam = null;
    private String  m_selectionAltText      = null;
}
