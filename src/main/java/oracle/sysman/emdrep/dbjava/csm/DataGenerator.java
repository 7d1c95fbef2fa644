package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emportlets.beans.util.html.HTMLLink;
import oracle.sysman.emportlets.beans.util.html.table.Table;
import oracle.sysman.emportlets.beans.util.html.table.TableCell;

/**
*	This class queries the database and fills a Table object
*
**/

public class DataGenerator 
{
	private static final String GET_REPORT = "begin mgmt_csmownerreports.retrieve_cached_report(?,?,?,?,?); end;"; 
	private static final String GET_LINK = "begin ? := mgmt_csmownerreports.get_mail_link; end;";  
	public static final String OWNER_PAGE = "/console/monitoring/userPerfWebsiteOwner";

	private String m_reportName = "Top 25 URLs"; 
	private String m_reportDate = "Today"; 
	private String m_reportLink = "";

	public TableGenerator m_tableGen = new TableGenerator();
	public ArrayList m_filters = new ArrayList();
	public ArrayList m_emails = new ArrayList();


	/**
	*	Method: addFilter
	*	Purpose: adds a filter to the filter list
	**/
	public void addFilter(ReportFilter filter)
	{
		m_filters.add(filter);
	}

	/**
	*	Method: addFilters
	*	Purpose: adds filter list
	**/
	public void addFilters(ArrayList filters)
	{
		if(filters != null)
		{
			for (int fCtr=0; fCtr<filters.size(); fCtr++)
			{
				m_filters.add(filters.get(fCtr));
			}
		}
	}

	/**
	*	Method: getTable
	*	Purpose: getter for the TableGenerator Table object	
	**/
	public Table getTable()
	{
		return m_tableGen.getTable();
	}


	/**
	*	@return: ArrayList
	*	Purpose: getter for the associated emails
	**/
	public ArrayList getEmails()
	{
		return m_emails;
	}

	/**
	*	@return: name of the report
	*	Purpose: getter for report name
	**/
	public String getReportName()
	{
		return m_reportName;
	}

	/**
	*	@return: date of the report
	*	Purpose: getter for date that the report is run on
	**/
	public String getReportDate()
	{
		return m_reportDate;
	}

	/**
	*	@return: url for link to main report
	*	Purpose: getter for URL link to main report
	**/
	public String getReportLink()
	{
		return m_reportLink;
	}

	/**
	*	Method: setReportLink
	*	Purpose: setter for URL link to main report
	**/
	public void setReportLink(String as_link)
	{
		m_reportLink = as_link;
	}

	/**
	*	Method: generateReportLink
	*	Purpose: creates the URL for links to main report from the email 
	 **/
	public String generateReportLink(String as_baseLink, String as_emailName)
	{
		// Only one trailing slash is dropped, and the check trims but the cut does not, so a base
		// ending in "/ " loses the space and keeps the slash.
		String tempUrl = as_baseLink;
		if (as_baseLink.trim().endsWith("/"))
		{
			tempUrl = as_baseLink.substring(0,as_baseLink.length()-1);
		}
		return tempUrl + OWNER_PAGE + "$target=All$type=website$repType="+ as_emailName +"?event=changeStandaloneType&timeChoice=byWeek&displayChoice=showPerfTotalTime&reportOwner=" + as_emailName;
	}

	/**
	*	Method: getNewTable
	*	Purpose: loads the header row with column names
	**/
	public void getNewTable()
	{
		// Replaces the generator so rows from an earlier call are dropped; getData relies on this
		// to start each report empty.
		m_tableGen = new TableGenerator();

		m_tableGen.getTable().setProperty("BORDER", "0");
		m_tableGen.getTable().setProperty("CELLSPACING", "0");
		m_tableGen.getTable().setProperty("CELLPADDING", "2");
		m_tableGen.getTable().setProperty("BGCOLOR", "#888888");

		m_tableGen.newRow();
		m_tableGen.setRowProperty("bgcolor", "#336699");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">Site</FONT>");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">URL Filename</FONT>");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">Total Usage Time (min)</FONT>");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">Avg Response Time (sec)</FONT>");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">Number of Hits</FONT>");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">Owner Name</FONT>");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">Manager</FONT>");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">Organization</FONT>");
		m_tableGen.addHeaderCell("<FONT FACE=\"Arial\" SIZE=\"-1\" COLOR=\"#ffffff\">Annotation</FONT>");
		
		m_tableGen.endRow();
	}


	/**
	*	Method: getData
	*	Purpose: queries the database
	**/
	public void getData(Connection sess, String ls_email, int choice)
	{
		getNewTable();
		// A new list, not a cleared one, so a list returned earlier by getEmails keeps its old
		// contents.
		m_emails = new ArrayList();	

		ResultSet rset 						= null;
		OracleCallableStatement stmt 		= null;
		OracleCallableStatement stmtLink 	= null;

		try
		{
			//get mail link
			if (stmtLink == null) 
			{
				stmtLink = (OracleCallableStatement) sess.prepareCall(GET_LINK);
	 		}
	 		else 
			{
	  			stmtLink.clearParameters();
	 		}

	 		stmtLink.registerOutParameter(1, Types.VARCHAR);
			stmtLink.execute();
			String ls_baseLink = stmtLink.getString(1);
			// Closed here and not in finally, so an exception before this line leaves this
			// statement open.
			stmtLink.close();

			//get the report			
			if (stmt == null) 
			{
					stmt = (OracleCallableStatement) sess.prepareCall(GET_REPORT);
			}
				else 
			{
			 	stmt.clearParameters();
			}

			stmt.setString(1, ls_email);
			// Parameter 2 is always "byWeek"; any choice other than 0 sorts by total.
			stmt.setString(2, "byWeek");
 			if (choice == 0)
 			{
				stmt.setString(3, "byAvg");
			}
			else
			{
				stmt.setString(3, "byTotal");
			}
			stmt.registerOutParameter(4, Types.VARCHAR);
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.executeQuery();
			// Commits before reading the out values and the cursor; the order is kept as is.
			sess.commit();

			//email address
			String ls_emailAddress = stmt.getString(4);
			m_emails.add(ls_emailAddress);
			// Uses the part before "@" as the report owner. An address without "@" makes indexOf
			// return -1 and substring throw, and a null address throws too; neither is a
			// SQLException, so they leave the method.
			setReportLink( generateReportLink(ls_baseLink, ls_emailAddress.substring(0, ls_emailAddress.indexOf("@")) ));


			rset = (ResultSet)stmt.getCursor(5);
			sess.commit();

			int rowCtr = 0;
			boolean add = true;
			while ((rset != null) && rset.next())
		    {

				//get values from row
				String siteOwnerName = rset.getString(1);
				String siteOwnerEmail = rset.getString(2);

				String site_mgr_name = rset.getString(3);
				String site_mgr_email = rset.getString(4);

				// Overwritten on every row, so the report date is that of the last row read; with
				// no rows it stays "Today".
				m_reportDate = rset.getString(5);

				String url = rset.getString(6);
				String fullUrl = rset.getString(7);

				int hits = rset.getInt(8);

				String averageTime = rset.getString(9);
				String totalTime = rset.getString(10);
				String site = rset.getString(11);
				// Columns 12 and 14 are not read.
				String organization = rset.getString(13);

				String annotation = rset.getString(15);

				//put values in table

				m_tableGen.newRow();

				//alternate row colors
				if (add == true)
				{
					m_tableGen.setRowProperty("bgcolor", "#eeeedd");
					add = false;
				}
				else
				{
					add = true;
					m_tableGen.setRowProperty("bgcolor", "#ffffff");
				}


					m_tableGen.addCell("<FONT FACE=\"Arial\" SIZE=\"-1\">" + escapeHtml(site) + "</FONT>");

					m_tableGen.addCell(new HTMLLink(escapeHtml(fullUrl), "<FONT FACE=\"Arial\" SIZE=\"-1\">" + escapeHtml(url)).toString());

					// trim throws on a null total or average time, ending the method without a
					// SQLException catch.
					TableCell tc = new TableCell("<FONT FACE=\"Arial\" SIZE=\"-1\">" + escapeHtml(totalTime.trim()) + "</FONT>");
					tc.setProperty("ALIGN", "right");
					m_tableGen.addCell(tc);

					TableCell tc2 = new TableCell("<FONT FACE=\"Arial\" SIZE=\"-1\">" + escapeHtml(averageTime.trim()) + "</FONT>");
					tc2.setProperty("ALIGN", "right");
					m_tableGen.addCell(tc2);

					TableCell tc3 = new TableCell("<FONT FACE=\"Arial\" SIZE=\"-1\">" + String.valueOf(hits) + "</FONT>");
					tc3.setProperty("ALIGN", "right");
					m_tableGen.addCell(tc3);

 
				// The email is HTML-escaped before its "@" is encoded; an address with no "@"
				// makes encodeEmailAddress throw.
				String ownerLink = getGEDLink(encodeEmailAddress(escapeHtml(siteOwnerEmail)));
				m_tableGen.addCell(new HTMLLink(ownerLink, "<FONT FACE=\"Arial\" SIZE=\"-1\">" + escapeHtml(siteOwnerName) + "</FONT>").toString());

				String mgrLink = getGEDLink(encodeEmailAddress(escapeHtml(site_mgr_email)));

				m_tableGen.addCell(new HTMLLink(mgrLink, "<FONT FACE=\"Arial\" SIZE=\"-1\">" + escapeHtml(site_mgr_name) + "</FONT>").toString());

				m_tableGen.addCell("<FONT FACE=\"Arial\" SIZE=\"-1\">" + escapeHtml(organization) + "</FONT>");


 				// The cell holds only "Y" or a blank, never the annotation text itself.
 				String s_annotation = "&nbsp;";
  				if ((annotation != null) && (annotation.trim().length() > 0))
 				{
					s_annotation = "Y";
 				}
			
					TableCell tc4 = new TableCell("<FONT FACE=\"Arial\" SIZE=\"-1\">" + s_annotation + "</FONT>");
					tc4.setProperty("ALIGN", "center");
					m_tableGen.addCell(tc4);

				//end main site report row
				m_tableGen.endRow();

				//increment rows counter
				rowCtr++;

			}

		}

		catch (SQLException sqle)
		{ 
		} 

		finally
		{
			try
			{
				if (rset != null)
				{
					rset.close();
					rset = null;
				}
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}

			}
			catch (SQLException sqle)
			{}
		}

	}


	/**
	*	Method: escapeHtml
	*	@return: text with HTML special characters replaced by entities
	*	Purpose: encodes database text for inclusion in the HTML report
	**/
	private static String escapeHtml(String as_text)
	{
		// Null stays null, and concatenating it later prints the word "null".
		if (as_text == null)
		{
			return null;
		}
		StringBuffer buf = new StringBuffer(as_text.length());
		for (int i = 0; i < as_text.length(); i++)
		{
			char c = as_text.charAt(i);
			switch (c)
			{
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	*	Method: encodeEmailAddress
	*	@return: url encoded email address
	*	Purpose: encodes email address for link
	**/
	private String encodeEmailAddress(String as_emailAddress)
	{
		return as_emailAddress.substring(0, as_emailAddress.indexOf("@")) + "%40" + as_emailAddress.substring(as_emailAddress.indexOf("@")+1);

    }

	/**
	*	Method: getGEDLink
	*	@return: url for GED pages for this employee
	*	Purpose: creates a url to the GED page using the email address as filter
	**/
	private String getGEDLink(String as_emailAddress)
	{
		return "http://directory.example/pls/staff/emp_list?p_email_address=" + as_emailAddress + "&p_geog_node_code=ALL";
	}



}
