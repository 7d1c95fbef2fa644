// Stand-in for the database driver's TIMESTAMP WITH TIME ZONE value: an OffsetDateTime, whose
// bytes are its text "yyyy-MM-dd HH:mm:ss.f +hh:mm".
package oracle.sql;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

public class TIMESTAMPTZ extends Datum
{
	private static final DateTimeFormatter FORMAT =
		DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S xxx");
	private final OffsetDateTime m_value;

	public TIMESTAMPTZ(OffsetDateTime value) { m_value = value; }

	public Object toJdbc() { return m_value; }
	public byte[] toBytes() { return m_value.format(FORMAT).getBytes(StandardCharsets.UTF_8); }

	public static String toString(Connection conn, byte[] bytes)
	{
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static java.sql.Date toDate(Connection conn, byte[] bytes)
	{
		OffsetDateTime t = OffsetDateTime.parse(toString(conn, bytes), FORMAT);
		return new java.sql.Date(t.toInstant().toEpochMilli());
	}
}
