package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese variant of host_group_ExtMsg, matched for zh_TW locales.
 */
public class host_group_ExtMsg_zh_TW  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"host_group_name","\u4e3b\u6a5f\u7fa4\u7d44"}
    };
}
