package oracle.sysman.emdrep.dbjava.sqleval;

import java.util.LinkedList;

/**
 * A problem found in one SQL statement: its class, the derived value and severity, and its factors.
 */
public class SqlProblem
{
    private SqlEntity m_sql;
    private int m_classCode;
    private double m_derivedValue;
    private double m_severity;
    private LinkedList m_factors = new LinkedList();

    public SqlProblem(SqlEntity sql, int classCode, double derivedValue, double severity)
    {
        m_sql = sql;
        m_classCode = classCode;
        m_derivedValue = derivedValue;
        m_severity = severity;
    }

    public SqlEntity getSql() { return m_sql; }
    public int getProblemClassCode() { return m_classCode; }
    public double getProblemDerivedValue() { return m_derivedValue; }
    public double getProblemSeverity() { return m_severity; }
    public LinkedList getProblemFactors() { return m_factors; }
    public void addProblemFactor(SqlProblemFactor f) { m_factors.add(f); }
}
