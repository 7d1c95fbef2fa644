/*
 * Holds the counts and error strings of one summary row for a collection type, as
 * getComparisonSummary reads them from cursor columns two to five; main prints the counts as
 * DIFFERENT, LEFT ONLY and RIGHT ONLY.
 */
package oracle.sysman.eml.ecm.compare;

public class DiffSummary
{
    public DiffSummary(int diffCount, int leftNewCount, int rightOldCount, String[] errors)
    {
        m_diffCount     = diffCount;
        m_leftNewCount  = leftNewCount;
        m_rightOldCount = rightOldCount;
        m_errors        = errors;
    }

    public int getDiffCount()
    {
        return m_diffCount;
    }

    public int getLeftNewCount()
    {
        return m_leftNewCount;
    }

    public int getRightOldCount()
    {
        return m_rightOldCount;
    }

    public String[] getErrors()
    {
        return m_errors;
    }

    private int         m_diffCount = 0;
    private int         m_leftNewCount = 0;
    private int         m_rightOldCount = 0;
    private String[]    m_errors = null;
}
