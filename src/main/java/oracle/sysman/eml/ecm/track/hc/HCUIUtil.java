package oracle.sysman.eml.ecm.track.hc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.SqlConstants;

/*
 *  <b>Purpose:</b>
 *  <B> Class Description </B>This class contains helper methods shared by
 *  Hardware and Cluster related pages in host details jsps
 *
 *  @see oracle.sysman.eml.ecm.track.hc.HCUIConstants
 *  @see oracle.sysman.eml.ecm.track.TrackUtilities
 */

public final class HCUIUtil
{
    /**
     * 
     * @param list ArrayList of two-element Object arrays
     * @return A View string in Werner's format  
     */
    public final static String generateWernersViewString(ArrayList list)
    {
	    // A null list gives null, not an empty table.
	    if (list == null)
	    {
		    return null;
	    }
	    StringBuffer	tableStr = new StringBuffer("");
	    Vector details = _getDetails(list);
	    String []		morespaces = (String []) details.get(0);
	    int				max	= ((Integer) details.get(1)).intValue();
		
	    
	    tableStr.append("<table cellpadding=\"0\" cellspacing=\"0\" width=\"0\">");	    
	    for (int i = 0; i < list.size(); i++)
	    {
		    Object [] curr_set = (Object []) list.get(i);
		    
		    if (i == 0)
			{
			    tableStr.append("<tr><td class=\"OraTableCellText\"><font class=\"fixed\">");
			}
		    // Starts a new table row every 60 entries, so a long list wraps into several rows of
		    // the one cell.
		    if (i % 60 == 0)
			{
			    tableStr.append("</font></td></tr><tr><td class=\"OraTableCellText\"><font class=\"fixed\">");
			}
		    tableStr.append("<nobr>");		    
		    
			String str1 = (curr_set[0] == null)?"":(String)curr_set[0];		    
		    String str2 = (curr_set[1] == null)?"":(String)curr_set[1];		    
		    // Pads each entry with &nbsp; up to the common width from _getDetails so the entries
		    // line up. The joining "&nbsp;" counts as 6 characters. Example: "ab" and "cd" give
		    // length 10; with max 12 the index is 2, and morespaces[2] adds three &nbsp;.
		    tableStr.append(_appendSpaces(morespaces, max, str1+"&nbsp;"+str2));
		    tableStr.append("&nbsp;</nobr> ");
		
		}
	    tableStr.append("</table>");	    
	    return tableStr.toString();
	}

    /**
     * @param oldData original
     * @param data2 new data
     * @return combined data -> oldData + data2
     */
    public static String[][] constructDataForOSPageSubTabs(String[][] oldData, String[][] data2, String pageEventCla)
    {
	    // Both arrays must be non-null, because oldData.length is read here before any null check.
	    final int total = oldData.length + data2.length;
	    // New rows use 4 columns when oldData is empty, matching the layout that
	    // SubTabInfo.createSubTabInfo reads.
	    final int columns = (oldData != null && oldData.length > 0) ? oldData[0].length : 4;

	    String[][] newData = new String[total][columns];
	    System.arraycopy(oldData, 0, newData, 0, oldData.length);
	    
	    for (int i = oldData.length, j = 0; i < total; i++, j++)
		{
		    // Column 2 holds the upper-cased name as the message ID. Column 1 holds the bundle
		    // class name, and column 3 holds the page event.
		    String key = data2[j][0].toUpperCase();
		    newData[i][0] = data2[j][0];
		    newData[i][1] = oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName();
		    newData[i][2] = key;
		    newData[i][3] = pageEventCla;
		}

        return newData;
    }

    public static boolean isPatchOrEquivalentOSComponentType(OracleConnection conn, String cmpTypeName, String qry) throws SQLException, RepositoryOperationException
    {
        boolean result = false;
        ArrayList bindData = new ArrayList(1);
        
        bindData.add(new Object[] { qry, cmpTypeName });
        
        // The result is true only when the count in the first column of the first row is the
        // string "0".
        ArrayList componentListPatches = TrackUtilities.executePreparedStatement(conn, SqlConstants.getCountOfOSComponentsWithNonNullVersionStmt, new int[] { 1, 1 }, bindData, new int[] { 1 }, new int[] { 100 }, false);
        
        if (((String) ((Object[]) componentListPatches.get(0))[0]).equals("0"))
            result = true;
        
        return result;
    }

    public static boolean isPatchOrEquivalentComponentType(OracleConnection conn, String cmpTypeName, String sql, String tab1, String tab2) throws SQLException, RepositoryOperationException
    {
        boolean result = false;
        ArrayList bindData = new ArrayList(1);
        bindData.add(new Object[] { tab1, cmpTypeName });
        // Runs the same statement twice, once per table. The type counts as patch-like only when
        // both counts are "0".
        ArrayList componentListPatches = TrackUtilities.executePreparedStatement(conn, sql, new int[] { 1, 1 }, bindData, new int[] { 1 }, new int[] { 100 }, false);
        String patchCount = (String) ((Object[]) componentListPatches.get(0))[0];
        
        bindData.clear();
        bindData.add(new Object[] { tab2, cmpTypeName });
        componentListPatches = TrackUtilities.executePreparedStatement(conn, sql, new int[] { 1, 1 }, bindData, new int[] { 1 }, new int[] { 100 }, false);
        String expCount = (String) ((Object[]) componentListPatches.get(0))[0];
        
        if (patchCount.equals("0") && expCount.equals("0"))
            result = true;
        
        return result;
    }

    /**   
     * @param dbConn The current database connection
     * @param context The current BajaContext
     * @param queryTxt The query to execute
     * @param inputValue The value bound to the query
     * @return String array of the OS and Vendor componenet types
     * */
    public static String[][] getOSAndVendorSWComponentTypesInCorrectOrder(OracleConnection dbConn, BajaContext context, String queryTxt, String inputValue) 
        throws SQLException, RepositoryOperationException
    {
        String[][] osTypes = null;
        Hashtable hashString = null;
        String curString = null;
        HttpServletRequest request = context.getServletRequest();
        ArrayList bindData = new ArrayList(); 
        bindData.add(new Object[] { inputValue });
        ArrayList componentList = TrackUtilities.executePreparedStatement(dbConn, queryTxt, new int[] { 1 }, bindData, new int[] { 1 }, new int[] { 1024 }, false);
        hashString = new Hashtable();
        // create a hashtable
        if (componentList != null)
        {
            final int size = componentList.size();
            for (int i = 0; i < size; i++)
            {
                Object[] temp = (Object[]) componentList.get(i);
                curString = (String) temp[0];
                // Keys are upper-cased so they match HCUIConstants.ORDER_OF_TYPES. Names that
                // differ only in case collapse to the last one read.
                hashString.put(curString.toUpperCase(), curString);
            }
        }
        // form the correct order of the type
        osTypes = getCorrectOrderOfTypes(hashString, null, request);
        return osTypes;
    }

    /**
     * @param dbConn The current database connection
     * @param context The current BajaContext
     * @param queryTxt The query to execute
     * @param inputValue The key to check for in the database
     * @return String array of the OS component types (and their counts)
     */
    public static String[][] getOSComponentsWithCount(OracleConnection dbConn, BajaContext context, String queryTxt, String inputValue) 
        throws SQLException, RepositoryOperationException
    {
        String[][] osTypes = null;
        Hashtable hashString = null;
        Hashtable countHash = null;
        String curString = null;
        HttpServletRequest request = context.getServletRequest();
        ArrayList bindData = new ArrayList();
        bindData.add(new Object[] { inputValue });
        // The second column is read as an Integer count. A null count leaves the type without a
        // count entry.
        ArrayList componentList = TrackUtilities.executePreparedStatement(dbConn, queryTxt, new int[] { 1 }, bindData, new int[] { 1, 2 }, new int[] { 1024, 0 }, false);
        hashString = new Hashtable();
        countHash = new Hashtable();
        // create a hashtable
        if (componentList != null)
        {
            final int size = componentList.size();
            for (int i = 0; i < size; i++)
            {
                Object[] temp = (Object[]) componentList.get(i);
                curString = (String) temp[0];
                hashString.put(curString.toUpperCase(), curString);
                Integer count = (Integer) temp[1];
                if (count != null)
                    countHash.put(curString.toUpperCase(), count.toString());
            }
        }

        // form the correct order of the type
        osTypes = getCorrectOrderOfTypes(hashString, countHash, request);
        
        return osTypes;
    }

	/**
	 * This function returns a 2D list of all hash values in heirarichal order
	 * 
	 * @param hashString Hashtable containing the values
	 * @param countHash Hashtable containing the component counts if needed
	 * @param request The current httpRequest.  Needed to get the type from the resource bundle
	 * @return 2D list of type-name sets (typename and count if countHash is not null)
	 */
	public static String [][] getCorrectOrderOfTypes(Hashtable hashString, Hashtable countHash, HttpServletRequest request)
	{
		String [][]	osTypes;
		
		int		size	= hashString.size();
		
		// An empty table gives null, not an empty array.
		if (size == 0)
		{
			return (String [][]) null;
		}
		
		osTypes	= new String[size][3];
		
		int index = 0;
		for (int x = 0; x < HCUIConstants.ORDER_OF_TYPES.length; x++)
		{
			String tempOrderType = HCUIConstants.ORDER_OF_TYPES[x];
			// Types listed in ORDER_OF_TYPES come first, in that order. Each match is removed from
			// the caller's hashString, so the table is changed by this call.
			if (hashString.containsKey(tempOrderType))
			{
				osTypes[index][0] = (String) hashString.get(tempOrderType);
				osTypes[index][1] = CommonUtility.getTypeFromBundle(tempOrderType, request);
				if ((countHash != null) && (countHash.get(tempOrderType) != null))
					osTypes[index][2] = (String) countHash.get(tempOrderType);

				/* remove the constant One */
				hashString.remove(tempOrderType);
				index++;
			}
		}
		/* All rest are just congregated */
		Enumeration e = hashString.keys();

		// The remaining types follow in Hashtable enumeration order, which is unspecified. Column
		// 2 stays null when no count exists.
		while (e.hasMoreElements())
		{
			String ot = (String) e.nextElement();
			osTypes[index][0] = (String) hashString.get(ot);
			osTypes[index][1] = CommonUtility.getTypeFromBundle(ot, request);
			if ((countHash != null) && (countHash.get(ot) != null))
				osTypes[index][2] = (String) countHash.get(ot);
			index++;
		}
		
		return osTypes;
	}
	
	/**
	 * Merges two type lists, dropping set2 rows whose column 0 already appears in set1. When one
	 * side is null, the other array itself is returned. Only columns 0 and 1 are kept for set2
	 * rows, while set1 rows are copied by reference.
	 */
	public static String [][] createUnionOfOSOrVendorComponentTypes(String [][] set1, String [][] set2)
	{
		if (set1 == null)
		{
			return set2;
		}
		
		if (set2 == null)
		{
			return set1;
		}
		
		String [][]	unionTypes;
		int			set1Index;
		
		unionTypes	= new String[set1.length + set2.length][2];
		
		System.arraycopy(set1, 0, unionTypes, 0, set1.length);
		
		Hashtable set1HashTable = new Hashtable();
		
		for (int i = 0; i < set1.length; i++)
		{
			set1HashTable.put(set1[i][0], set1[i][1]);
		}
		
		set1Index	= set1.length;
		
		for (int i = 0; i < set2.length; i++)
		{
			if (set1HashTable.get(set2[i][0]) == null)
			{
				unionTypes[set1Index][0]	= set2[i][0];
				unionTypes[set1Index][1]	= set2[i][1];
				set1Index++;
			}
		}
		
		// Trims the array to the rows actually filled.
		String [][] realUnionTypes = new String[set1Index][2];
		
		// We added set1.len and we don't know how many of set2 items were actually
		// added to the union set, so our index tells how many.
		
		System.arraycopy(unionTypes, 0, realUnionTypes, 0, realUnionTypes.length);
		
		return realUnionTypes;
	}
	
    /**
     * This method returns a vector holding an array of space chunks and the
     * maximum width. A chunk of spaces will be concatenated to a
     * string to respect the formatting of Werner's View.
     */
     
    private static Vector _getDetails(ArrayList list)
    {
        if (list == null)
        {
            return null;
        }
        Vector details = new Vector();

        // Net lengths are never negative, so min stays 0 and the padding table ends up as long as
        // max.
        int max = 0;
        int min = 0;
        for (int i = 0; i < list.size(); i++)
        {
            Object [] curr_sets	= (Object []) list.get(i);
			String str1			= null;
			String str2			= null;
			int str1Len			= 0;
			int str2Len			= 0;
			
			str1		= (String) curr_sets[0];
			str2		= (String) curr_sets[1];
	        
			if (str1 != null)
	            str1Len = (str1.length());
	        if (str2 != null)
	            str2Len = (str2.length());
			
            int net = 0; 
            
            net += str1Len;
            net += str2Len;

            if (max < net)
            {
                max  = net;
            }
            if (min > net)
            {
                min  = net;
            }
        }
        
        // Hence formating is based on columm , so need  extra +6
        max += 6;
        min += 6;
        
        int length = (max - min);
        // morespaces[i] holds i+1 copies of &nbsp;.
        String [] morespaces = new String[length];
        

        for (int i = 0; i < length; i++)
        {
            String tempString = "";
            for (int j = 0; j < (i + 1); j++)
            {
                tempString = (tempString + "&nbsp;");
            }
            morespaces[i] = tempString;
        }
        details.add(morespaces);
        details.add(new Integer(max));
        return (details);
    }
    /**
     * Add spaces to the String 's'.
     */

    private static String _appendSpaces(String[] morespaces, int max, String s)
    { 
        int		stringLength;
        
        stringLength = s.length();
        
        // Strings longer than max are returned unpadded.
        if (stringLength > max)
        {
			return s;
        }

        StringBuffer buf = new StringBuffer (s);

        
        
        int index = (max - stringLength);
        
        // Padding is added only when index fits the table. A string exactly max long gets none
        // beyond the table length.
        if (index < morespaces.length)   
        {
            buf.append(morespaces[index]);
        }
        
        return buf.toString();
	}
}
