/*
 * Spanish host group label, which replaces the base host_group_ExtMsg value for Spanish locales.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_group_ExtMsg_es  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"host_group_name","Grupo de Hosts"}
    };
}
