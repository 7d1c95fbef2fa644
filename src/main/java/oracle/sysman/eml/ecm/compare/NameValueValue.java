/*
 * Holds one attribute name with its values from a left and a right repository, plus an optional
 * status and datatype. The main constructor turns null values into empty strings, so the value
 * getters never return null. The shorter constructors default the datatype to "S" and the status
 * to null. toString renders name(value) and picks the value by status.
 */
package oracle.sysman.eml.ecm.compare;

/*
 * This class represents an entry attribute with name and values from two
 * repositories.
 */
public class NameValueValue
{
    public NameValueValue(String name, String leftValue, String rightValue,
							String status, String datatype)
    {
        // The name is kept as given, not defaulted. KeyComparator calls compareTo on it, so
        // entries it orders need a non-null name.
        m_name = name;
        if (leftValue == null)
        {
            m_leftValue = "";
        }
        else
        {
            m_leftValue = leftValue;
        }
        if (rightValue == null)
        {
            m_rightValue = "";
        }
        else
        {
            m_rightValue = rightValue;
        }
        m_status = status;
		m_datatype = datatype;
    }

    public NameValueValue(String name, String leftValue, String rightValue,
							String status)
    {
		this(name, leftValue, rightValue, status, "S");
    }

    public NameValueValue(String name, String leftValue, String rightValue)
    {
		this(name, leftValue, rightValue, null, "S");
    }

    public String getName()
    {
        return m_name;
    }

    public String getLeftValue()
    {
        return m_leftValue;
    }

    public String getRightValue()
    {
        return m_rightValue;
    }

    public String getStatus()
    {
        return m_status;
    }

    public String getDatatype()
    {
        return m_datatype;
    }

	public String toString()
	{
		String value;
		// A null or unrecognised status shows only the left value, the same as LEFT_ONLY does.
		if (m_status == null)
		{
			value = m_leftValue;
		}
		else if (m_status.equals("RIGHT_ONLY"))
		{
			value = m_rightValue;
		}
		else if (m_status.equals("LEFT_ONLY"))
		{
			value = m_leftValue;
		}
		else if (m_status.equals("DIFFERENT"))
		{
			// For example, name "port" with values "80" and "8080" renders as port(80=>8080).
			value = m_leftValue + "=>" + m_rightValue;
		}
		else
		{
			value = m_leftValue;
		}
		return (m_name + '(' + value + ')');
	}


    // Instance variables
	String m_name;
	String m_leftValue; // Value from left repository.
	String m_rightValue; // Value from right repository.
	String m_status; // State attribute: LEFT_ONLY, RIGHT_ONLY, DIFFERENT
	String m_datatype;

}
