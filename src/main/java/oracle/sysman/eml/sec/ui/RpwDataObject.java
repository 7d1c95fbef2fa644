/*
 * Holds an immutable row of four key/value pairs for a data object; selectValue compares the
 * requested key against the four keys in order and returns the matching value.
 */
package oracle.sysman.eml.sec.ui;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public class RpwDataObject implements DataObject
{
	private final String key1;
	private final Object value1;
	private final String key2;
	private final Object value2;
	private final String key3;
	private final Object value3;
	private final String key4;
	private final Object value4;

	public RpwDataObject(String key1, Object value1, String key2, Object value2, String key3, Object value3, String key4, Object value4)
	{
	  this.key1 = key1;
	  this.key2 = key2;
	  this.key3 = key3;
	  this.key4 = key4;

	  this.value1 = value1;
	  this.value2 = value2;
	  this.value3 = value3;
	  this.value4 = value4;
	}

	/**
	 * The first equal key wins, so a duplicate key hides later values; unknown keys give null, and
	 * a null key throws NullPointerException.
	 */
	public Object selectValue(RenderingContext rc, Object key)
	{
		if (key.equals(key1)) {
			return value1;
		} else if (key.equals(key2))
		{
			return value2;
		}else if (key.equals(key3))
		{
			return value3;
		}else if (key.equals(key4))
		{
			return value4;
		}
		return null;
	}
}
