package oracle.sysman.util.jdbc;

import java.sql.Connection;

public class NoE2EConnectionListener extends DefaultConnectionListener
{
  /**
   * Overridden as a no-op, so connections using this listener skip the end-to-end notification
   * that the parent class sends.
   */
  protected void invokeDbmsAppInfo(Connection conn)
  {
    // No-op: the end-to-end notification is skipped
  }
}
