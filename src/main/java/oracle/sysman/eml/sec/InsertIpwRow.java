/*
 * Command-line tool that adds one password row to the repository. The constructor reads connection
 * settings from the file named by the repositoryPropertiesFile system property and ends the
 * process on any failure. main checks for four arguments, insertIpw hashes the password and writes
 * the row through SecRepOperation.ipwWrite, and the exit status is 0 on success or 1 otherwise.
 */
package oracle.sysman.eml.sec;

import java.sql.Date;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.sysman.util.pref.PrefUtil;

public class InsertIpwRow implements SecConstants
{

  private Properties  m_repProp       = null;
  private String      m_connectDescriptor = null;
  private String      m_username      = null;
  private String      m_password      = null;

  public InsertIpwRow()
  {
    try
    {
      String szPropFile          = (String)System.getProperties().get( "propertiesFile" );
      String szRepositoryPropFile= (String)System.getProperties().get( "repositoryPropertiesFile" );

      if( szRepositoryPropFile == null || szRepositoryPropFile.length() <= 0 )
        throw new Exception("no property repositoryPropertiesFile");
      // get connection descriptor for repository
      m_repProp           = PrefUtil.readRepositoryInfo( szRepositoryPropFile );
      m_connectDescriptor = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

      // With no explicit descriptor, one is built from server, port and SID; MessageFormat writes
      // a missing value as "null".
      if ( (m_connectDescriptor == null) || (m_connectDescriptor.length() < 1) )
      {
        String quoteHost = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepServer");
        String quotePort = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPort");
        String quoteSid  = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepSID");

        m_connectDescriptor = MessageFormat.format( "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))",
                                                    quoteHost, quotePort, quoteSid );
      }

      m_username          = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepUser");
      m_password          = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
    }
    catch( Exception e )
    {
      System.out.println( e.toString() );
      // Any setup failure ends the process with status 1, so insertIpw never runs on an
      // unconfigured object.
      System.exit( 1 );
    }
  }

  public int insertIpw( String[] stringArray ) throws Exception
  {
    int     retcode = 1;
    // Date.valueOf accepts only yyyy-[m]m-[d]d and otherwise throws IllegalArgumentException,
    // which reaches main's catch.
    Date expiration = Date.valueOf( stringArray[3] );

    String[] ipwRow = new String[4];

    // The stored value is the MD5 of the password, and the index is the MD5 of that value, so both
    // follow from the password alone.
    String tempStr1 = SecUtil.getMD5Str( stringArray[0] );
    ipwRow[0]       = SecUtil.getMD5Str( tempStr1 );
    ipwRow[1]       = tempStr1;
    ipwRow[2]       = stringArray[1];
    ipwRow[3]       = stringArray[2];

    String quoteEmd = "jdbc:oracle:thin:@" + m_connectDescriptor;

    SecRepOperation sro = new SecRepOperation();

    if( sro.ipwWrite( quoteEmd, m_username, m_password, ipwRow, expiration ) )
    {
      retcode = 0;
    }

    return retcode;
  }

  public static void main( String[] stringArray )
  {
    int retcode = 1;

    // A length of exactly 10 matches the yyyy-mm-dd form; wrong arguments print usage and exit
    // with 1.
    if(  stringArray.length != 4 || stringArray[3].length() != 10 )
    {
      System.out.println( "Input Parameter: Pwd, Desc, type(persistent/one-time), date(yyyy-mm-dd) " );
    }
    else
    {
      try
      {
        InsertIpwRow infoRepInj = new InsertIpwRow();

        retcode = infoRepInj.insertIpw( stringArray );
      }
      catch(Exception e)
      {
        System.out.println( e.toString() );
      }
    }
    System.exit( retcode );

  }
}
