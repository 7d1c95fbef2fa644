package oracle.sysman.emdrep.dbjava.sqleval;

import java.util.ArrayList;

/**
 * One step of a SQL plan; a step made with a parent is added to that parent's children.
 */
public class SqlPlanStepEntity
{
    private SqlEntity m_sql;
    private SqlPlanStepEntity m_parent;
    private ArrayList m_children = new ArrayList();
    private int m_id;
    private String m_operation;
    private String m_options;
    private long m_cost;
    private long m_cardinality;
    private long m_bytes;
    private String m_objectOwner;
    private String m_objectName;
    private String m_optimizer;

    public SqlPlanStepEntity(SqlEntity sql, int id, String operation)
    {
        this(sql, null, id, operation);
    }

    public SqlPlanStepEntity(SqlEntity sql, SqlPlanStepEntity parent, int id, String operation)
    {
        m_sql = sql;
        m_parent = parent;
        m_id = id;
        m_operation = operation;
        if (parent != null)
            parent.m_children.add(this);
    }

    public SqlEntity getSql() { return m_sql; }
    public ArrayList getChildren() { return m_children; }
    public int getId() { return m_id; }
    public String getOperation() { return m_operation; }
    public String getOptions() { return m_options; }
    public void setOptions(String v) { m_options = v; }
    public long getCost() { return m_cost; }
    public void setCost(long v) { m_cost = v; }
    public long getCardinality() { return m_cardinality; }
    public void setCardinality(long v) { m_cardinality = v; }
    public long getBytes() { return m_bytes; }
    public void setBytes(long v) { m_bytes = v; }
    public void setObjectOwner(String v) { m_objectOwner = v; }
    public String getObjectName() { return m_objectName; }
    public void setObjectName(String v) { m_objectName = v; }
    public String getOptimizer() { return m_optimizer; }
    public void setOptimizer(String v) { m_optimizer = v; }
}
