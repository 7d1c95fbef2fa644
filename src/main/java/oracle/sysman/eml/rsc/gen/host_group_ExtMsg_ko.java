package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Korean variant of host_group_ExtMsg. The value uses Unicode escapes, with a plain space between
 * the words.
 */
public class host_group_ExtMsg_ko  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"host_group_name","\ud638\uc2a4\ud2b8 \uadf8\ub8f9"}
    };
}
