/*
 * Carries a target's name, type and id plus a free-form context type, with name and type required
 * to be non-empty when set; RegionDBHelper.retrieveAll reads name and type from it to find the
 * target id.
 */
package oracle.sysman.eml.chronos.admin;

public class TargetContext
{
	private String targetName;
	private String targetType;
	private String targetId;
	private String contextType;

	public TargetContext()
	{
	}

	public TargetContext( String targetName, String targetType, String targetId)
		throws InvalidArgumentException
	{
		this();
		setTargetName(targetName);
		setTargetType(targetType);
		setTargetId(targetId);
	}

	public TargetContext( String targetName, String targetType)
		throws InvalidArgumentException
	{
		this();
		setTargetName(targetName);
		setTargetType(targetType);
	}

	public TargetContext(String targetId)
		throws InvalidArgumentException
	{
		this();
		setTargetId(targetId);
	}

	public void setTargetName(String targetName)
		throws InvalidArgumentException
	{
		if ((targetName == null) || targetName.equals(""))
		{
			throw new InvalidArgumentException("InvalidArgument: TargetName ");
		}
		this.targetName = targetName;
	}

	public void setTargetType(String targetType)
		throws InvalidArgumentException
	{
		if ((targetType == null) || targetType.equals(""))
		{
			throw new InvalidArgumentException("InvalidArgument: TargetType ");
		}
		this.targetType = targetType;
	}

	public void setTargetId(String targetId)
	{
		// A null id is stored as "", so getTargetId's lazy lookup never runs once this setter has
		// been called.
		if ((targetId == null))
		{
			this.targetId = "";
		}
		else
			this.targetId = targetId;
	}

	public String getTargetId()
	{
		// Only a context whose id was never set, from the no-arg or name-and-type constructor,
		// reaches this lookup; a lookup error is swallowed, so null is returned and the lookup is
		// tried again on the next call.
		if (this.targetId == null)
		{
			try
			{
				this.targetId = MetaDataUtil.getTargetId(targetName, targetType);
			}
			catch (InvalidArgumentException iaEx)
			{
			}
		}
		return targetId;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setContextType(String contextType)
	{
		this.contextType = contextType;
	}

	public String getContextType()
	{
		return contextType;
	}
}
