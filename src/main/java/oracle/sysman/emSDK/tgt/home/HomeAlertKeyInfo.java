/*
 * Holds the header, text and style for an alert key entry.
 */
package oracle.sysman.emSDK.tgt.home;

public class HomeAlertKeyInfo {

    public HomeAlertKeyInfo(String header, String text, String style) 
    {
	m_header = header;
	m_text = text;
	m_style = style;
    }

    public String getHeader(){return m_header;}
    public String getText(){return m_text;}
    public String getStyle(){
        // A null style yields OraPromptText, so getStyle never returns null.
        if(m_style==null) {
            return ("OraPromptText");
        } else {
            return m_style;
        }
    }
    private String m_header = null;
    private String m_text = null;
    private String  m_style = null;

}
