package oracle.sysman.emdrep.dbjava.sqleval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.LinkedList;

import org.junit.Test;

public class SqlEvaluatorTest implements SqlProblemConstants
{
	@Test
	public void reportsTheWorstFullScanStepAndHighSharableMemory()
	{
		SqlEntity sql = new SqlEntity("A1", "42", 0);
		sql.setSharableMem(3 * 1024 * 1024);
		sql.setExecutions(10);
		sql.setParseCalls(1);
		SqlPlanStepEntity root = new SqlPlanStepEntity(sql, 0, "SELECT STATEMENT");
		sql.setPlan(root);
		SqlPlanStepEntity small = new SqlPlanStepEntity(sql, root, 1, "TABLE ACCESS");
		small.setOptions("FULL");
		small.setBytes(20 * 1024);
		SqlPlanStepEntity big = new SqlPlanStepEntity(sql, root, 2, "TABLE ACCESS");
		big.setOptions("FULL");
		big.setBytes(30000000);

		SqlEvaluator ev = new SqlEvaluator();
		ev.addProblemClass(new SqlProblemClass(LARGE_TABLE_SCANS));
		ev.addProblemClass(new SqlProblemClass(SHARABLE_MEM_TOO_HIGH));
		ev.addProblemClass(new SqlProblemClass(PARSE_RATE_TOO_HIGH));
		LinkedList problems = ev.evaluate(sql);

		assertEquals(2, problems.size());   // a parse ratio of 0.1 is no problem
		SqlProblem scan = (SqlProblem)problems.get(0);
		assertEquals(LARGE_TABLE_SCANS, scan.getProblemClassCode());
		assertEquals(SEVERITY_CRITICAL, scan.getProblemSeverity(), 0);
		assertSame(big, ((SqlProblemFactor)scan.getProblemFactors().getFirst()).getIndicator());
		assertEquals(SHARABLE_MEM_TOO_HIGH, ((SqlProblem)problems.get(1)).getProblemClassCode());
	}
}
