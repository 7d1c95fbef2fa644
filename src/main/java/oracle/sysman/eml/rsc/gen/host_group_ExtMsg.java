/*
 * Default label for the host group name, used when no locale-suffixed host_group_ExtMsg class
 * supplies the key.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_group_ExtMsg  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"host_group_name","Host Group"}
    };
}
