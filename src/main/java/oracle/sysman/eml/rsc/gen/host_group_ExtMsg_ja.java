package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Japanese variant of host_group_ExtMsg. Its value is written entirely as Unicode escapes to keep
 * the source ASCII.
 */
public class host_group_ExtMsg_ja  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"host_group_name","\u30db\u30b9\u30c8\u30fb\u30b0\u30eb\u30fc\u30d7"}
    };
}
