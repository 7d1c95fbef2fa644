package oracle.sysman.emdrep.dbjava.csm;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;

import org.junit.Test;

/** Owner mining of one web site: its URLs from the repository, their owners from an ownership site. */
public class OwnerRepositoryTest
{
	/** A repository session whose web site has the one URL; the owners' emails stored. */
	private static Connection repository(final List<String> stored)
	{
		return (Connection)Proxy.newProxyInstance(OwnerRepositoryTest.class.getClassLoader(), new Class[] { Connection.class },
			(c, m, a) -> !m.getName().equals("prepareCall") ? null
				: Proxy.newProxyInstance(OwnerRepositoryTest.class.getClassLoader(), new Class[] { OracleCallableStatement.class },
					(s, sm, sa) -> {
						if (sm.getName().equals("getCursor"))
							return Proxy.newProxyInstance(OwnerRepositoryTest.class.getClassLoader(), new Class[] { ResultSet.class },
								new java.lang.reflect.InvocationHandler() {
									int row = 0;
									public Object invoke(Object r, java.lang.reflect.Method rm, Object[] ra) {
										return rm.getName().equals("next") ? Boolean.valueOf(row++ == 0) : rm.getName().equals("getString") ? "http://site1/a" : null;
									}
								});
						if (sm.getName().equals("setString") && ((String)a[0]).contains("update_owner") && sa[0].equals(1))
							stored.add((String)sa[1]);
						return sm.getReturnType() == boolean.class ? Boolean.FALSE : sm.getReturnType() == int.class ? Integer.valueOf(0) : null;
					}));
	}

	@Test
	public void aFailedOwnerLookupLeavesTheUrlsOwnerAsItWas() throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", File.createTempFile("owners", "").getPath());
		List<String> stored = new ArrayList<String>();
		// the ownership site has no such procedure
		new OwnerRepository(repository(stored), new ArrayList(Arrays.asList("owners", "owners", "localhost", "1521", "own",
			"site1", "website", "no_such_package", "find_owner", "nobody@example.com"))).doMining();
		assertEquals("[]", stored.toString());
	}
}
