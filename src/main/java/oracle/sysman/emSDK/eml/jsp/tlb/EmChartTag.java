/*
 * A JSP tag handler that builds an EmChartBean and fills it from the tag's chart attributes. Each
 * chart attribute is a triple: a plain value, a Key variant and a Prop variant, each with its own
 * getter and setter. The container constructs the tag, which calls init() to set every attribute
 * to null and beanKey to "defaultBean". createBean() makes the bean, and initializeProperties()
 * copies each plain value that is not null into it before delegating to MutableUINodeTag.
 * doEndTag() then passes each attribute name and beanKey to Utils.setBeanPropertyFromBoundValue
 * before calling the parent's doEndTag(). release() runs init() again, so a reused instance keeps
 * no attribute values.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

import org.apache.log4j.Category;

/**
 * <B>EmChartTag</B> - 
 * A JSP tag that builds an EmChartBean
 * 
 */
public class EmChartTag extends MutableUINodeTag 
{
    /**
     * Shared by all instances of the class; in this file it is used only by createBean to log a
     * failed bean construction.
     */
    private static final Category m_log = Category.getInstance(EmChartTag.class);
    
    /**
     * Package-private with no getter. It has no field initializer, so it is null until init() sets
     * "defaultBean"; setBeanKey replaces it. doEndTag passes it unchanged on every Utils call.
     */
    String  beanKey;

    // tag attributes
    private String noDataMessage;      public String getNoDataMessage() { return noDataMessage; }      public void setNoDataMessage(String newVal) { noDataMessage = newVal; }
    /**
     * The Key and Prop variants of every attribute are stored, reset by init and exposed through
     * getters. initializeProperties never reads them; within this class only their getters do, and
     * doEndTag hands this tag to Utils.
     */
    private String noDataMessageKey;   public String getNoDataMessageKey() { return noDataMessageKey; }      public void setNoDataMessageKey(String newVal) { noDataMessageKey = newVal; }
    private String noDataMessageProp;  public String getNoDataMessageProp() { return noDataMessageProp; }      public void setNoDataMessageProp(String newVal) { noDataMessageProp = newVal; }
    
    /**
     * A null value means the attribute was not given. initializeProperties then skips setTitle, so
     * the bean keeps whatever title it already has.
     */
    private String title;         public String getTitle() { return title; }            public void setTitle(String newVal) { title = newVal; }
    private String titleKey;      public String getTitleKey() { return titleKey; }          public void setTitleKey(String newVal) { titleKey = newVal; }
    private String titleProp;     public String getTitleProp() { return titleProp; }              public void setTitleProp(String newVal) { titleProp = newVal; }
    
    private String icon;          public String getIcon() { return icon; }              public void setIcon(String newVal) { icon = newVal; }
    private String iconKey;       public String getIconKey() { return iconKey; }            public void setIconKey(String newVal) { iconKey = newVal; }
    private String iconProp;      public String getIconProp() { return iconProp; }                public void setIconProp(String newVal) { iconProp = newVal; }
    
    private String subtitle;      public String getSubtitle() { return subtitle; }            public void setSubtitle(String newVal) { subtitle = newVal; }
    private String subtitleKey;   public String getSubtitleKey() { return subtitleKey; }          public void setSubtitleKey(String newVal) { subtitleKey = newVal; }
    private String subtitleProp;  public String getSubtitleProp() { return subtitleProp; }              public void setSubtitleProp(String newVal) { subtitleProp = newVal; }
    
    /**
     * All attributes, including size and on/off flags, are held as Strings and passed to the bean
     * setters without parsing or checking.
     */
    private String chartType;      public String getChartType() { return chartType; }            public void setChartType(String newVal) { chartType = newVal; }
    private String chartTypeKey;   public String getChartTypeKey() { return chartTypeKey; }          public void setChartTypeKey(String newVal) { chartTypeKey = newVal; }
    private String chartTypeProp;  public String getChartTypeProp() { return chartTypeProp; }              public void setChartTypeProp(String newVal) { chartTypeProp = newVal; }
 
    /**
     * Width and height travel as Strings. A tag with width="400" and no height leads to
     * setWidth("400") only, and setHeight is never called.
     */
    private String width;      public String getWidth() { return width; }            public void setWidth(String newVal) { width = newVal; }
    private String widthKey;   public String getWidthKey() { return widthKey; }          public void setWidthKey(String newVal) { widthKey = newVal; }
    private String widthProp;  public String getWidthProp() { return widthProp; }              public void setWidthProp(String newVal) { widthProp = newVal; }    
    
    private String height;      public String getHeight() { return height; }            public void setHeight(String newVal) { height = newVal; }
    private String heightKey;   public String getHeightKey() { return heightKey; }          public void setHeightKey(String newVal) { heightKey = newVal; }
    private String heightProp;  public String getHeightProp() { return heightProp; }              public void setHeightProp(String newVal) { heightProp = newVal; }    
    
    /**
     * Because of the triple naming, this attribute's Key variant is cacheKeyKey; it is unrelated
     * to beanKey.
     */
    private String cacheKey;      public String getCacheKey() { return cacheKey; }            public void setCacheKey(String newVal) { cacheKey = newVal; }
    private String cacheKeyKey;   public String getCacheKeyKey() { return cacheKeyKey; }          public void setCacheKeyKey(String newVal) { cacheKeyKey = newVal; }
    private String cacheKeyProp;  public String getCacheKeyProp() { return cacheKeyProp; }              public void setCacheKeyProp(String newVal) { cacheKeyProp = newVal; }    
 
    private String orientation;      public String getOrientation() { return orientation; }            public void setOrientation(String newVal) { orientation = newVal; }
    private String orientationKey;   public String getOrientationKey() { return orientationKey; }          public void setOrientationKey(String newVal) { orientationKey = newVal; }
    private String orientationProp;  public String getOrientationProp() { return orientationProp; }              public void setOrientationProp(String newVal) { orientationProp = newVal; }    
    
    private String shortHelp;      public String getShortHelp() { return shortHelp; }            public void setShortHelp(String newVal) { shortHelp = newVal; }
    private String shortHelpKey;   public String getShortHelpKey() { return shortHelpKey; }          public void setShortHelpKey(String newVal) { shortHelpKey = newVal; }
    private String shortHelpProp;  public String getShortHelpProp() { return shortHelpProp; }              public void setShortHelpProp(String newVal) { shortHelpProp = newVal; }    
    
    private String helpLink;      public String getHelpLink() { return helpLink; }            public void setHelpLink(String newVal) { helpLink = newVal; }
    private String helpLinkKey;   public String getHelpLinkKey() { return helpLinkKey; }          public void setHelpLinkKey(String newVal) { helpLinkKey = newVal; }
    private String helpLinkProp;  public String getHelpLinkProp() { return helpLinkProp; }              public void setHelpLinkProp(String newVal) { helpLinkProp = newVal; }    
    
    private String timeGranularity;      public String getTimeGranularity() { return timeGranularity; }            public void setTimeGranularity(String newVal) { timeGranularity = newVal; }
    private String timeGranularityKey;   public String getTimeGranularityKey() { return timeGranularityKey; }          public void setTimeGranularityKey(String newVal) { timeGranularityKey = newVal; }
    private String timeGranularityProp;  public String getTimeGranularityProp() { return timeGranularityProp; }              public void setTimeGranularityProp(String newVal) { timeGranularityProp = newVal; }    
    
    private String destination;      public String getDestination() { return destination; }            public void setDestination(String newVal) { destination = newVal; }
    private String destinationKey;   public String getDestinationKey() { return destinationKey; }          public void setDestinationKey(String newVal) { destinationKey = newVal; }
    private String destinationProp;  public String getDestinationProp() { return destinationProp; }              public void setDestinationProp(String newVal) { destinationProp = newVal; }    
    
    private String shortDesc;      public String getShortDesc() { return shortDesc; }            public void setShortDesc(String newVal) { shortDesc = newVal; }
    private String shortDescKey;   public String getShortDescKey() { return shortDescKey; }          public void setShortDescKey(String newVal) { shortDescKey = newVal; }
    private String shortDescProp;  public String getShortDescProp() { return shortDescProp; }              public void setShortDescProp(String newVal) { shortDescProp = newVal; }    
    
    /**
     * In initializeProperties this value goes to the bean's setPieSlicesFromColumns method, whose
     * name differs from the attribute name.
     */
    private String pieSlicesFromColumn;      public String getPieSlicesFromColumn() { return pieSlicesFromColumn; }            public void setPieSlicesFromColumn(String newVal) { pieSlicesFromColumn = newVal; }
    private String pieSlicesFromColumnKey;   public String getPieSlicesFromColumnKey() { return pieSlicesFromColumnKey; }          public void setPieSlicesFromColumnKey(String newVal) { pieSlicesFromColumnKey = newVal; }
    private String pieSlicesFromColumnProp;  public String getPieSlicesFromColumnProp() { return pieSlicesFromColumnProp; }              public void setPieSlicesFromColumnProp(String newVal) { pieSlicesFromColumnProp = newVal; }
    
    private String pieValuesInLegend;      public String getPieValuesInLegend() { return pieValuesInLegend; }            public void setPieValuesInLegend(String newVal) { pieValuesInLegend = newVal; }
    private String pieValuesInLegendKey;   public String getPieValuesInLegendKey() { return pieValuesInLegendKey; }          public void setPieValuesInLegendKey(String newVal) { pieValuesInLegendKey = newVal; }
    private String pieValuesInLegendProp;  public String getPieValuesInLegendProp() { return pieValuesInLegendProp; }              public void setPieValuesInLegendProp(String newVal) { pieValuesInLegendProp = newVal; }
    
    private String showSlicePercentLabels;      public String getShowSlicePercentLabels() { return showSlicePercentLabels; }            public void setShowSlicePercentLabels(String newVal) { showSlicePercentLabels = newVal; }
    private String showSlicePercentLabelsKey;   public String getShowSlicePercentLabelsKey() { return showSlicePercentLabelsKey; }          public void setShowSlicePercentLabelsKey(String newVal) { showSlicePercentLabelsKey = newVal; }
    private String showSlicePercentLabelsProp;  public String getShowSlicePercentLabelsProp() { return showSlicePercentLabelsProp; }              public void setShowSlicePercentLabelsProp(String newVal) { showSlicePercentLabelsProp = newVal; }
    
    private String showSliceValueLabels;      public String getShowSliceValueLabels() { return showSliceValueLabels; }            public void setShowSliceValueLabels(String newVal) { showSliceValueLabels = newVal; }
    private String showSliceValueLabelsKey;   public String getShowSliceValueLabelsKey() { return showSliceValueLabelsKey; }          public void setShowSliceValueLabelsKey(String newVal) { showSliceValueLabelsKey = newVal; }
    private String showSliceValueLabelsProp;  public String getShowSliceValueLabelsProp() { return showSliceValueLabelsProp; }              public void setShowSliceValueLabelsProp(String newVal) { showSliceValueLabelsProp = newVal; }

    /**
     * The legend, bar, shadow and axis attributes below are copied by initializeProperties after
     * the pie group. Their Key and Prop variants are treated the same way as for the other
     * attributes.
     */
    private String legendVisible;      public String getLegendVisible() { return legendVisible; }            public void setLegendVisible(String newVal) { legendVisible = newVal; }
    private String legendVisibleKey;   public String getLegendVisibleKey() { return legendVisibleKey; }          public void setLegendVisibleKey(String newVal) { legendVisibleKey = newVal; }
    private String legendVisibleProp;  public String getLegendVisibleProp() { return legendVisibleProp; }              public void setLegendVisibleProp(String newVal) { legendVisibleProp = newVal; }

    private String barLabelling;      public String getBarLabelling() { return barLabelling; }            public void setBarLabelling(String newVal) { barLabelling = newVal; }
    private String barLabellingKey;   public String getBarLabellingKey() { return barLabellingKey; }          public void setBarLabellingKey(String newVal) { barLabellingKey = newVal; }
    private String barLabellingProp;  public String getBarLabellingProp() { return barLabellingProp; }              public void setBarLabellingProp(String newVal) { barLabellingProp = newVal; }

    private String shadowEffect;      public String getShadowEffect() { return shadowEffect; }            public void setShadowEffect(String newVal) { shadowEffect = newVal; }
    private String shadowEffectKey;   public String getShadowEffectKey() { return shadowEffectKey; }          public void setShadowEffectKey(String newVal) { shadowEffectKey = newVal; }
    private String shadowEffectProp;  public String getShadowEffectProp() { return shadowEffectProp; }              public void setShadowEffectProp(String newVal) { shadowEffectProp = newVal; }

    private String showXAxisLabels;      public String getShowXAxisLabels() { return showXAxisLabels; }            public void setShowXAxisLabels(String newVal) { showXAxisLabels = newVal; }
    private String showXAxisLabelsKey;   public String getShowXAxisLabelsKey() { return showXAxisLabelsKey; }          public void setShowXAxisLabelsKey(String newVal) { showXAxisLabelsKey = newVal; }
    private String showXAxisLabelsProp;  public String getShowXAxisLabelsProp() { return showXAxisLabelsProp; }              public void setShowXAxisLabelsProp(String newVal) { showXAxisLabelsProp = newVal; }

    private String legendPosition;      public String getLegendPosition() { return legendPosition; }            public void setLegendPosition(String newVal) { legendPosition = newVal; }
    private String legendPositionKey;   public String getLegendPositionKey() { return legendPositionKey; }          public void setLegendPositionKey(String newVal) { legendPositionKey = newVal; }
    private String legendPositionProp;  public String getLegendPositionProp() { return legendPositionProp; }              public void setLegendPositionProp(String newVal) { legendPositionProp = newVal; }
    
    /**
     * initializeProperties copies this value through the bean's setChartFormat, not a setter named
     * after the attribute.
     */
    private String format;      public String getFormat() { return format; }            public void setFormat(String newVal) { format = newVal; }
    private String formatKey;   public String getFormatKey() { return formatKey; }          public void setFormatKey(String newVal) { formatKey = newVal; }
    private String formatProp;  public String getFormatProp() { return formatProp; }              public void setFormatProp(String newVal) { formatProp = newVal; }
    
    // initialize the instance directly
    protected void init()
    {
        // Restores the default key handed to Utils in doEndTag. This also covers release(), where
        // a value set through setBeanKey would otherwise stay on the instance.
        beanKey = "defaultBean";
        
        // Each triple is nulled together so that initializeProperties sees every attribute as "not
        // set" until a setter runs again.
        noDataMessage = null;
        noDataMessageKey = null;
        noDataMessageProp = null;
        
        title = null;
        titleKey = null;
        titleProp = null;
        
        icon = null;
        iconKey = null;
        iconProp = null;
        
        subtitle = null;
        subtitleKey = null;
        subtitleProp = null;
        
        // As with the other attributes, resetting chartType here means a reused tag that omits
        // chartType will not call setChartType on the new bean.
        chartType = null;
        chartTypeKey = null;
        chartTypeProp = null;
        
        width = null;
        widthKey = null;
        widthProp = null;
        
        height = null;
        heightKey = null;
        heightProp = null;
        
        cacheKey = null;
        cacheKeyKey = null;
        cacheKeyProp = null;
        
        orientation = null;
        orientationKey = null;
        orientationProp = null;
        
        shortHelp = null;
        shortHelpKey = null;
        shortHelpProp = null;
        
        helpLink = null;
        helpLinkKey = null;
        helpLinkProp = null;
        
        timeGranularity = null;
        timeGranularityKey = null;
        timeGranularityProp = null;
        
        destination = null;
        destinationKey = null;
        destinationProp = null;
        
        shortDesc = null;
        shortDescKey = null;
        shortDescProp = null;
        
        // Pie attributes are reset like the others, so a tag written without pie attributes does
        // not pass earlier pie settings to the bean.
        pieSlicesFromColumn = null;
        pieSlicesFromColumnKey = null;
        pieSlicesFromColumnProp = null;
        
        pieValuesInLegend = null;
        pieValuesInLegendKey = null;
        pieValuesInLegendProp = null;
        
        showSlicePercentLabels = null;
        showSlicePercentLabelsKey = null;
        showSlicePercentLabelsProp = null;
        
        showSliceValueLabels = null;
        showSliceValueLabelsKey = null;
        showSliceValueLabelsProp = null;

        legendVisible = null;
        legendVisibleKey = null;
        legendVisibleProp = null;
        
        shadowEffect = null;
        shadowEffectKey = null;
        shadowEffectProp = null;
        
        barLabelling = null;
        barLabellingKey = null;
        barLabellingProp = null;
        
        showXAxisLabels = null;
        showXAxisLabelsKey = null;
        showXAxisLabelsProp = null;  
        
        legendPosition = null;
        legendPositionKey = null;
        legendPositionProp = null;
        
        // Last triple to reset. A new attribute added to the class needs its three fields nulled
        // here as well, or it will keep its old value across release().
        format = null;
        formatKey = null;
        formatProp = null;
    }

    // constructor
    public EmChartTag()
    {
        // The parent is constructed first; init() then sets beanKey, which would otherwise stay
        // null because the field has no initializer.
        super();
        // Java already makes the String fields null, so the call matters most for beanKey.
        init();
    }

    // reset all attributes when the tag is released
    public void release()
    {
        // The parent releases its own state first. init() then resets this class's attributes,
        // leaving the whole tag in its just-constructed state.
        super.release();
        // After this, every attribute triple is null and beanKey is "defaultBean" again.
        init();
    }

    // create a new bean
    public UINode createBean()
    {
        // Starts as null so the method can return something if the constructor throws.
        EmChartBean bean = null;

        try 
        {
            // A new EmChartBean is created on each call; createBean keeps no reference to it.
            bean = new EmChartBean();
        }
        catch (Exception e) 
        { 
            // The failure is logged with its stack trace and not rethrown, so the caller receives
            // null instead of an exception.
            m_log.error("EmChartTag.createBean Exception : " + e.toString(), e);
        }        
        
        // Returns the new bean, or null when construction failed.
        return bean;
    }

    // initialize properties
    public void initializeProperties()
    {
        // The cast expects the bean from getBean to be an EmChartBean, such as the one createBean
        // returns. Any other type makes the cast throw ClassCastException.
        EmChartBean bean = (EmChartBean) getBean();
        
        // Each line copies one plain value only when it is not null. With title="CPU" and icon
        // unset, setTitle("CPU") runs and setIcon is skipped, so the bean's own icon stays as it
        // was.
        if (noDataMessage != null)      bean.setNoDataMessage(noDataMessage);
        if (title != null)              bean.setTitle(title);
        if (icon != null)               bean.setIcon(icon);
        if (subtitle != null)           bean.setSubtitle(subtitle);
        if (chartType != null)          bean.setChartType(chartType);
        if (width != null)              bean.setWidth(width);
        if (height != null)             bean.setHeight(height);
        if (cacheKey != null)           bean.setCacheKey(cacheKey);
        if (orientation != null)        bean.setOrientation(orientation);
        if (shortHelp != null)          bean.setShortHelp(shortHelp);
        if (helpLink != null)           bean.setHelpLink(helpLink);
        if (timeGranularity != null)    bean.setTimeGranularity(timeGranularity);
        if (destination != null)        bean.setDestination(destination);
        // The fourteen general attributes above are copied in a fixed order; each setter sees only
        // its own value, so the order carries no dependency in this method.
        if (shortDesc != null)          bean.setShortDesc(shortDesc);
        
        //pie properties
        if (pieSlicesFromColumn != null)       bean.setPieSlicesFromColumns(pieSlicesFromColumn);
        // Pie settings are forwarded as raw Strings just like the general ones; whether they
        // affect a chart of another type is up to EmChartBean.
        if (pieValuesInLegend != null)         bean.setPieValuesInLegend(pieValuesInLegend);
        if (showSlicePercentLabels != null)    bean.setShowSlicePercentLabels(showSlicePercentLabels);
        if (showSliceValueLabels != null)      bean.setShowSliceValueLabels(showSliceValueLabels);
        
        //bar chart properties
        if (legendVisible != null)             bean.setLegendVisible(legendVisible);
        // The bar chart group follows the same null-guard rule as the general and pie groups.
        if (barLabelling != null)              bean.setBarLabelling(barLabelling);
        if (shadowEffect != null)              bean.setShadowEffect(shadowEffect);
        if (showXAxisLabels != null)           bean.setShowXAxisLabels(showXAxisLabels);
        if (legendPosition != null)            bean.setLegendPosition(legendPosition);
        // The format attribute reaches the bean through setChartFormat.
        if (format != null)                    bean.setChartFormat(format);
        
        // The parent's step runs only after every attribute from this class has been copied into
        // the bean.
        super.initializeProperties();
    }

    // end tag
    public int doEndTag() throws JspException
    {
        // Each call passes the page context, this tag, beanKey and one attribute name; the names
        // are the plain attribute names, not the Key or Prop names.
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "noDataMessage");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "title");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "icon");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "subtitle");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "chartType");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "width");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "height");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "cacheKey");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "orientation");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "shortHelp");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "helpLink");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "timeGranularity");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "destination");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "shortDesc");
        
        //pie chart properties
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "pieSlicesFromColumn");
        // The pie attribute names follow, matching the pie fields and the pie group in
        // initializeProperties.
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "pieValuesInLegend");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "showSlicePercentLabels");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "showSliceValueLabels");
        
        //bar chart properties
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "legendVisible");
        // In this method shadowEffect comes before barLabelling, the reverse of
        // initializeProperties. Each call names a single property, so the two orders are
        // independent.
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "shadowEffect");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "barLabelling");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "showXAxisLabels");
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "legendPosition");
        // The attribute name "format" is passed here, though initializeProperties copies it
        // through setChartFormat.
        Utils.setBeanPropertyFromBoundValue( pageContext, this, beanKey, "format");
        
        // The parent's end-tag handling and its return value come only after all twenty Utils
        // calls have run.
        return super.doEndTag();
    }

    // set the default bean key
    public void setBeanKey(String beanKey)
    {
        // Replaces the key for this use of the tag only; init(), called from release(), sets it
        // back to "defaultBean".
        this.beanKey = beanKey;
    }
}
