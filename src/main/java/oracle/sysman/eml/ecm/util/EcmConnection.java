package oracle.sysman.eml.ecm.util;

import java.sql.Connection;

import oracle.sysman.util.jdbc.ConnectionHelper;

public class EcmConnection {

    private Connection m_conn = null;
    private String m_username = "";
    private String m_password = "";
    private String m_service = "";

  /**
   * Constructor.
   *
   * @param  username - the username.
   * @param  password - the password.
   * @param  service  - the service.
   */
	public EcmConnection(String username, String password, String service){
		// Null arguments leave the field at its empty-string default, and the rest are trimmed, so
		// later length checks never see null or surrounding blanks.
		if(username != null)
			m_username = username.trim();
		if(password != null)
			m_password = password.trim();
		if(service != null)
			m_service = service.trim();
    }

  /**
   * Get the connection obtained on behalf of a given user.
   * @return - the connection.
   */
	public Connection getConnection() throws Exception{
		//Return it if existed.
		if(m_conn==null)
			doLogin();
		return m_conn;
    }//getConnection

	/**
	 * This overloads equals(Connection) rather than overriding equals(Object); it is true only
	 * when the argument is the very same connection object this wrapper holds.
	 */
	public boolean equals(Connection conn){
		return (conn==m_conn);
	}

  /**
   * Do clean up.
   */
	public synchronized void doCleanup(){
        if(m_conn != null){
            try	{
                m_conn.close();
			}
            catch(Exception e){
                Trace.displayException(e);
			}//catch
        }//if
    } //doCleanup

  /**
   * Do login to the repository database.
   * @throws Exception if connect to the database fails.
   */
	public void doLogin() throws Exception {
        // The password is never written to the trace; only the username and service appear.
        Trace.trace("EMConnection.doLogin(): username: " + m_username +
			", password: ****" +
			", service: " + m_service, 8);
        String url = null;
		// An empty service selects the OCI driver with no connect string after "@"; any other
		// service is appended to the thin-driver URL, e.g. "db:1521/orcl" gives
		// "jdbc:oracle:thin:@db:1521/orcl".
		if(m_service.length() > 0){
            url = "jdbc:oracle:thin:@" + m_service;
		}
        else{
            url = "jdbc:oracle:oci8:@";
        }//if else
        m_conn = dbConnect(m_username, m_password, url);
    } //doLogin

  /**
   * Do database connect.
   * @param userName - the user name.
   * @param password  - the user's password.
   * @param url - url point to the database.
   * @return the connection obtained.
   * @throws Exception if connect to the database fails.
   */
    private Connection dbConnect(String userName, String password, String url)
        throws Exception {	

        Connection conn = null;

        conn = ConnectionHelper.getConnection(url, userName, password);

        Trace.trace("EMConnection.dbConnect(): successfully connected!", 8);

        return conn;
    } //dbConnect

}//EcmConnection
