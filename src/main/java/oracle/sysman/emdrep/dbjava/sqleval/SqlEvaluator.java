package oracle.sysman.emdrep.dbjava.sqleval;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Runs the problem classes added to it against one SQL statement at a time.
 */
public class SqlEvaluator
{
    private ArrayList m_problemClasses = new ArrayList();

    public void addProblemClass(SqlProblemClass pc)
    {
        m_problemClasses.add(pc);
    }

    public void removeAllProblemClasses()
    {
        m_problemClasses.clear();
    }

    /**
     * Returns the problems found in the statement, one at most for each problem class.
     */
    public LinkedList evaluate(SqlEntity sql)
    {
        LinkedList problems = new LinkedList();
        for (int i = 0; i < m_problemClasses.size(); i++) {
            SqlProblem p = ((SqlProblemClass)m_problemClasses.get(i)).evaluate(sql);
            if (p != null)
                problems.add(p);
        }
        return problems;
    }
}
