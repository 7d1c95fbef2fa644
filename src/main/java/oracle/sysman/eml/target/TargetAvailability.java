/*
 * Holds one target's internal and display name and type, its GUID, and a growable list of
 * availability entries.
 */
package oracle.sysman.eml.target;

import java.util.Vector;

class TargetAvailability
{

    private String name = null;
    private String type = null;
    private String dName = null;
    private String dType = null;
    private String GUID = null;
    /**
     * Created empty by the constructor and returned by reference from getAvailability, so callers
     * add entries to this same Vector directly.
     */
    private Vector avail = null;

    public TargetAvailability(String name, String type, String dName, String dType, String guid)
    {
        this.name = name;
        this.type = type;
        this.dName = dName;
        this.dType = dType;
        GUID = guid;
        avail = new Vector();
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public String getDisplayName()
    {
        return dName;
    }

    public String getDisplayType()
    {
        return dType;
    }

    public String getGUID()
    {
        return GUID;
    }

    public Vector getAvailability()
    {
        return avail;
    }
}
