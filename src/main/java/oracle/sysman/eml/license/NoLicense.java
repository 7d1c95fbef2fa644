/*
 * Builds the data a page binds to when it reports that feature packs are not licensed.
 * getNoLicenseData reads the pack names stored in the session under "missingPacks". It looks each
 * name up in the license resource bundle by its upper-cased form plus "_LABEL" or "_DESC", and
 * formats the headline and instruction messages with those labels. A browser title made from the
 * signed-in user's name and a common "INFORMATION" string is added as well. The static Class
 * fields are resolved by loadClass the first time an expression needs them and are reused
 * afterwards.
 */
package oracle.sysman.eml.license;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class NoLicense
{
    private static final Category m_log;
    /**
     * Each Class handle stays null until the expression that needs it calls loadClass, and is then
     * cached here.
     */
    static Class noLicenseClass;
    static Class servletContextClass;
    static Class licenseMsgClass;
    static Class sdkUiMsgClass;
    static Class commonResourceBundleClass;

    /**
     * The private constructor stops instances from being made, so callers use only the static
     * methods.
     */
    private NoLicense()
    {
    }

    public static DataObject getNoLicenseData(RenderingContext context, String requestedPack1, String requestedPack2)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        // The ServletContext is fetched from the Baja context as a service keyed by its interface
        // Class.
        ServletContext emSAContext = (ServletContext)bajaContext.getService((servletContextClass == null ? (servletContextClass = loadClass("javax.servlet.ServletContext")) : servletContextClass), null);
        HttpServletRequest request = bajaContext.getServletRequest();
        HttpSession m_session = request.getSession();
        DictionaryData bodyData = new DictionaryData();

        // Bundles are named by class name and resolved by NLSUtil against the current request.
        ResourceBundle m_licenseRB =
            NLSUtil.getBundle((licenseMsgClass == null ?
            licenseMsgClass = loadClass("oracle.sysman.eml.license.LicenseMsg")
            : licenseMsgClass).getName(), request);
        ResourceBundle m_sdkRB =
            NLSUtil.getBundle((sdkUiMsgClass == null ?
            sdkUiMsgClass = loadClass("oracle.sysman.emSDK.eml.SDKUIMsg") :
            sdkUiMsgClass).getName(), request);
        ResourceBundle m_commonRB =
            NLSUtil.getBundle((commonResourceBundleClass == null ?
            commonResourceBundleClass = loadClass("oracle.sysman.resources.CommonResourceBundle")
            : commonResourceBundleClass).getName(), request);
        // A missing session attribute makes v null, so v.size() throws NullPointerException. An
        // empty Vector reaches the else branch and throws at elementAt(0).
        Vector v = (Vector)m_session.getAttribute("missingPacks");

        ArrayList list = new ArrayList();
        HashMap bucket = new HashMap();
        String s1 = "";
        String s2 = "";
        String s3 = "";
        // With two or more packs only the first two entries are read. For example, packs "a" and
        // "b" use keys A_LABEL and B_LABEL, and those labels fill {0} and {1} of
        // MULTI_MISSING_PACKS_TEXT and MULTI_MISSING_PACKS_INSTR.
        if(v.size() > 1)
        {
            String s4 = m_licenseRB.getString(((String)v.elementAt(0)).toUpperCase() + "_LABEL");
            String s5 = m_licenseRB.getString(((String)v.elementAt(1)).toUpperCase() + "_LABEL");
            Object args[] = {
                s4, s5
            };
            s1 = MessageFormat.format(m_licenseRB.getString("MULTI_MISSING_PACKS_TEXT"), args);
            s2 = MessageFormat.format(m_licenseRB.getString("MULTI_MISSING_PACKS_INSTR"), args);
            bucket.put("text", m_licenseRB.getString(((String)v.elementAt(0)).toUpperCase() + "_DESC"));
            bucket.put("pack", s4);
            list.add(bucket);
            // A new map is needed here because the first map is already in the list, and reusing
            // it would overwrite the first pack's entry.
            bucket = new HashMap();
            bucket.put("text", m_licenseRB.getString(((String)v.elementAt(1)).toUpperCase() + "_DESC"));
            bucket.put("pack", s5);
            list.add(bucket);
        } else
        {
            // Single pack: its one label fills {0} of MISSING_PACKS_TEXT and MISSING_PACKS_INSTR.
            String s6 = m_licenseRB.getString(((String)v.elementAt(0)).toUpperCase() + "_LABEL");
            Object args[] = {
                s6
            };
            s1 = MessageFormat.format(m_licenseRB.getString("MISSING_PACKS_TEXT"), args);
            s2 = MessageFormat.format(m_licenseRB.getString("MISSING_PACKS_INSTR"), args);
            bucket.put("pack", s6);
            bucket.put("text", m_licenseRB.getString(((String)v.elementAt(0)).toUpperCase() + "_DESC"));
            list.add(bucket);
        }
        bodyData.put("missingPacksText", s1);
        bodyData.put("missingPacksInstr", s2);
        // Each entry in the list is a map holding "pack" (the label) and "text" (the description).
        bodyData.put("missingPacksDesc", list);
        // TITLE_WITH_USER receives the user name as {0} and the INFORMATION string as {1}.
        bodyData.put("browserTitle", MessageFormat.format(m_sdkRB.getString("TITLE_WITH_USER"), new Object[] {
            LoginUtil.getUserName(context), m_commonRB.getString("INFORMATION")
        }));
        return bodyData;
    }

    static 
    {
        m_log = Category.getInstance(noLicenseClass == null ? (noLicenseClass = loadClass("oracle.sysman.eml.license.NoLicense")) : noLicenseClass);
    }

    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so the field
     * initializers that call this need no checked-exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
