/*
 * Builds a table "add row" bean from the tag's destination, rows and text attributes, and attaches
 * it to the nearest enclosing TableTag's table bean when the tag ends. initializeProperties copies
 * only the attributes that were set. doEndTag runs it and then does the attaching. releaseBean
 * clears the attributes so the tag's next use starts empty.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.AddTableRowBean;
import oracle.cabo.ui.beans.table.TableBean;

public class AddTableRowTag extends UINodeTag {

    /**
     * JSP attribute values are held as strings until initializeProperties copies them onto the
     * bean.
     */
    String       destination;
    String       rows;
    String       text;
    
    public UINode createBean() {
        return new AddTableRowBean();    
    }

    public void initializeProperties() {
        super.initializeProperties();

        AddTableRowBean tr = (AddTableRowBean) getBean();

        if (destination != null) {
           tr.setDestination(destination);
        }
        
        if (rows != null) {
           // Integer.parseInt throws NumberFormatException for a non-numeric value such as "5a",
           // and under doEndTag that becomes a JspException.
           tr.setRows(Integer.parseInt(rows));
        }
        
        if (text != null) {
           tr.setText(text);
        }        
    }

    /** 
    * doEndTag()
    *
    * Based on what tag parent is this, the bean gets added differently.
    * We handle only the case when parent is TableTag.
    *
    */
    public int doEndTag() throws JspException {
           
           try {
              initializeProperties();
              
              AddTableRowBean tr = (AddTableRowBean) getBean();
              // The returned context is not used; the call makes sure a page-scope rendering
              // context exists.
              CaboUtil.getCaboRenderingContext(pageContext, this);
                     
              TableTag tableTag = (TableTag) findAncestorWithClass (this, 
                                             TableTag.class);
              
              
              // With no TableTag ancestor, the bean is built but added nowhere.
              if (tableTag != null) {
                 TableBean t = (TableBean) tableTag.getContainer();
                 t.addIndexedChild(tr);
              
              }
              
              return EVAL_PAGE;              
           }
           catch (Exception e) {
                 throw new JspException(e.getLocalizedMessage());  
           }
    }
    public String getDestination() {
        return destination;
    }

    public void setDestination(String newDestination) {
        destination = newDestination;
    }
  
    public String getRows() {
        return rows;
    }

    public void setRows(String newRows) {
        rows = newRows;
    }
  
    public String getText() {
        return text;
    }

    public void setText(String newText) {
        text = newText;
    }
    
    public void releaseBean() {
        super.releaseBean();                     
        destination = null;
        rows = null;
        text = null;
    }
}
