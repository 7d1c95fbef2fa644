package oracle.sysman.emdrep.dbjava.sqleval;

/**
 * Problem class codes (the reason_code of mgmt_sql_evaluation), the thresholds the problem classes
 * test, and the importance/confidence values of their factors.
 */
public interface SqlProblemConstants
{
    int INEFFICIENT_BIND_VARIABLE_USE = 1;
    int SHARABLE_MEM_TOO_HIGH = 2;
    int PARSE_RATE_TOO_HIGH = 3;
    int LARGE_TABLE_SCANS = 4;
    int LARGE_INDEX_SCANS = 5;
    int INEFFICIENT_CARTESIAN_JOINS = 6;
    int INEFFICIENT_OUTER_JOINS = 7;
    int UNANALYZED_OBJECTS_IN_CBO = 8;
    int ELAPSED_TIME_TOO_HIGH = 9;
    int NONMERGEABLE_VIEWS = 10;

    // severities written with a problem
    double SEVERITY_WARNING = 1;
    double SEVERITY_CRITICAL = 2;

    long SHARABLE_MEM_WARNING_BYTES = 1024*1024L;
    long SHARABLE_MEM_CRITICAL_BYTES = 2*1024*1024L;
    double PARSE_RATIO_WARNING = 0.2;
    double PARSE_RATIO_CRITICAL = 0.8;
    long TABLE_SCAN_WARNING_BYTES = 10*1024;
    long TABLE_SCAN_CRITICAL_BYTES = 20485760;
    long INDEX_SCAN_WARNING_ROWS = 100000;
    long INDEX_SCAN_CRITICAL_ROWS = 1024*1024;
    long LARGE_JOIN_ROWS = 1024*1024L;

    String IMPORTANCE_HIGH = "HIGH";
    String IMPORTANCE_MEDIUM = "MEDIUM";
    String CONFIDENCE_HIGH = "HIGH";
    String CONFIDENCE_MEDIUM = "MEDIUM";
}
