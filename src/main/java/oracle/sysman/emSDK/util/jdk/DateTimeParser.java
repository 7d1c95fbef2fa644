package oracle.sysman.emSDK.util.jdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses the date and time strings that the repository and the agents
 * write, such as "2003-05-12 10:15:30" (with or without fractions of a
 * second) and "2003-05-12T10:15:30".
 */
public class DateTimeParser
{
  private static final String[] PATTERNS = {
    "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
  };

  private DateTimeParser()
  {
  }

  public static Date parseDateTime(String text) throws ParseException
  {
    if (text == null)
      throw new ParseException("No date", 0);
    for (int i = 0; i < PATTERNS.length; i++)
    {
      SimpleDateFormat f = new SimpleDateFormat(PATTERNS[i]);
      f.setLenient(false);
      java.text.ParsePosition pos = new java.text.ParsePosition(0);
      Date d = f.parse(text.trim(), pos);
      if (d != null && pos.getIndex() == text.trim().length())
        return d;
    }
    throw new ParseException("Unparseable date: " + text, 0);
  }
}
