/*
 * Host group label for the zh_CN locale, which overrides the base host_group_ExtMsg entry there.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_group_ExtMsg_zh_CN  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"host_group_name","\u4e3b\u673a\u7ec4"}
    };
}
