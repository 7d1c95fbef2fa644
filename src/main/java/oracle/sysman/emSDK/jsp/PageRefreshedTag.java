/*
 * JSP tag that builds a full-width row with a right-aligned, localized "page refreshed" label
 * followed by the current time. The label comes from the PAGE_REFRESHED entry of the SDKUIMsg
 * bundle and the time from NowBoundValue. createUINode reaches both sources through protected
 * methods, so a subclass can replace either one. The label and the time are separate styled text
 * beans, and each is followed by a 5x1 spacer.
 */
package oracle.sysman.emSDK.jsp;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.bind.BundleBoundValue;
import oracle.cabo.ui.data.bind.FixedBoundValue;
import oracle.cabo.ui.data.bind.MessageFormatBoundValue;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;

/**
 * Renders a tip bar in the top right hand corner of the page that shows the
 * date and time that the page was refreshed.
 */
public class PageRefreshedTag extends BaseUINodeTag
{
    
    /**
     * This single empty-string argument goes to the message format, so any placeholder in the
     * PAGE_REFRESHED pattern is filled with "" and the time is shown by its own bean instead.
     */
    private static FixedBoundValue[] s_nullStringBoundValue = new FixedBoundValue[]
{
    new FixedBoundValue(""),
};
    
    protected BoundValue getFormatBoundValue()
    {
        return new BundleBoundValue(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                                    "PAGE_REFRESHED");  
    }
        
    protected BoundValue[] getValueBoundValue()
    {
        return NowBoundValue.getInstanceArray();
    }
    
    protected BoundValue getValueBV()
    {
        // Only the first element of the array is used, so an override that returns an empty array
        // would throw ArrayIndexOutOfBoundsException.
        return getValueBoundValue()[0];
    }
    
    protected MutableUINode createUINode()
    {
        MessageFormatBoundValue msgFmtBV =
            new MessageFormatBoundValue(
                                        getFormatBoundValue(),
                                        s_nullStringBoundValue);
        
        StyledTextBean formatBean = new StyledTextBean("OraTipText");
        formatBean.setTextBinding(msgFmtBV);
    
        RowLayoutBean rowBean = new RowLayoutBean();
        rowBean.addIndexedChild(formatBean);
        rowBean.addIndexedChild(new SpacerBean(5,1));
        
        StyledTextBean valueBean = new StyledTextBean("OraTipLabel");
        valueBean.setTextBinding(getValueBV());
        rowBean.addIndexedChild(valueBean);
        rowBean.addIndexedChild(new SpacerBean(5,1));
        
        CellFormatBean cellFormatBean = new CellFormatBean("right",null);
        cellFormatBean.addIndexedChild(rowBean);
         
        // The outer row takes 100% of the width, which lets the right-aligned cell push the label
        // and the time to the right edge.
        RowLayoutBean retValBean = new RowLayoutBean("100%");
        retValBean.addIndexedChild(cellFormatBean);
         
        return retValBean;
    }
}
