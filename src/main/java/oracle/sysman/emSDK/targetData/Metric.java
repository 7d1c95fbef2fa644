package oracle.sysman.emSDK.targetData;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Metric is the base class for any Metric columns retrieved from repository
 * tables. This class will maintain a key value pair, whose value will be
 * another collection of Column objects
 *
 */

public class Metric
{
	public Metric( String metName )
	{
		setMetricName( metName );
	}

	public void setMetricName( String name )
	{
		m_metricName = name;
	}

	public String getMetricName()
	{
		return m_metricName;
	}

	public void setMetricDisplayName( String displayName )
	{
		m_metricDispName = displayName;
	}

	public String getMetricDisplayName()
	{
		return m_metricDispName;
	}

	public void addColumn( Column column )
	{
		if( m_columns == null )
			m_columns = new HashMap();
		m_columns.put( column.getColumnName(), column );
	}

	/**
	 * Works on a fresh Metric too; when m_columns is still null the column is
	 * added through addColumn.
	 */
	public void mergeColumn( Column column )
	{
		if( m_columns != null && m_columns.get(column.getColumnName()) != null )
		{
			// since we can't just override with a new Column of the same
			// name, we need to figure out if a Column of this type exists
			// first. If so, we need to add the values from the same-named bit.
			Column curCol = (Column)m_columns.get(column.getColumnName());
			HashMap colVals = column.getAllColumnValues();
			// Values are appended per load time, so merging the same column twice doubles its
			// samples.
			for( Iterator iter = colVals.keySet().iterator(); iter.hasNext(); )
			{
				Integer loadTime = (Integer)iter.next();
				Sample[] samples = column.getColumnValues(loadTime);
				if( samples == null )
					continue;
				for( int i=0; i<samples.length; i++ )
					curCol.addColumnValue( loadTime, samples[i] );
			}
			// This put is not needed because curCol is already in the map by reference.
			m_columns.put( curCol.getColumnName(), curCol );
		}
		else
		{
			// it doesn't exist yet, so add it.
			addColumn(column);
		}
	}

	public void removeColumn( Column column )
	{
		removeColumn( column.getColumnName() );
	}

	public void removeColumn( String columnName )
	{
		if( m_columns == null )
			return;
		m_columns.remove( columnName );
	}
	
	public Column getColumn( String columnName )
	{
		if( m_columns == null || m_columns.get(columnName) == null )
			return null;
		return (Column)m_columns.get(columnName);
	}

	public HashMap getColumns()
	{
		return m_columns;
	}

	private HashMap		m_columns = null;
	private String		m_metricName;
	private String		m_metricDispName;
}
