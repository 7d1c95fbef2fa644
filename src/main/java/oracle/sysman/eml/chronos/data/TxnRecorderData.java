/*
 * Holds the values a page needs to embed a transaction recorder control: the control's class id,
 * its code base, a localized title, a play mode, a session id and the URLs it talks to. Each
 * constructor parses a host URL with URLUtil, keeps only its protocol, host and port, and appends
 * a context path and a fixed path to build the post URL. The second constructor also builds a get
 * URL whose query string comes from a map. The transaction name stays null until setTxnName is
 * called.
 */
package oracle.sysman.eml.chronos.data;

import HTTPClient.ProtocolNotSuppException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class TxnRecorderData
{
    // ID for logging messages
    private final static Category m_log = Category.getInstance("console.csm.target");
    private final static String objectID = "clsid:7A65A5E2-ADAF-45A1-B142-66D2D73BA3E6";
    /**
     * Relative path to the control's CAB file; getCodeBase prefixes it with ctxPath.
     */
    private final static String codeBase = "/monitoring/website/txn/OraBcnTxnRec.CAB#version=2,2,0,0";
    private final static String TXN_SERVLET_URL = "/txnRecorder";
    public final static String SERVER_TRACE = "all";
    public final static String NO_TRACE = "NONE";

    ResourceBundle rb = null;
    String sessionID = null;
    String postUrl = null;
    String getUrl = null;
    String txnName;
    private String ctxPath = null;
    /**
     * Stays NONE unless the second constructor is given serverTrace set to true.
     */
    String playMode = "NONE";

    /**
     * Builds only the post URL; getUrl stays null for objects made this way.
     */
    public TxnRecorderData (Locale loc, String sessionID, String destURL, String contextPath)
    throws MalformedURLException, ProtocolNotSuppException
    {
        this.sessionID = sessionID;
        this.ctxPath = contextPath;

        // Build the post URL to post the transaction data to.
        URL aURL = URLUtil.getURL(destURL);
        // When URLUtil returns null, postUrl stays null, but the resource bundle is still loaded
        // below.
        if (aURL != null) {
            String proto = aURL.getProtocol();
            String h = aURL.getHost();
            int p = aURL.getPort();
            if (p <= 0) {
                postUrl = new StringBuffer().append(proto.trim())
                          .append("://").append(h.trim())
                          .append(this.ctxPath)
                          .append(TXN_SERVLET_URL).toString();

            } else {
                postUrl = new StringBuffer().append(proto.trim())
                          .append("://").append(h.trim())
                          .append(":").append(Integer.toString(p).trim())
                          .append(this.ctxPath).append(TXN_SERVLET_URL).toString();
            }
        }
        rb = ResourceBundle.getBundle(WebsiteResourceBundle.class.getName(), loc);

    }

    /**
     * The ctxPath argument is used to build both URLs and must be non-null because it is trimmed,
     * while emPath is what gets stored in the ctxPath field that getCodeBase reads.
     */
    public TxnRecorderData (Locale loc,
                            String hostURL, String ctxPath,
                            String emPath,
                            Map m, boolean serverTrace)
    throws MalformedURLException, ProtocolNotSuppException
    {
        // Build the get URL to get the transaction data
        this.ctxPath = emPath;

        URL aURL = URLUtil.getURL(hostURL);
        if (aURL != null) {
            String proto = aURL.getProtocol();
            String h = aURL.getHost();
            int p = aURL.getPort();
            if (p <= 0) {
                getUrl = new StringBuffer().append(proto.trim())
                         .append("://").append(h.trim())
                         .append(ctxPath.trim())
                         .append("/").append("monitoring/website/txn/manageTransactions")
                         .append("?").toString();
            } else {
                getUrl = new StringBuffer().append(proto.trim())
                         .append("://").append(h.trim())
                         .append(":").append(Integer.toString(p).trim())
                         .append(ctxPath.trim())
                         .append("/").append("monitoring/website/txn/manageTransactions")
                         .append("?").toString();
            }

            // Each entry becomes key=val& with no URL encoding, in the order of the map's key set,
            // so the result always ends with a trailing ampersand; for example, {a=1} gives
            // "...manageTransactions?a=1&". Keys and values must be Strings, or the casts throw
            // ClassCastException.
            Iterator iter = m.keySet().iterator();
            StringBuffer qStr = new StringBuffer();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String val = (String) m.get(key);
                qStr.append(new StringBuffer().append(key).append("=").append(val).append("&").toString());
            }
            getUrl = new StringBuffer().append(getUrl).append(qStr.toString()).toString();
            if (m_log.isDebugEnabled()) {
                m_log.debug(new StringBuffer().append("getUrl ").append(getUrl).toString());
            }

            // Build the post URL to post the transaction data
            if (p <= 0) {
                postUrl = new StringBuffer().append(proto.trim())
                          .append("://").append(h.trim())
                          .append(ctxPath.trim())
                          .append("/").append("webapp/e2e/trace/postresults")
                          .append("?").append("event")
                          .append("=").append("pbResults").toString();
            } else {
                postUrl = new StringBuffer().append(proto.trim())
                          .append("://").append(h.trim())
                          .append(":").append(Integer.toString(p).trim())
                          .append(ctxPath.trim())
                          .append("/").append("webapp/e2e/trace/postresults")
                          .append("?").append("event")
                          .append("=").append("pbResults").toString();
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug(new StringBuffer().append("postUrl ").append(postUrl).toString());
            }

        }

        // Resource bundle for L10N
        rb = ResourceBundle.getBundle(WebsiteResourceBundle.class.getName(), loc);

        // Get the play mode chosen
        if (serverTrace) {
            playMode = SERVER_TRACE;
        }
    }
    public String getRecorderTitle() {
        // ResourceBundle.getString throws MissingResourceException if the bundle for the locale
        // lacks this key.
        return rb.getString("TXN_RECORDER_TITLE");
    }

    public String getRecorderObjID() {
        return this.objectID;
    }

    public String getPlayMode() {
        return this.playMode;
    }

    public String getCodeBase() {
        // For example, a ctxPath of "/em" gives
        // "/em/monitoring/website/txn/OraBcnTxnRec.CAB#version=2,2,0,0".
        return new StringBuffer().append(ctxPath).append(codeBase).toString();
    }

    public String getSessionID() {
        return sessionID;
    }

    // Used to get the transactions list and details.
    public String getGetURL() {
        // Null when the object came from the first constructor or when the host URL could not be
        // parsed.
        return getUrl;
    }

    // Used to post the transaction data
    public String getPostURL() {
        if (m_log.isDebugEnabled())
        {
            m_log.debug(new StringBuffer().append("postUrl ").append(postUrl).toString());
        }
        return this.postUrl;
    }

    /**
     * Set and Get the transaction to be played.
     */
    public String getTxnName() {
        return txnName;
    }

    /**
     * Nothing in this class reads txnName apart from getTxnName, so callers set it and later read
     * it back.
     */
    public void setTxnName(String txnName) {
        this.txnName = txnName;
    }
}
