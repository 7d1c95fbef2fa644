/*
 * Builds a CellFormatBean from nine string attributes covering a layout cell's spans, alignment,
 * size, headers, short text and wrapping. initializeProperties converts and copies only the
 * attributes that were set, parsing the spans as integers and wrapping as a boolean. releaseBean
 * nulls all nine so a reused tag instance starts empty.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.CellFormatBean;

public class CellFormatTag extends MutableUINodeTag {
    
    /**
     * These hold the raw JSP attribute strings; null means the attribute was not given, and the
     * bean property is then left untouched.
     */
    private String columnSpan;
    private String hAlign;
    private String headers;
    private String height;
    private String rowSpan;
    private String shortText;
    private String vAlign;
    private String width;
    private String wrappingDisabled;
    
    public String getColumnSpan() {
        return this.columnSpan;
    }
    
    public void setColumnSpan(String columnSpan){
        this.columnSpan = columnSpan;
    }
    
    public String getHAlign() {
        return this.hAlign;
    }
    
    public void setHAlign(String hAlign){
        this.hAlign = hAlign;
    }
    
    
    public String getHeaders() {
        return this.headers;
    }
    
    public void setHeaders(String headers){
        this.headers = headers;
    }
    
    public String getHeight() {
        return this.height;
    }
    
    public void setHeight(String height){
        this.height = height;
    }

    public String getRowSpan() {
        return this.rowSpan;
    }
    
    public void setRowSpan(String rowSpan){
        this.rowSpan = rowSpan;
    }
    
    
    public String getShortText() {
        return this.shortText;
    }
    
    public void setShortText(String shortText){
        this.shortText = shortText;
    }
    
    
    public String getVAlign() {
        return this.vAlign;
    }
    
    public void setVAlign(String vAlign){
        this.vAlign = vAlign;
    }
    
    
    public String getWidth() {
        return this.width;
    }
    
    public void setWidth(String width){
        this.width = width;
    }
    
    
    public String getWrappingDisabled() {
        return this.wrappingDisabled;
    }
    
    public void setWrappingDisabled(String wrappingDisabled){
        this.wrappingDisabled= wrappingDisabled;
    }
    
    public UINode createBean() {
        return new CellFormatBean();
    }
    
    /**
     * Reset the tag's properties to their default values.
     */
    public void releaseBean() {
        // Clears the base state first, then this class's fields; each field declared above must be
        // reset here, or its value would carry over into the tag's next use.
        super.releaseBean();
        
        // Make sure to reset subclass properties!
        this.columnSpan=null;
        this.hAlign=null;
        this.headers=null;
        this.height=null;
        this.rowSpan=null;
        this.shortText=null;
        this.vAlign=null;
        this.width=null;
        this.wrappingDisabled=null;
    }
    
    public void initializeProperties() {
        // Unlike AddTableRowTag and CheckBoxTag, this sets its own bean properties first and calls
        // super.initializeProperties only at the end.
        CellFormatBean cellFormatBean = (CellFormatBean) getBean();
                
        if (columnSpan != null) {
            // Integer.parseInt turns "3" into a span of 3, while a value such as "two" throws
            // NumberFormatException; rowSpan below is parsed the same way.
            cellFormatBean.setColumnSpan(Integer.parseInt(columnSpan));
        }
        
        if (hAlign != null) {
            cellFormatBean.setHAlign(hAlign);
        }
        
        if (headers != null) {
            cellFormatBean.setHeaders(headers);
        }

        if (height != null) {
            cellFormatBean.setHeight(height);
        }
        
        if (rowSpan != null) {
            cellFormatBean.setRowSpan(Integer.parseInt(rowSpan));
        }

        if (shortText != null) {
            cellFormatBean.setShortText(shortText);
        }
        
        if (vAlign != null) {
            cellFormatBean.setVAlign(vAlign);
        }
        
        if (width != null) {
            cellFormatBean.setWidth(width);
        }
        
        if (wrappingDisabled != null) {
            // The match ignores case, so "TRUE" disables wrapping, while any other text, such as
            // "yes", sets it to false.
            cellFormatBean.setWrappingDisabled(wrappingDisabled.equalsIgnoreCase("true"));
        }
        super.initializeProperties();
        }
}
