/*
 * Holds the install and depot directory paths, built from two mount-point system properties, along
 * with static helpers that split host names, resolve the local host and clean up file paths. The
 * path constants are fixed when the class loads. getHostNode and getHostDomain fall back to
 * getLocalHostNode when given no name, and getLocalFilePath builds on getAbsoluteFilePath.
 */
package oracle.sysman.eml.ecm;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.sysman.eml.ecm.util.Text;

public class EcmConfig {

	/**
	 * Read once at class load. With the property unset the prefix is empty, so ECM_TOP is
	 * "/opt/ecm/" and BIN_TOP is "/opt/ecm/bin/". Setting the property after load has no effect.
	 */
	public static final String ECM_TOP_MOUNT = System
			.getProperty("ECM_TOP_MOUNT", "");

	public static final String ECM_TOP = ECM_TOP_MOUNT + "/opt/ecm/";

	public static final String BIN_TOP = ECM_TOP + "bin/";

	public static final String INDEX_TOP = ECM_TOP + "index/";

	public static final String CONFIG11_TOP = ECM_TOP + "config11i/";

	public static final String CLONE_1153_INI = CONFIG11_TOP
			+ "1153/11i_config_1153.ini";

	public static final String TEST_TOP = ECM_TOP + "test/";

	/**
	 * The same rule applies to the depot: unset gives PATCH_DEPOT_TOP "/ecmdepot/" and
	 * PATCHONE_INI "/ecmdepot/admin/scripts/patchOne.ini".
	 */
	public static final String ECM_DEPOT_MOUNT = System.getProperty(
			"ECM_DEPOT_1_MOUNT", "");

	public static final String PATCH_DEPOT_TOP = ECM_DEPOT_MOUNT + "/ecmdepot/";

	public static final String PATCHONE_INI = PATCH_DEPOT_TOP
			+ "admin/scripts/patchOne.ini";

	public static final String PATCHSET_INI = PATCH_DEPOT_TOP
			+ "admin/scripts/patchSet.ini";
	
	public static final String PATCHEMD_INI = PATCH_DEPOT_TOP
			+ "admin/scripts/patchEmd.ini";	

	public static final String CLONE_ONE_INI = PATCH_DEPOT_TOP
			+ "admin/scripts/cloneOne.ini";

	public static final String TMPDIR_TOP = "/tmp/";

	private EcmConfig() {
		super();
	}

	public static String getUserName() {
		return System.getProperty("user.name", "");
	}

	/**
	 * Only the fallback differs by platform; a set user.home is returned as is.
	 */
	public static String getUserHome() {
		return isWindows() ? System.getProperty("user.home", "C:\\temp")
				: System.getProperty("user.home", "/tmp");
	}

	/**
	 * Returns the short name. Null or blank input uses the local host name, and everything from
	 * the first dot on is dropped, so "node1.dept.local" gives "node1".
	 */
	public static String getHostNode(String hostNode) {
		String hostNodeTmp = hostNode;

		if (hostNodeTmp == null || hostNodeTmp.trim().length() == 0) {
			hostNodeTmp = getLocalHostNode();
		}

		int nIdx = hostNodeTmp.indexOf('.');

		if (nIdx != -1) {
			hostNodeTmp = hostNodeTmp.substring(0, nIdx);
		}

		return hostNodeTmp.trim();
	}

	/**
	 * Returns everything after the first dot, so "node1.dept.local" gives "dept.local". A name
	 * with no dot, including "UNKNOWN" from a failed lookup, gives an empty string.
	 */
	public static String getHostDomain(String hostNode) {
		String domainStr = "";

		String hostNodeStr = hostNode;

		if (hostNodeStr == null || hostNodeStr.trim().length() == 0) {
			hostNodeStr = getLocalHostNode();
		}

		int nIdx = hostNodeStr.indexOf('.');

		if (nIdx != -1) {
			domainStr = hostNodeStr.substring(nIdx + 1);
		}

		return domainStr.trim();
	}

	public synchronized static String getLocalHostNode() {
		String localHost = null;

		try {
			// Resolves the local name to its address, then looks that address up again to get the
			// name the resolver maps it back to, which may be fully qualified.
			localHost = InetAddress
					.getByName(
							InetAddress.getByName(
									InetAddress.getLocalHost().getHostName())
									.getHostAddress()).getHostName();
		} catch (UnknownHostException excpt) {
			// Lookup failure is not thrown; callers get this literal instead.
			localHost = "UNKNOWN";
		}

		return localHost;
	}

	/**
	 * Returns the parent directory of the absolute path: the text before the last slash, or before
	 * the last backslash if there is no slash, so "/a/b/c.txt" gives "/a/b".
	 */
	public static String getLocalFilePath(String filePath) {
		String localPathStr = getAbsoluteFilePath(filePath);

		int nIdx = localPathStr.lastIndexOf('/');

		if (nIdx == -1) {
			nIdx = localPathStr.lastIndexOf('\\');
		}

		if (nIdx != -1) {
			localPathStr = localPathStr.substring(0, nIdx).trim();
		}

		return localPathStr.trim();
	}

	public static String getAbsoluteFilePath(String filePath) {
		// Null is treated as empty, which File resolves to the current working directory.
		String tmpPathStr = (filePath == null ? "" : filePath);

		File tmpFilePath = new File(tmpPathStr);

		String inStr = tmpFilePath.getAbsolutePath();

		String inStr1 = null;
		String inStr2 = null;
		String inStr3 = null;

		// The separator style is chosen from the path itself, slash first, so a path containing
		// any slash is cleaned with slash forms only.
		if (inStr.indexOf('/') != -1) {
			inStr1 = "/./";
			inStr2 = "//";
			inStr3 = "/";
		} else if (inStr.indexOf('\\') != -1) {
			inStr1 = "\\.\\";
			inStr2 = "\\\\";
			inStr3 = "\\";
		}

		if (inStr3 != null) {
			// Passes the dot segment and then the doubled separator to Text.replace with a single
			// separator as the replacement, in that order.
			inStr = Text.replace(Text.replace(inStr, inStr1, inStr3), inStr2, inStr3);
		}

		return inStr.trim();
	}

	private static String getBaseFilePath(String inStr, String tmpDir) {
		String tmpStr = (inStr == null ? "" : inStr);

		String outStr = "";

		int nIdx = tmpStr.indexOf('\\' + tmpDir + '\\');

		if (nIdx == -1) {
			nIdx = tmpStr.indexOf('/' + tmpDir + '/');
		}

		if (nIdx != -1) {
			outStr = tmpStr.substring(nIdx + 1);
		}

		return outStr.trim();
	}

	/**
	 * Checks only the os.name prefix; an unset property counts as not Windows.
	 */
	public static boolean isWindows() {
		return (System.getProperty("os.name", "")).startsWith("Windows");
	}
}
