// Stand-in for the repository's PL/SQL package MGMT_GLOBAL: the repository's clock in UTC.
package plsql;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class mgmt_global
{
	/** The time now in UTC, as a date. */
	public static Timestamp sysdate_utc()
	{
		return Timestamp.valueOf(LocalDateTime.now(ZoneOffset.UTC).withNano(0));
	}
}
