/*
 * Runs repository operations on table EM_IPW_INFO and on the EM_SEC package: checking for rows,
 * listing them, deleting one by pwd_idx, storing an agent key, writing a row through SET_IPW, and
 * testing a login. isIpwInstalled, getIpwRows and removeIpwRow take isSDK to choose between a
 * private connection from the ConnectionService and a direct driver connection built from url,
 * user and password. storeAgentKey uses only the service, and ipwWrite and checkSysmanPwd use only
 * the direct path. Each call opens its own connection and closes it in finally, so no state is
 * kept between calls. Each method reports failure its own way: a rethrown exception, false, an
 * error string or a numeric code.
 */
package oracle.sysman.eml.sec;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SecRepOperation implements SecConstants {
	
	/**
	 * True when EM_IPW_INFO holds at least one row; connection and query errors are rethrown to
	 * the caller. count(*) always yields exactly one row, so a single next() reaches the value.
	 */
	public boolean isIpwInstalled(boolean isSDK, String url,
			String dbUser, String dbPassword, ConnectionService svc) throws Exception {
		
		boolean rv = false;
		boolean throwEx = false;
		OracleConnection conx = null;
		Statement stat = null;
		ResultSet rset = null;
		try {
			
			if (isSDK) {
				conx = (OracleConnection) svc.getPrivateConnection();
			} else {
				Class.forName("oracle.jdbc.driver.OracleDriver");
				conx = (OracleConnection) ConnectionHelper.getConnection(url, dbUser, dbPassword);
			}
			
			if (conx != null) {
				stat = conx.createStatement();
				if (stat != null) {
					rset = stat.executeQuery("select count(*) from EM_IPW_INFO");
					if (rset != null) {
						rset.next();
						int rows = rset.getInt(1);
						rset.close();
						if ( rows >= 1) {
							rv = true;
						}
					}
				}
			}
		} catch (Exception e) {
			throwEx = true;
			throw e;
		} finally {		
			// The result set is closed before the statement and connection that produced it.
			JDBCUtil.close(rset);
			JDBCUtil.close(conx, stat);
		}
		return rv;
	}

	
	/**
	 * Each element of the returned list is an ArrayList of five values: columns 1–4 as strings,
	 * then column 5 as a java.sql.Date, in cursor order. A cursor with no rows gives an empty
	 * list, not null.
	 */
	public ArrayList getIpwRows(boolean isSDK, String url,
			String dbUser, String dbPassword, ConnectionService svc) throws Exception {
		
		ArrayList rv = new ArrayList();

		boolean throwEx = false;
		OracleConnection conx = null;
		OracleCallableStatement cstmt = null;

		ResultSet rset = null;
		try {
			if (isSDK) {
				conx = (OracleConnection) svc.getPrivateConnection();
			} else {
				Class.forName("oracle.jdbc.driver.OracleDriver");
				conx = (OracleConnection) ConnectionHelper.getConnection(url, dbUser, dbPassword);
			}
			
			if (conx != null) {
				String sql = "BEGIN EM_SEC.GET_IPW_INFO(?); END;";
				cstmt = (OracleCallableStatement) conx.prepareCall(sql);
				if (cstmt != null) {
					cstmt.clearParameters();
					cstmt.registerOutParameter(1, OracleTypes.CURSOR);					
					cstmt.execute();
					rset = (ResultSet) cstmt.getCursor(1);
					while( rset != null && rset.next()) {
			            ArrayList values = new ArrayList();
			            // i runs from 1 to 4, so only the first four columns are read as strings;
			            // column 5 is read separately as a date.
			            for(int i=1; i<5; i++){
			            	values.add(rset.getString(i));
			            }
			            values.add(rset.getDate(5));
			            rv.add(values);
					}
				}
			}
		} catch (Exception e) {
			throwEx = true;
			throw e;
		} finally {		
			JDBCUtil.close(rset);
			JDBCUtil.close(conx, cstmt);
		}
		return rv;
	}

	
	/**
	 * Returns true as soon as the delete executes, even when no row matches pwd_idx; any exception
	 * gives false instead of being thrown.
	 */
	public boolean removeIpwRow(String idx,
			boolean isSDK, String url, String dbUser, String dbPassword, ConnectionService svc) {
		
		boolean rv = false;
		OracleConnection conx = null;
		PreparedStatement pstmt = null;

		try {
			
			if (isSDK) {
				conx = (OracleConnection) svc.getPrivateConnection();
			} else {
				Class.forName("oracle.jdbc.driver.OracleDriver");
				conx = (OracleConnection) ConnectionHelper.getConnection(url, dbUser, dbPassword);
			}
			
			if (conx != null) {
				String sql = "delete from EM_IPW_INFO where pwd_idx = ?"; 
	            pstmt = conx.prepareStatement(sql);
	            if (pstmt != null) {
	            	pstmt.setString(1, idx);
	            	pstmt.execute();
	            	rv = true;
	            }
			}
		} catch (Exception e) {
			rv = false;
		} finally {		
			JDBCUtil.close(conx, pstmt);
		}
		return rv;
	}

	/**
	 * Returns "OK" on success. Otherwise it returns the prefix "Repository Storage Error:", with
	 * the exception message appended when the call threw. A null service or argument returns the
	 * bare prefix without touching the database, and so does a null connection or statement.
	 */
	public String storeAgentKey(String keyId, String keyLen, String keyStr, ConnectionService service)
	{
		String rv = "Repository Storage Error:";
		
		if(service == null || keyId == null || keyLen == null || keyStr == null)
			return rv;
		
		//service is not NULL.
		OracleConnection  conx = null;
		OracleCallableStatement cstmt = null;

		 try {
	        	String sql = "BEGIN EM_SEC.SET_AGENT_KEY(?,?,?); END;";
	        	
	        	conx = (OracleConnection) service.getPrivateConnection();
	        	if(conx != null) {
			        cstmt = (OracleCallableStatement) conx.prepareCall(sql);
			        if(cstmt != null) {
			        	cstmt.clearParameters();	
			        	cstmt.setString(1, keyId);
			        	cstmt.setString(2, keyLen);
			        	cstmt.setString(3, keyStr);		        			        	
			        	cstmt.execute();
			        	rv = "OK";
			        }
	        	}
	        } catch(Exception e) {
	        	rv += e.getMessage();
	        	e.printStackTrace();
	        } finally {
	        	JDBCUtil.close(conx, cstmt);
	        }
		return rv;
	}
	
	/**
	 * Passes items[0..3] and date to SET_IPW with autocommit off, then commits explicitly; items
	 * needs at least four elements. When items is null the procedure is skipped but the commit
	 * still runs, and the result is true whenever nothing throws.
	 */
	public boolean ipwWrite(String entUrl, String dbUser, String dbPassword, String items[], Date date) throws Exception {

		boolean rv = true;
		boolean throwEx = false;
		Class.forName("oracle.jdbc.driver.OracleDriver");
		Connection conx = null;
		PreparedStatement pstmt = null;
		OracleCallableStatement cstmt = null;
		try {
			conx = (OracleConnection) ConnectionHelper.getConnection(entUrl,dbUser, dbPassword);
			conx.setAutoCommit(false);
			String sql = "BEGIN EM_SEC.SET_IPW(?,?,?,?,?); END;";
	        cstmt = (OracleCallableStatement) conx.prepareCall(sql);
	        if(cstmt != null && items != null) {
		        	cstmt.clearParameters();		        			        	
		        	cstmt.setString(1, items[0]);
		        	cstmt.setString(2, items[1]);
		        	cstmt.setString(3, items[2]);
		        	cstmt.setString(4, items[3]);		        	
		        	cstmt.setDate(5, date);
		        	cstmt.execute();
		        }
		        
			conx.commit();
		} catch (Exception e) {
			throwEx = true;
			throw e;
		} finally {		
			JDBCUtil.close(conx, cstmt);
		}
		return rv;
	}

    
	/**
	 * Return codes: 0 when a connection could be opened and closed, 1 for ORA-01017 (invalid
	 * username/password), 2 for any other SQLException. Exceptions other than SQLException
	 * propagate to the caller.
	 */
	public int checkSysmanPwd(String entUrl, String dbUser, String dbPassword) throws Exception{
		
		Connection conx = null;
		int rv = 2;
		Class.forName("oracle.jdbc.driver.OracleDriver");
	    try {
			conx = (OracleConnection) ConnectionHelper.getConnection(entUrl, dbUser, dbPassword);
		
	    } catch(SQLException except) {
	    	
	    	System.out.println(except.toString());
	    	 // ORA-01017: invalid username/password
	    	 if (except.getErrorCode() == 1017) {
	    		rv = 1;
	    	 } else {
	    		rv = 2;
	    	 }	    	
	    } finally {
	    	try {
				if (conx != null) {
					conx.close();
					// The status becomes 0 only here, so a connection that opens but fails to
					// close keeps the default of 2.
					rv = 0;
				}
			} catch (SQLException except) {
				//can't close conx, just ignore
			}
	    }
	    return rv;
	}

}
