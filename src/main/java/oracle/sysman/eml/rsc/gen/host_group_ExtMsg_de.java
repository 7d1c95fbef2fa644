/*
 * German host group label, which overrides the base host_group_ExtMsg value for German locales.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_group_ExtMsg_de  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"host_group_name","Host-Gruppe"}
    };
}
