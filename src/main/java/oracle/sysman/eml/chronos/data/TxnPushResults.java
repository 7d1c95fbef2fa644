/*
 * Holds the header, the OK button label and destination, and a no-collection text for a page that
 * reports a transaction push. The header and destination can be set only once: each setter takes
 * effect only while its field is still null.
 */
package oracle.sysman.eml.chronos.data;

import java.util.HashMap;

import oracle.sysman.util.jdk.URLUtil;

public class TxnPushResults {
    private String headerAndTitle = null;
    private String okButtonLabel = null;
    private String okButtonDestination = null;
    private String noCollPushText = null;

    public TxnPushResults() {
    }

    public String getHeaderAndTitle() {
        return headerAndTitle;	
    }
    public void setOkButtonLabel(String OKButtonText) {
        okButtonLabel = OKButtonText;
    }
	
    public void setNoCollPushText(String noCollectionPushText ) {
        noCollPushText = noCollectionPushText;
    }
	
    public String getNoCollPushText() {
        return noCollPushText;
    }

    public String getOkButtonLabel() {
        return okButtonLabel;
    }

    public String getOkButtonDestination() {
        return okButtonDestination;
    }

    public void setHeaderAndTitle(String headerText) {
        if (headerAndTitle == null) {
            headerAndTitle = headerText;
        }
    }
	
    /**
     * Builds basePath + "/" + homePage with event=doLoad, adding target and type only when they
     * are non-null; later calls keep the first destination.
     */
    public void setOkButtonDestination(String target, String targetType, String basePath, String homePage ) {
        HashMap map = new HashMap();
        if (okButtonDestination == null) {
            if (target != null) {
                map.put("target", target);
            }
            if (targetType != null) {
                map.put("type", targetType);
            }
            map.put("event", "doLoad");
            okButtonDestination = URLUtil.getDestination(
                new StringBuffer().append(basePath).append("/").append(homePage).toString(), map);
        }
    }

}
