/*
 * Holds one watch-list URL entry (id, display name, URL and description) on top of the target
 * fields kept by MetaDataBaseObject, and serves as the value WatchListDBHelper reads and writes.
 * The setters enforce its rules: name and URL must be non-empty, the description is never null,
 * and a missing id becomes a placeholder.
 */
package oracle.sysman.eml.chronos.admin;

public class WatchListItem extends MetaDataBaseObject
{	
	private String m_name;
	private String m_url;
	private String m_description;

	private String id;
	/**
	 * The flag starts false and can only be switched on, since nothing here resets it.
	 */
	private boolean isRepresentative = false;
	
	
	/**
	 * Every field stays null here, so the setter rules apply only once the setters are called.
	 */
	public WatchListItem()
	{
	}
	
	public WatchListItem(String targetName, String targetType, String targetId) throws InvalidArgumentException
	{
		super(targetName, targetType, targetId);
	}
	
	public WatchListItem(String targetId) throws InvalidArgumentException
	{
		super(targetId);
	}
	
	/**
	 * The setters run in order, so an empty name throws before the URL is checked and the
	 * half-built object is never returned.
	 */
	public WatchListItem(String targetName, String targetType, String targetId, String id, String name,
	 String url, String description) throws InvalidArgumentException
	{
		this(targetName, targetType, targetId);
		setId(id);
		setName(name);
		setUrl(url);
		setDescription(description);
	}
	
	public WatchListItem(String targetId, String id, String name, String url, String description) throws InvalidArgumentException
	{
		this(targetId);
		setId(id);
		setName(name);
		setUrl(url);
		setDescription(description);
	}

	public String getId()
	{
		return id;
	}
	
	public void setId(String i)
	{
		// A null and an empty id both store the placeholder, so getId returns a non-null value
		// once setId has run.
		if (i != null && !i.equals(""))
			id = i;
		else
			// placeholder id for an item not yet stored
			id = "NewMetaDataItem";
	}
		
	public String getName()
	{
		return m_name;
	}

	public void setName(String name) throws InvalidArgumentException
	{
		if (name != null && !name.equals(""))
		m_name = name;
		else
			throw new InvalidArgumentException("InvalidArgument: Name ");
	}

	public String getUrl()
	{
		return m_url;
	}

	public void setUrl(String url) throws InvalidArgumentException
	{
		if (url != null && !url.equals(""))
			m_url = url;
		else
			throw new InvalidArgumentException("InvalidArgument: Url ");
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		// Null becomes an empty string, so the DAO always binds a non-null description once this
		// setter has run.
		if (description == null)
			m_description = "";
		else
			m_description = description;
	}

	public boolean isRepresentative()
	{
		return isRepresentative;
	}
	
	public void setRepresentative()
	{
		isRepresentative = true;
	}
}
