package oracle.sysman.emdrep.dbjava.sqleval;

import java.util.ArrayList;

/**
 * One class of SQL problem (by its code): tests a SQL statement and its plan steps against the
 * thresholds of SqlProblemConstants and returns the problem found, or null.
 */
public class SqlProblemClass implements SqlProblemConstants
{
    private int m_code;

    public SqlProblemClass(int code)
    {
        m_code = code;
    }

    public int getCode() { return m_code; }

    public SqlProblem evaluate(SqlEntity sql)
    {
        switch (m_code) {
        case SHARABLE_MEM_TOO_HIGH:
            return byValue(sql, sql, "sharable_mem", sql.getSharableMem(),
                           SHARABLE_MEM_WARNING_BYTES, SHARABLE_MEM_CRITICAL_BYTES);
        case PARSE_RATE_TOO_HIGH:
            if (sql.getExecutions() <= 0)
                return null;
            return byValue(sql, sql, "parse_calls", (double)sql.getParseCalls() / sql.getExecutions(),
                           PARSE_RATIO_WARNING, PARSE_RATIO_CRITICAL);
        }
        // the other classes look at the plan steps; the worst step makes the problem
        SqlProblem worst = null;
        ArrayList steps = new ArrayList();
        if (sql.getPlan() != null)
            steps.add(sql.getPlan());
        for (int i = 0; i < steps.size(); i++) {
            SqlPlanStepEntity step = (SqlPlanStepEntity)steps.get(i);
            steps.addAll(step.getChildren());
            SqlProblem p = evaluateStep(sql, step);
            if (p != null && (worst == null || p.getProblemDerivedValue() > worst.getProblemDerivedValue()))
                worst = p;
        }
        return worst;
    }

    private SqlProblem evaluateStep(SqlEntity sql, SqlPlanStepEntity step)
    {
        String op = step.getOperation() == null ? "" : step.getOperation().toUpperCase();
        String options = step.getOptions() == null ? "" : step.getOptions().toUpperCase();
        switch (m_code) {
        case LARGE_TABLE_SCANS:
            if (op.equals("TABLE ACCESS") && options.equals("FULL"))
                return byValue(sql, step, "bytes", step.getBytes(), TABLE_SCAN_WARNING_BYTES, TABLE_SCAN_CRITICAL_BYTES);
            return null;
        case LARGE_INDEX_SCANS:
            if (op.equals("INDEX") && options.indexOf("FULL SCAN") >= 0)
                return byValue(sql, step, "cardinality", step.getCardinality(), INDEX_SCAN_WARNING_ROWS, INDEX_SCAN_CRITICAL_ROWS);
            return null;
        case INEFFICIENT_CARTESIAN_JOINS:
            if (options.indexOf("CARTESIAN") >= 0)
                return byValue(sql, step, "cardinality", step.getCardinality(), 0, LARGE_JOIN_ROWS);
            return null;
        case INEFFICIENT_OUTER_JOINS:
            if (op.indexOf("JOIN") >= 0 && options.indexOf("OUTER") >= 0)
                return byValue(sql, step, "cardinality", step.getCardinality(), 0, LARGE_JOIN_ROWS);
            return null;
        case UNANALYZED_OBJECTS_IN_CBO:
            // a cost-based plan step on an object that has no statistics shows no cost
            if (step.getObjectName() != null && step.getOptimizer() != null
                && !step.getOptimizer().toUpperCase().startsWith("RULE") && step.getCost() == 0)
                return byValue(sql, step, "cost", 1, 0, Long.MAX_VALUE);
            return null;
        case NONMERGEABLE_VIEWS:
            if (op.equals("VIEW"))
                return byValue(sql, step, "cardinality", step.getCardinality(), 0, LARGE_JOIN_ROWS);
            return null;
        }
        return null;
    }

    // A problem when value is at or above the warning threshold (above it when that is 0).
    private SqlProblem byValue(SqlEntity sql, Object indicator, String attribute, double value,
                               double warning, double critical)
    {
        if (value < warning || (warning == 0 && value <= 0))
            return null;
        boolean isCritical = value >= critical;
        SqlProblem p = new SqlProblem(sql, m_code, value, isCritical ? SEVERITY_CRITICAL : SEVERITY_WARNING);
        p.addProblemFactor(new SqlProblemFactor(indicator, attribute,
                                                isCritical ? IMPORTANCE_HIGH : IMPORTANCE_MEDIUM,
                                                indicator instanceof SqlPlanStepEntity ? CONFIDENCE_HIGH : CONFIDENCE_MEDIUM));
        return p;
    }
}
