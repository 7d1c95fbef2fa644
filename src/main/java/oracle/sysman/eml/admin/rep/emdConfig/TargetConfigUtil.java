/*
 * Supplies the target types and group types offered in target configuration, each as a pair of
 * internal type name and display label localized for the request. Every public method first
 * refills the two shared static arrays through setTypeList, then returns them raw, as a
 * GenDataObjectList of dictionaries keyed "type" and "dispType", or as a map from type to label.
 * Because the arrays are static and rewritten on each call, the labels they hold are those of the
 * request passed in the most recent call.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.chronos.admin.ChronosResourceBundle;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;

public class TargetConfigUtil
{
    private static final org.apache.log4j.Category m_log = 
        org.apache.log4j.Category.getInstance(TargetConfigUtil.class);
    
    /**
     * Sizes typeList and must equal the number of rows setTypeList fills (indexes 0 to 9); any
     * extra row would stay null.
     */
    public static final int numTypeSupported = 10;    
    // short type and dispType of targets supported in target configuration
    public static final String[][] typeList = new String[numTypeSupported][2];
    
    /**
     * Sizes groupTypeList to the three group rows filled at indexes 0 to 2.
     */
    public static final int numGroupSupported = 3;
    // short type and dispType of group supported in target configuration
    public static final String[][] groupTypeList = new String[numGroupSupported][2];
    
    /**
     * Overwrites every row of both arrays. Most labels come from resource bundles chosen for the
     * request, so a missing key makes getString throw MissingResourceException and stops the
     * refill partway.
     */
    private static void setTypeList(HttpServletRequest request)
    {
        // use bundle to get localized Target types
        ResourceBundle commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(),
                                                        request);
        ResourceBundle chronosBundle = NLSUtil.getBundle(ChronosResourceBundle.class.getName(),
                                                         request);
        ResourceBundle mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(),
                                                      request);
        ResourceBundle sdkuiBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), 
                                                       request);        
        
        typeList[0][0] = "oracle_ias";
        typeList[0][1] = mntrBundle.getString("IAS_TYPE");

        typeList[1][0] = "oracle_database";
        typeList[1][1] = mntrBundle.getString("DB_TYPE");

        typeList[2][0] = "host";
        typeList[2][1] = commonBundle.getString("HOST");
        
        typeList[3][0] = "website";
        typeList[3][1] = chronosBundle.getString("MANAGE_WEBSITE_TEXT");
        
        // Rows 4 to 6 repeat the three group types with the same keys, so group types also appear
        // in the full type list.
        typeList[4][0] = "composite";
        typeList[4][1] = mntrBundle.getString("GROUP_TYPE");
        
        typeList[5][0] = "oracle_database_group";
        typeList[5][1] = mntrBundle.getString("DB_GROUP_TYPE");
        
        typeList[6][0] = "host_group";
        typeList[6][1] = mntrBundle.getString("HOST_GROUP_TYPE");
        
        typeList[7][0] = "oracle_ocsv2";
        // These two labels are fixed English text and do not change with the request locale.
        typeList[7][1] = "Collaboration Suite Component";//hardcoded
        
        typeList[8][0] = "oracle_ebs";
        typeList[8][1] = "E-Business Suite System";//hardcoded
        
        // localized label looked up through TargetMetricUtil
        typeList[9][0] = "cluster";
        typeList[9][1] = TargetMetricUtil.getLocalizedTargetTypeLabel(request,"cluster");        
        
        groupTypeList[0][0] = "composite";
        groupTypeList[0][1] = mntrBundle.getString("GROUP_TYPE");
        
        groupTypeList[1][0] = "oracle_database_group";
        groupTypeList[1][1] = mntrBundle.getString("DB_GROUP_TYPE");
        
        groupTypeList[2][0] = "host_group";
        groupTypeList[2][1] = mntrBundle.getString("HOST_GROUP_TYPE");

    }
    
 
        
    /**
     * Produces one DictionaryData per typeList row in index order, so "oracle_ias" is first and
     * "cluster" is last.
     */
    public static GenDataObjectList getTypeList(HttpServletRequest request)
    {
        setTypeList(request);
        // convert to TypeList 
        GenDataObjectList targetConfigTgtList = new GenDataObjectList(false);
        DictionaryData ddTmp = null;
        ArrayMap aMap = null;
        // convert array to GenDataObjectList
        for (int idxTgt=0; idxTgt<typeList.length; ++idxTgt)
        {
            // Capacity two matches the two keys stored per row.
            aMap = new ArrayMap(2, 2);
            aMap.put("type", typeList[idxTgt][0]);
            aMap.put("dispType", typeList[idxTgt][1]);                         
            ddTmp = new DictionaryData(aMap);
            targetConfigTgtList.addItem(ddTmp);
        }   
        return targetConfigTgtList;
    }        

    /**
     * Returns the shared static array itself, so a caller that changes it alters what other
     * callers see until the next refill.
     */
    public static String[][] getTypeArray(HttpServletRequest request)
    {
        setTypeList(request);                
        return typeList;
    }

    /**
     * Same conversion as getTypeList but over the three group rows only.
     */
    public static GenDataObjectList getGroupTypeList(HttpServletRequest request)
    {
        setTypeList(request);
        // convert to TypeList 
        GenDataObjectList targetConfigTgtList = new GenDataObjectList(false);
        DictionaryData ddTmp = null;
        ArrayMap aMap = null;
        // convert array to GenDataObjectList
        for (int idxTgt=0; idxTgt<groupTypeList.length; ++idxTgt)
        {
            aMap = new ArrayMap(2, 2);
            aMap.put("type", groupTypeList[idxTgt][0]);
            aMap.put("dispType", groupTypeList[idxTgt][1]);                         
            ddTmp = new DictionaryData(aMap);
            targetConfigTgtList.addItem(ddTmp);
        }   
        return targetConfigTgtList;
    }        

    /**
     * Returns the shared static groupTypeList, not a copy.
     */
    public static String[][] getGroupTypeArray(HttpServletRequest request)
    {
        setTypeList(request);                
        return groupTypeList;
    }

    /**
     * The short type names in typeList are distinct, so no entry is overwritten and the map has
     * ten entries; a HashMap does not keep the array's row order.
     */
    public static Map getTypeMap(HttpServletRequest request)
    {
        setTypeList(request);
        Map targetConfigTypeMap = new HashMap();
        for (int idxTgt=0; idxTgt<typeList.length; ++idxTgt)
        {
            targetConfigTypeMap.put(typeList[idxTgt][0], typeList[idxTgt][1]);
        }
        return targetConfigTypeMap;
    }
    
    
    /**
     * Maps each of the three group type names to its localized label.
     */
    public static Map getGroupTypeMap(HttpServletRequest request)
    {
        setTypeList(request);        
        Map targetConfigGroupTypeMap = new HashMap();
        for (int idxTgt=0; idxTgt<groupTypeList.length; ++idxTgt)
        {
            targetConfigGroupTypeMap.put(groupTypeList[idxTgt][0], groupTypeList[idxTgt][1]);
        }
        return targetConfigGroupTypeMap;
    }
    
    
    
}
