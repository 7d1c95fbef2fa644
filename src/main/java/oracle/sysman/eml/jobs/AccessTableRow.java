package oracle.sysman.eml.jobs;

/**
 * One grant of a job's access table: an administrator or role, its type
 * (SUPER, ADMIN, ROLE) and access level (OWNER_JOB, FULL_JOB, VIEW_JOB).
 * Two rows are the same grantee when their names are equal.
 */
public class AccessTableRow
{
    public String name;
    public String type;
    public String accessLevel;
    public boolean isChanged;
    public boolean isSelected;

    public AccessTableRow()
    {
    }

    public AccessTableRow(String name)
    {
        this.name = name;
    }

    public AccessTableRow(String name, String type, String accessLevel, boolean isChanged)
    {
        this.name = name;
        this.type = type;
        this.accessLevel = accessLevel;
        this.isChanged = isChanged;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof AccessTableRow))
            return false;
        String other = ((AccessTableRow) obj).name;
        return name == null ? other == null : name.equals(other);
    }

    public int hashCode()
    {
        return name == null ? 0 : name.hashCode();
    }
}
