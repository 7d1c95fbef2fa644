/*
 * Builds a CheckBoxBean from the text, value, checked, accessKey and selectedValue attributes.
 * initializeProperties calls the base first, then copies only the attributes that were set,
 * converting checked to a Boolean and accessKey to a char. releaseBean nulls all five fields.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.CheckBoxBean;

public class CheckBoxTag extends FormElementTag {
    public CheckBoxTag() {
    }

    /**
     * These hold the raw JSP attribute strings; null means the attribute was not given, so the
     * matching bean property is left as is.
     */
    String text;
    String value;
    String checked;
    String accessKey;
    String selectedValue;
    
    public UINode createBean() {
        return new CheckBoxBean();
    }
    
    public void initializeProperties() {
        super.initializeProperties();
        
        CheckBoxBean checkBoxBean = (CheckBoxBean) getBean();
        
        if (text != null) {
            checkBoxBean.setText(text);
        }
    
        if (value != null) {
            checkBoxBean.setValue(value);
        }
    
        if (checked != null) {
            // Boolean.valueOf is true only for "true" in any case, so "yes" leaves the box
            // unchecked.
            checkBoxBean.setChecked(Boolean.valueOf(checked));
        }
    
        if (accessKey != null) {
            // Only the first character is used, so "Save" gives the key 'S'.
            checkBoxBean.setAccessKey(accessKey.charAt(0));
        }
    
        if (selectedValue != null) {
            checkBoxBean.setSelectedValue(selectedValue);
        }
    }

    
    public String getAccessKey(){
        return this.accessKey;
    }
    
    public void setAccessKey(String accessKey){
        this.accessKey = accessKey;
    }

    
    public String getText(){
        return this.text;
    }
    
    public void setText(String text){
        this.text = text;
    }

    
    public String getValue(){
        return this.value;
    }
    
    public void setValue(String value){
        this.value = value;
    }

    
    public String getChecked(){
        return this.checked;
    }
    
    public void setChecked(String checked){
        this.checked = checked;
    }
    
    /**
     * Reset tag's property values to their default values.
     */
    public void releaseBean() {        
        // Each of the five attribute fields is reset after the base release, so none carries into
        // the tag's next use.
        super.releaseBean(); 
        
        this.text = null;
        this.value = null;
        this.checked = null;
        this.accessKey = null;
        this.selectedValue = null;
    }            

    
    public String getSelectedValue(){
        return this.selectedValue;
    }
    
    public void setSelectedValue(String selectedValue){
        this.selectedValue = selectedValue;
    }
}
