package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * implementation of an emapp/html:table to include as a paragraph of a report that has relevant info for a single owner
 **/
public class ReportTable {

    
	//constants
	public static final int SORTAVG = 0;
	/**
	 * Sort keys passed to getData and kept in m_sortBy to choose the report title.
	 */
	public static final int SORTTOTAL = 1;
	public ArrayList m_filters = new ArrayList();
	public DataGenerator m_dataGen = new DataGenerator();
	
	/**
	 * add a <code>ReportFilter</code> to the data generating object
	 * @param filter	the filter
	 */
	public void addFilter( ReportFilter filter )
	{
		m_filters.add(filter);
	}

	/**
	 * add several <code>ReportFilter</code> objects to the data generating object
	 * @param filters	the filters
	 */
	public void addFilters( ArrayList filters ) {
		for( int i = 0; i < filters.size(); i++ )
		{
			m_filters.add(filters.get(i));
		}
	}
	
	/**
	 * Records the last key given to getData; the default 0 means average-response-time sorting.
	 */
	public int m_sortBy = 0;

    public String getReportName() {
        return getDataGenerator().getReportName();
    }

    public String getReportDate() {
        return getDataGenerator().getReportDate();
    }
    public String getReportLink() {
        return getDataGenerator().getReportLink();
    }

    public ArrayList getEmails() {
        return getDataGenerator().getEmails();
    }


    public DataGenerator getDataGenerator() {
        return m_dataGen;
    }


    /**
     * get the data by sorting the results by 'sort avg', the weird regression value
     * @param sess	the database session
     * @param emailId	the url owner to get data for
     */
    public void getData( Connection sess, String emailId ) {
        getData(sess, emailId, SORTAVG);
    }

    /**
		 * generate the data that will be submitted for the report
		 * @param sess	the database session
		 * @param emailId	the owner to base the report on
		 * @param tablekey <code>SORTTOTAL</code> or <code>SORTAVG</code> to sort by total usage time or by average response time
		 */
    public void getData( Connection sess, String emailId, int tablekey )
    {
        // Filters are handed over on every call, so calling getData twice adds the same filters to
        // the generator again.
        m_dataGen.addFilters(m_filters);
        m_dataGen.getData(sess, emailId, tablekey);

        // Set after fetching so the header title matches the data just retrieved.
        m_sortBy = tablekey;
    }


    public String getHTMLHeader()
    {
        
        String title = "Top 25 URLs, sorted by Average Response Time (week ending at midnight " + getReportDate() + ")"; 
        if( m_sortBy == SORTTOTAL)
        {
            title = "Top 25 URLs, sorted by Total Usage Time (For the week ending at " + getReportDate() + ")";
        }
        StringBuffer s = new StringBuffer();
        // Uses the first recipient; an empty email list makes get(0) throw
        // IndexOutOfBoundsException.
        s.append("Report generated for: " + (String)getEmails().get(0));
        s.append("<BR>");
        s.append("Click <A HREF=\"" + getReportLink() + "\">here</A> for the URL ownership website");
        s.append("<BR>");
        s.append("<BR><FONT FACE=\"Arial\" SIZE=\"+1\">"+title+"</FONT>");
        s.append("<BR>");
        return s.toString();
    }
    
    public String getHTMLFooter() {
        StringBuffer s = new StringBuffer();
        s.append("<BR><FONT FACE=\"Arial\">Note: URLs with less than 5 hits per day are not included in calculations.</FONT>");
        s.append("<BR><BR>");
        return s.toString();
    }

		/** create the report portion for this url owner (body of email) **/
		public String toString()
        {
        // The email body for this owner is header, then table markup, then footer, in that order.
        return getHTMLHeader() + getDataGenerator().getTable().toString() + getHTMLFooter();
        }

}
