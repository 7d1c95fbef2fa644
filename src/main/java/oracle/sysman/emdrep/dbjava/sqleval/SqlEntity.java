package oracle.sysman.emdrep.dbjava.sqleval;

/**
 * One SQL statement of a target's SQL summary, with its statistics and the root step of its plan.
 */
public class SqlEntity
{
    private String m_address;
    private String m_hashValue;
    private int m_textLength;
    private long m_planHashValue;
    private long m_sharableMem;
    private long m_executions;
    private long m_parseCalls;
    private int m_openVersions;
    private long m_diskReads;
    private long m_bufferGets;
    private long m_rowsProcessed;
    private int m_sorts;
    private String m_application;
    private String m_module;
    private String m_parsingUser;
    private SqlPlanStepEntity m_plan;

    public SqlEntity(String address, String hashValue, int textLength)
    {
        m_address = address;
        m_hashValue = hashValue;
        m_textLength = textLength;
    }

    public String getAddress() { return m_address; }
    public String getHashValue() { return m_hashValue; }
    public long getPlanHashValue() { return m_planHashValue; }
    public void setPlanHashValue(long v) { m_planHashValue = v; }
    public long getSharableMem() { return m_sharableMem; }
    public void setSharableMem(long v) { m_sharableMem = v; }
    public long getExecutions() { return m_executions; }
    public void setExecutions(long v) { m_executions = v; }
    public long getParseCalls() { return m_parseCalls; }
    public void setParseCalls(long v) { m_parseCalls = v; }
    public void setOpenVersions(int v) { m_openVersions = v; }
    public void setDiskReads(long v) { m_diskReads = v; }
    public void setBufferGets(long v) { m_bufferGets = v; }
    public void setRowsProcessed(long v) { m_rowsProcessed = v; }
    public void setSorts(int v) { m_sorts = v; }
    public void setApplication(String v) { m_application = v; }
    public void setModule(String v) { m_module = v; }
    public void setParsingUser(String v) { m_parsingUser = v; }
    public SqlPlanStepEntity getPlan() { return m_plan; }
    public void setPlan(SqlPlanStepEntity plan) { m_plan = plan; }
}
