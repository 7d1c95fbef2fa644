/*
 * Brazilian Portuguese host group label, used for pt_BR locales in place of the base entry.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_group_ExtMsg_pt_BR  extends ListResourceBundle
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
