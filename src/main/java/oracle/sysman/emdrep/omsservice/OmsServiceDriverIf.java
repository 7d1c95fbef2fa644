package oracle.sysman.emdrep.omsservice;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * What the driver offers its services: one shared repository connection.
 */
public interface OmsServiceDriverIf
{
  public Connection getConnection() throws SQLException;

  public void releaseConnection(OmsServiceIf caller);
}
