/*
 * Holds a named region, its id and a vector of element strings, and checks element strings as
 * either dotted subnet prefixes or host/domain labels. The constructors pass target data to the
 * base class and then run the same setters, so the name and element checks also apply on
 * construction. RegionDBHelper builds and reads these objects and calls isSubnet to decide how
 * each element is stored.
 */
package oracle.sysman.eml.chronos.admin;

import java.util.StringTokenizer;
import java.util.Vector;

public class Region extends MetaDataBaseObject
{
	public final static String SUBNET_IDENTIFIER = "S";
	public final static String DOMAIN_IDENTIFIER = "D";

	private String id;
	private String name;
	private Vector regionElements = new Vector();
	private String description;

	private static final String ALLOWED_CHARS_IN_DOMAIN = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_0123456789";
	private static final String ALLOWED_CHARS_IN_SUBNET = "0123456789";

	/**
	 * Every constructor starts with an empty element vector until setRegionElements is called.
	 */
	public Region()
	{
		this.regionElements = new Vector();
	}

	public Region(String targetName, String targetType, String targetId)
		throws InvalidArgumentException
	{
		super(targetName, targetType, targetId);
	}

	public Region(String targetId)
		throws InvalidArgumentException
	{
		super(targetId);
	}

	/**
	 * Target data is set first, then id, name and elements; a null or empty name or a null element
	 * vector throws InvalidArgumentException.
	 */
	public Region(String targetName, String targetType, String targetId, String id, String name, Vector regionElements)
		throws InvalidArgumentException
	{
		this(targetName, targetType, targetId);
		setId(id);
		setName(name);
		setRegionElements(regionElements);
	}

	public Region(String targetId, String id, String name, Vector regionElements)
		throws InvalidArgumentException
	{
		this(targetId);
		setId(id);
		setName(name);
		setRegionElements(regionElements);
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(String id)
	{
		// A missing id becomes the placeholder "NewMetaDataItem", which RegionDBHelper.retrieve
		// treats as no id and falls back to a lookup by target and name.
		if ((id == null) || id.equals(""))
		{
			id = "NewMetaDataItem";
		}
		this.id = id;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
		throws InvalidArgumentException
	{
		if ((name == null) || name.equals(""))
		{
			throw new InvalidArgumentException("InvalidArgument: Name ");
		}
		this.name = name;
	}

	/**
	 * Returns the stored vector itself, so changes made by the caller alter this region's
	 * elements.
	 */
	public java.util.Vector getRegionElements()
	{
		return this.regionElements;
	}

	public void setRegionElements(java.util.Vector elements)
		throws InvalidArgumentException
	{
		if (elements == null)
		{
			throw new InvalidArgumentException("InvalidArgument: Elements ");
		}
		// Stores the caller's vector without copying, so later changes through either reference
		// are shared.
		this.regionElements = elements;
	}

	public void addRegionElements(Vector elements)
	{
		// A null vector is ignored; elements are appended in order and duplicates are kept.
		if (elements == null)
			return;
		for (int i = 0; i < elements.size(); i ++ )
		{
			this.regionElements.addElement(elements.elementAt(i));
		}
	}

	public void addRegionElements(String[] elements)
	{
		if (elements == null)
			return;
		for (int i = 0; i < elements.length; i ++ )
		{
			this.regionElements.addElement(elements[i]);
		}
	}

	/**
	* Checks if a given region element denotes a valid subnet
	*
	* @param number The string representation of the subnet
	* @return <code>true</code> if number is a valid subnet; <code>false</code> otherwise
	*/
	public static boolean isSubnet(String number)
	{
		if (!Region.isValidRegionElement(number))
			return false;

		StringTokenizer st = new StringTokenizer(number, ".");
		int numTokens = st.countTokens();
		if (numTokens<1 || numTokens>3)
			return false;

		String token;
		int dotVal;
		boolean success;
		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			dotVal = -1;
			success = false;
			try {
				dotVal = Integer.parseInt(token);
				success = true;
			}
			catch (NumberFormatException nfex)
			{
			}
			if (!success)
				return false;

			// Each octet must be 0 to 255; with the earlier check the first must be 1 to 255, so
			// 10.0.5 passes and 0.1 fails.
			if ((dotVal < 0) || (dotVal > 255))
				return false;
		}
		return true;
	}

	/**
	* Is this a valid region element
	*
	* @param element Region element to be validated
	* @return <code>true</code> if element is well-formed region element; <code>false</code> otherwise
	*/
	public static boolean isValidRegionElement(String element)
	{
		if ((element == null) || (element.equals("")))
			return false;
		StringTokenizer st = new StringTokenizer(element, ".");
		int numTokens = st.countTokens();

		// Up to seven labels are accepted at this point; input made only of numbers is held to
		// three further down.
		if (numTokens<1 || numTokens>7)
			return false;

		boolean hostNameFound = false;
		boolean firstSubnetNumber = false;
		boolean isFirst = true;
		String token;
		int dotVal;
		boolean success;
		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			dotVal = -1;
			success = false;
			try {
				dotVal = Integer.parseInt(token);
				success = true;
			}
			catch (NumberFormatException nfex)
			{
			}
			// A token that does not parse as an int, including an all-digit token too long for
			// int, is checked as a name label of letters, digits, '-' and '_'.
			if (!success)
			{
				// good candidate for hostname
				for (int i=0; i < token.length(); i++)
				{
					if (ALLOWED_CHARS_IN_DOMAIN.indexOf(token.charAt(i)) == -1)
					{
						return false;
					}
				}
				hostNameFound = true;
			}
			else
			{
				if (isFirst)
				{
					// firstSubnetNumber is set for any out-of-range number, first or later: the
					// first must be 1 to 255, later ones 0 to 255.
					if ((dotVal <= 0) || (dotVal > 255))
						firstSubnetNumber = true;
				}
				else
				{
					if ((dotVal < 0) || (dotVal > 255))
						firstSubnetNumber = true;
				}
			}
			isFirst = false;
		}
		if (!hostNameFound)
		{
			if ((numTokens < 1) || (numTokens > 3))
				return false;
			if (firstSubnetNumber)
				return false;
		}
		return true;
	}
}
