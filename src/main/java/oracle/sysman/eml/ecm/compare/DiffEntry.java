/*
 * Holds one difference row read back from the database, with its operation, collection type and
 * key and diff value lists, and renders it as three text lines. ComparisonObject uses instances as
 * TreeMap keys ordered by its key comparator.
 */
package oracle.sysman.eml.ecm.compare;

public class DiffEntry
{

    public DiffEntry(String operation,
                     String collectionType,
                     NameValueValue[] keyList,
                     NameValueValue[] diffList)
    {
        m_operation         = operation;
        m_collectionType    = collectionType;
        m_keyList           = keyList;
        m_diffList          = diffList;
    }

    public String getOperation()
    {
        return m_operation;
    }

    public NameValueValue[] getKeyList()
    {
        return m_keyList;
    }

    public NameValueValue[] getDiffList()
    {
        return m_diffList;
    }

    /**
     * For example, a LEFT_ONLY row for OS_COMPONENTS prints LEFT_ONLY:OS_COMPONENTS, then a line
     * starting "   keys = " with each key followed by a space, then the diffs after ten leading
     * spaces.
     */
    public String toString()
    {
        String  keysText = "   keys = ";
        String  diffText = "          ";

        for (int i = 0; i < m_keyList.length; ++i)
            keysText += m_keyList[i].toString() + " ";
        for (int i = 0; i < m_diffList.length; ++i)
            diffText += m_diffList[i].toString() + " ";

        return m_operation + ':' + m_collectionType + "\n" + keysText + "\n" + diffText + "\n";
    }

    String      m_operation;
    String      m_collectionType;
    NameValueValue[]  m_keyList;
    NameValueValue[]  m_diffList;

    /**
     * UPDATE, INSERT and DELETE hold the same strings as DIFFERENT, LEFT_ONLY and RIGHT_ONLY, so
     * either name matches the same operation text.
     */
    public static final String      UPDATE      = "DIFFERENT";
    public static final String      INSERT      = "LEFT_ONLY";
    public static final String      DELETE      = "RIGHT_ONLY";
    public static final String      SAME        = "SAME";
    public static final String      DIFFERENT   = "DIFFERENT";
    public static final String      LEFT_ONLY   = "LEFT_ONLY";
    public static final String      RIGHT_ONLY  = "RIGHT_ONLY";
    /**
     * getDiffQueries sends STRING as the fifth attribute of every value struct it builds.
     */
    public static final String      NUMBER      = "N";
    public static final String      STRING      = "S";
    public static final String      DATE_TIME   = "D";
}
