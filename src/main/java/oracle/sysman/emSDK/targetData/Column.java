package oracle.sysman.emSDK.targetData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Column is the base class for any columns retrieved from repository
 * tables. Column consists of a name, displayname, and its values
 *
 */

public class Column
{
	public Column( String name )
	{
		setColumnName( name );
	}

	public void setColumnName( String name )
	{
		m_columnName = name;
	}

	public String getColumnName()
	{
		return m_columnName;
	}

	public void setColumnDisplayName( String name )
	{
		m_columnDispName = name;
	}

	public String getColumnDisplayName()
	{
		return m_columnDispName;
	}

	/**
	 * Samples collect per load time key; a repeated key appends and never replaces.
	 */
	public void addColumnValue( Integer loadTimes, Sample value )
	{
		if( m_values == null )
			m_values = new HashMap();
		ArrayList samples = (ArrayList)m_values.get( loadTimes );
		if( samples == null )
			samples = new ArrayList();
		samples.add( value );
		m_values.put( loadTimes, samples );
	}

	/**
	 * Gives null when there are no values for that load time; otherwise a new array copy.
	 */
	public Sample[] getColumnValues( Integer loadTime )
	{
		if( m_values == null || m_values.get(loadTime) == null )
			return null;
		return (Sample[])((ArrayList)m_values.get(loadTime)).toArray(new Sample[((ArrayList)m_values.get(loadTime)).size()]);
	}

	public HashMap getAllColumnValues()
	{
		return m_values;
	}

	private String	m_columnName;
	private String	m_columnDispName;
	private HashMap	m_values = null; // values come with any individual keys
}
