// Stand-in for the WBEM API's date-time literal in a WQL query: a quoted CIM date-time
// (yyyymmddHHMMSS.mmmmmm+UUU), compared as text.
package javax.wbem.query;

public class DateTimeExp extends StringValueExp
{
  DateTimeExp(String value) { super(value); }
}
