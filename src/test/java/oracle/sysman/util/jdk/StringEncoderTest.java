package oracle.sysman.util.jdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringEncoderTest
{
	@Test
	public void sqlComparisonIgnoresCaseAndWhiteSpaceOutsideQuotes()
	{
		assertTrue(StringEncoder.logicalSQLStringsEqual("select A from  T ", " SELECT a\nfrom t"));
		assertFalse(StringEncoder.logicalSQLStringsEqual("select 'A' from t", "select 'a' from t"));
		assertFalse(StringEncoder.logicalSQLStringsEqual("select a from t", "select b from t"));
	}
}
