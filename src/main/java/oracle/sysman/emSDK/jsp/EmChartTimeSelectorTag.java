/*
 * JSP tag handler that builds an EmChartTimeSelectorBean and copies each tag attribute onto it.
 * Almost every property comes as a pair of setters: one stores the literal string under an
 * EmChartConstants key, the other stores the result of parseBoundValue under the same key through
 * setBoundAttributeValue. The time-band data source is the exception and can only be given as a
 * binding. In doEndTag that binding is resolved against the page's rendering context, and the
 * resulting object is handed to the bean before the parent class finishes the tag.
 */
package oracle.sysman.emSDK.jsp;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.chart.EmChartConstants;
import oracle.sysman.emSDK.chart.EmChartTimeSelectorBean;
import oracle.sysman.emSDK.chart.EmChartTimebandDataSource;

/**
 * This class represents a Chart Time selector.
 **/

public
class EmChartTimeSelectorTag extends EmChartTag
{
    /**
     * Creates and returns a MutableUINode used by BaseUINodeTag to set tag
     * attributes.
     **/

    protected MutableUINode createUINode()
    {
        // The new node is kept in the inherited bean field as well as returned, because doEndTag
        // later reads that field and needs this same object.
        try
        {
            bean = new EmChartTimeSelectorBean();
            return bean;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // If the constructor throws, the assignment never happens, so the trace is printed, null
        // is returned and bean keeps whatever it held before.
        return null;
    }

    /**
     * The literal setter stores the string as given, with no parsing or validation here, so a
     * malformed interval reaches the bean unchanged.
     */
    public void setInterval(String interval)
    {
        setAttributeValue(EmChartConstants.INTERVAL_ATTR, interval);
    }

    /**
     * The binding setter turns the expression text into a bound value with parseBoundValue and
     * stores it under the same key that setInterval uses.
     */
    public void setIntervalBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.INTERVAL_ATTR, parseBoundValue(binding));
    }

    public void setIntervalTimeSec(String time)
    {
        setAttributeValue(EmChartConstants.INTERVALTIMESEC_ATTR, time);
    }

    public void setIntervalTimeSecBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.INTERVALTIMESEC_ATTR, parseBoundValue(binding));
    }

    public void setSelectedIndex(String index)
    {
        setAttributeValue(EmChartConstants.SELECTEDINDEX_ATTR, index);
    }

    public void setSelectedIndexBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.SELECTEDINDEX_ATTR, parseBoundValue(binding));
    }

    public void setNumBandsSelected(String index)
    {
        setAttributeValue(EmChartConstants.NUMBANDSSELECTED_ATTR, index);
    }

    public void setNumBandsSelectedBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.NUMBANDSSELECTED_ATTR, parseBoundValue(binding));
    }

    public void setSelectionDest(String dest)
    {
        setAttributeValue(EmChartConstants.SELECTIONDEST_ATTR, dest);
    }

    public void setSelectionDestBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.SELECTIONDEST_ATTR, parseBoundValue(binding));
    }

    public void setSelectionDestType(String type)
    {
        setAttributeValue(EmChartConstants.SELECTIONDESTTYPE_ATTR, type);
    }

    public void setSelectionDestTypeBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.SELECTIONDESTTYPE_ATTR, parseBoundValue(binding));
    }

    public void setSelectionAltText(String altText)
    {
        setAttributeValue(EmChartConstants.SELECTIONALTTEXT_ATTR, altText);
    }

    public void setSelectionAltTextBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.SELECTIONALTTEXT_ATTR, parseBoundValue(binding));
    }

    public void setPosition(String position)
    {
        setAttributeValue(EmChartConstants.POSITION_ATTR, position);
    }

    public void setPositionBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.POSITION_ATTR, parseBoundValue(binding));
    }

    /**
     * The enable flag is stored as a string, and any conversion to a boolean is left to whatever
     * reads DYNAMICTIMESELECTOR_ATTR.
     */
    public void setDynamicTimeSelector(String enable)
    {
        setAttributeValue(EmChartConstants.DYNAMICTIMESELECTOR_ATTR, enable);
    }

    public void setDynamicTimeSelectorBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.DYNAMICTIMESELECTOR_ATTR, parseBoundValue(binding));
    }

    public void setDynamicTimeSelectorColor(String color)
    {
        setAttributeValue(EmChartConstants.DYNAMICTIMESELECTORCOLOR_ATTR, color);
    }

    public void setDynamicTimeSelectorColorBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.DYNAMICTIMESELECTORCOLOR_ATTR, parseBoundValue(binding));
    }

    public void setDynamicTimeSelectorEdgeColor(String color)
    {
        setAttributeValue(EmChartConstants.DYNAMICTIMESELECTOREDGECOLOR_ATTR, color);
    }

    public void setDynamicTimeSelectorEdgeColorBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.DYNAMICTIMESELECTOREDGECOLOR_ATTR,
                               parseBoundValue(binding));
    }

    /**
     * The minimum and maximum dates are stored as raw strings; this tag neither parses them nor
     * checks that the minimum comes before the maximum.
     */
    public void setSelectedMinDate(String date)
    {
        setAttributeValue(EmChartConstants.SELECTEDMINDATE_ATTR, date);
    }

    public void setSelectedMinDateBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.SELECTEDMINDATE_ATTR, parseBoundValue(binding));
    }

    public void setSelectedMaxDate(String date)
    {
        setAttributeValue(EmChartConstants.SELECTEDMAXDATE_ATTR, date);
    }

    public void setSelectedMaxDateBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.SELECTEDMAXDATE_ATTR, parseBoundValue(binding));
    }

    /**
     * The class and method names are stored as plain strings, and nothing in this tag loads or
     * checks them.
     */
    public void setTimebandClass(String timebandClass)
    {
        setAttributeValue(EmChartConstants.TIMEBANDCLASS_ATTR, timebandClass);
    }

    public void setTimebandClassBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.TIMEBANDCLASS_ATTR, parseBoundValue(binding));
    }

    public void setTimebandMethod(String timebandMethod)
    {
        setAttributeValue(EmChartConstants.TIMEBANDMETHOD_ATTR, timebandMethod);
    }

    public void setTimebandMethodBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.TIMEBANDMETHOD_ATTR, parseBoundValue(binding));
    }

    /**
     * There is no literal setter for the data source, because doEndTag casts the resolved value to
     * EmChartTimebandDataSource and a plain string would fail that cast.
     */
    public void setTimebandDataSourceBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.TIMEBANDDATASOURCE_ATTR, parseBoundValue(binding));
    }

    public void setXAxisScrollDest(String dest)
    {
        setAttributeValue(EmChartConstants.XAXISSCROLLDEST_ATTR, dest);
    }

    public void setXAxisScrollDestBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.XAXISSCROLLDEST_ATTR, parseBoundValue(binding));
    }

    public void setXAxisScrollPrev(String prev)
    {
        setAttributeValue(EmChartConstants.XAXISSCROLLPREV_ATTR, prev);
    }

    public void setXAxisScrollPrevBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.XAXISSCROLLPREV_ATTR, parseBoundValue(binding));
    }

    public void setXAxisScrollNext(String next)
    {
        setAttributeValue(EmChartConstants.XAXISSCROLLNEXT_ATTR, next);
    }

    public void setXAxisScrollNextBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.XAXISSCROLLNEXT_ATTR, parseBoundValue(binding));
    }

    public void setXAxisScrollPrevAltText(String altText)
    {
        setAttributeValue(EmChartConstants.XAXISSCROLLPREVALTTEXT_ATTR, altText);
    }

    public void setXAxisScrollPrevAltTextBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.XAXISSCROLLPREVALTTEXT_ATTR,
                               parseBoundValue(binding));
    }

    public void setXAxisScrollNextAltText(String altText)
    {
        setAttributeValue(EmChartConstants.XAXISSCROLLNEXTALTTEXT_ATTR, altText);
    }

    public void setXAxisScrollNextAltTextBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.XAXISSCROLLNEXTALTTEXT_ATTR,
                               parseBoundValue(binding));
    }

    public void setXAxisScrollDestType(String destType)
    {
        setAttributeValue(EmChartConstants.XAXISSCROLLDESTTYPE_ATTR, destType);
    }

    public void setXAxisScrollDestTypeBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.XAXISSCROLLDESTTYPE_ATTR, parseBoundValue(binding));
    }

    public void setSelectionIndicator(String selectionIndicator)
    {
        setAttributeValue(EmChartConstants.SELECTIONINDICATOR_ATTR, selectionIndicator);
    }

    public void setSelectionIndicatorBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.SELECTIONINDICATOR_ATTR, parseBoundValue(binding));
    }

    public void setShowBorder(String bool)
    {
        setAttributeValue(EmChartConstants.SHOWBORDER_ATTR, bool);
    }

    public void setShowBorderBinding(String binding)
    {
        setBoundAttributeValue(EmChartConstants.SHOWBORDER_ATTR, parseBoundValue(binding));
    }

    public int doEndTag() throws JspException
    {
        // The rendering context comes from EmChartTag's static helper for this page and is needed
        // to evaluate the bound data source below.
        RenderingContext context = EmChartTag.__getRenderingContext(
                getPageContext(),
                true);

        // This first checks that anything was stored under the data-source key at all, before
        // resolving it with the rendering context.
        if (bean.getAttributeValue(EmChartConstants.TIMEBANDDATASOURCE_ATTR) != null)
        {
            // The resolved value is cast directly, so a binding that yields any other type lets a
            // ClassCastException escape from doEndTag.
            EmChartTimebandDataSource ds = (EmChartTimebandDataSource)bean.getAttributeValue(context,
                    EmChartConstants.TIMEBANDDATASOURCE_ATTR);

            // A binding that resolves to null leaves the bean untouched, and the instanceof test
            // stops the downcast from failing when bean holds another node type.
            if (ds != null)
                if (bean instanceof EmChartTimeSelectorBean)
                    ((EmChartTimeSelectorBean)bean).setTimebandDataSource(ds);
        }

        // The data source is set before the parent's end-tag processing runs, so that processing
        // already sees it on the bean.
        return super.doEndTag();
    }
}
