// Stand-in for the repository's PL/SQL package MGMT_GLOBAL: the repository's clock in UTC and in a
// time zone region.
package plsql;

import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

public class mgmt_global
{
	/** The time now in UTC, as a date. */
	public static Timestamp sysdate_utc()
	{
		return Timestamp.valueOf(LocalDateTime.now(ZoneOffset.UTC).withNano(0));
	}

	/** The time now in the time zone region (the repository's own for none or one it doesn't know), as a date. */
	public static Timestamp sysdate_tzrgn(String region)
	{
		ZoneId zone = ZoneId.systemDefault();
		try
		{
			if (region != null && region.trim().length() > 0)
				zone = ZoneId.of(region.trim());
		}
		catch (DateTimeException e)
		{
		}
		return Timestamp.valueOf(LocalDateTime.now(zone).withNano(0));
	}
}
