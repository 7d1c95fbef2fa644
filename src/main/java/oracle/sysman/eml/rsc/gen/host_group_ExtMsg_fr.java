/*
 * French host group label, which overrides the base host_group_ExtMsg entry under French locales.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_group_ExtMsg_fr  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"host_group_name","Groupe d'h\u00f4tes"}
    };
}
