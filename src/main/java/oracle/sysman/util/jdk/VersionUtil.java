/*
 * Compares dotted numeric version strings part by part and returns -1, 0 or 1 from the first
 * differing part.
 */
package oracle.sysman.util.jdk;

import java.util.StringTokenizer;

public class VersionUtil
{
	private VersionUtil()
	{
	}

	public static int compareVersion(String v1, String v2)
	{
		int retVal = 0;
		String delim = new String(".");
		StringTokenizer st1 = new StringTokenizer(v1.trim(), delim);
		StringTokenizer st2 = new StringTokenizer(v2.trim(), delim);
		// Only parts both strings have are compared, so "1.2" and "1.2.5" give 0; a non-numeric
		// part makes parseInt throw NumberFormatException.
		while (st1.hasMoreTokens() && st2.hasMoreTokens())
		{
			int i1 = Integer.parseInt(st1.nextToken());
			int i2 = Integer.parseInt(st2.nextToken());

			if (i1 < i2)
			{
				retVal = -1;
				break;
			}
			else if (i1 > i2)
			{
				retVal = 1;
				break;
			}
		}
		return retVal;
	}
}
