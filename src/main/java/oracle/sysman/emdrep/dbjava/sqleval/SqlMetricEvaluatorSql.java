package oracle.sysman.emdrep.dbjava.sqleval;

/**
 * SQL of the SQL metric evaluator; its statements are written inline in SqlMetricEvaluator.
 */
public interface SqlMetricEvaluatorSql
{
}
