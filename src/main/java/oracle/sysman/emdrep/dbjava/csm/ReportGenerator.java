package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * This class will generate the report for a single ownership
 **/
public class ReportGenerator {

	/**
	 * true if need to send email to owner, no matter if there are stats or not.<br>
	 * default is false
	 **/
	public boolean			m_emptyEmail	=	false;	//true if need to send email to owner, no matter if there are stats or not
	/** the database session **/
	private Connection m_sess  =   null;
    /**
     * an array of tables to include in the report<br>
     * each table does not actually represent a table necessarily,
     * but all the info that will be used and returned by a single procedure call
     **/
    public ArrayList       m_tables =   new ArrayList();

    /**
     * constructor
     */
    public ReportGenerator() {
    }
    
    /**
     * Without a connection, getData would pass a null session down to the report table.
     */
    public ReportGenerator(Connection oracleSess) {
    	this();
    	m_sess = oracleSess;
    }

    /**
     * get a list of the owners to send email to
     * @return an <code>ArrayList</code> of email addresses
     **/
    public ArrayList getEmails() {
        // The recipient list comes from the first table only; with no tables it is empty.
        if( m_tables.size() > 0 )
            return ((ReportTable)m_tables.get(0)).getEmails();
        else
            return new ArrayList();

    }

    /**
     * if <code>true</code> is returned, the email will be sent
     *
     **/
    public boolean doSendEmail() {
    	if( m_tables.size() > 0 ) {
            for( int i = 0; i < m_tables.size(); i++ ) {
                //if there was at least one table that has a resultset for it,
                //we have a batch to send
                if( ((ReportTable)(m_tables.get(i))).getDataGenerator().getTable().getRowCount() > 1 ) {
                    return true;
                }
            }
        }
        // Reached when no table has data rows; then the email is sent only if m_emptyEmail is set.
        return m_emptyEmail;
    }

    /**
     * gets the full email message body text
     **/
    public String getReport() {
        StringBuffer    sb              =   new StringBuffer();

		for( int i = 0; i < m_tables.size(); i++ ) {
            sb.append( ((ReportTable)m_tables.get(i)).toString());
		}
        return sb.toString();
    }

    public String getReportName() {
        if( m_tables.size() > 0 )
            return ((ReportTable)m_tables.get(0)).getReportName();
        else
            return "Top URLs";
    }

    /**
	 * building an email: a single table of urls sorted by total usage
	 * @param orgPath	the org path to report on
	 **/
    public void getData( String orgPath ) {
        // Replacing the list drops tables from the previous org path, since one generator is
        // reused for every path.
        m_tables =   new ArrayList();
        ReportTable     rt              =   null;

        //get the table that sorts by total usage
        rt = new ReportTable();
        rt.getData(m_sess, orgPath,ReportTable.SORTTOTAL);
        m_tables.add(rt);
    }
	
	
}
