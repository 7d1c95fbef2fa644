/*
 * Runs a manual check of the snapshot backend. main configures log4j, opens an Oracle JDBC
 * connection through openConnection, imports one snapshot file through SnapshotFactory, logs the
 * outcome and closes the connection in a finally block. The other private static methods exercise
 * metadata export to XML files, metadata intersection, registry registration, a prepared-statement
 * insert and the SQL literal quoting in Utilities, and main calls none of them. Each method that
 * writes XML opens an XmlPrintWriter and closes it in finally, so the file is released even when
 * export throws.
 */
package oracle.sysman.eml.ecm.snap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleStatement;
import oracle.sysman.comm.ecm.trk.BaseSnapshot;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Test
{
	/**
	 * log4j Category shared by every method here; its output only appears because main configures
	 * a basic appender first.
	 */
	private static final Category s_log = Category.getInstance(Test.class.getName());

	/**
	 * Fixed Windows paths for test input and output; main reads only INPUT_FILENAME2.
	 */
	private static String INPUT_FILENAME1 = "C:\\dev_env_emdw\\in.xml";
	private static String INPUT_FILENAME2 = "C:\\dev_env_emdw\\in2.xml";
	private static String INPUT_FILENAME3 = "C:\\dev_env_emdw\\in3.xml";
	private static String INPUT_FILENAME4 = "C:\\dev_env_emdw\\in4.xml";	
	private static String INPUT_FILENAME5 = "C:\\dev_env_emdw\\in5.xml";	
	private static String INPUT_FILENAME6 = "C:\\dev_env_emdw\\in6.xml";	
	private static String INPUT_FILENAME7 = "C:\\dev_env_emdw\\in7.xml";	
	private static String OUTPUT_FILENAME1 = "C:\\dev_env_emdw\\out3.xml";
	private static String OUTPUT_FILENAME2 = "C:\\dev_env_emdw\\out4.xml";
	private static String OUTPUT_FILENAME_SQL1 = "C:\\dev_env_emdw\\out.sql";
	private static String OUTPUT_FILENAME_SQL2 = "C:\\dev_env_emdw\\out2.sql";

        /**
         * Connection settings read by openConnection; CONNECTSTRING uses the Oracle thin driver
         * form host:port:SID.
         */
        public static String CONNECTSTRING = "jdbc:oracle:thin:@hostname:1521:sid";
        private static String USERNAME = "SYSMAN";
        private static String PASSWORD = "<password>";


	public static void main(String args[])
	{
                 // Must run before the first log call, otherwise log4j has no appender and the
                 // debug messages are not printed.
                 BasicConfigurator.configure();

		s_log.debug("Starting testing backend...");

		OracleConnection glo_conn = null;

		// Any Throwable from connecting or importing is logged rather than rethrown, so main
		// always reaches the final debug line; a SAXParseException also gets its input line number
		// in the message.
		try
		{
			glo_conn = openConnection();
			testSnapshotImport(INPUT_FILENAME2, glo_conn, "testUser");

			s_log.debug("Import done.");
		}
		catch (Throwable e)
		{
			if (e instanceof SAXParseException)
			{
				s_log.error("Main test program caught SAXParseException at line "
						 + ((SAXParseException)e).getLineNumber()
						 + ": "
						 + e);
			}
			else
				s_log.error("Main test program caught throwable: " + e);
		}
		finally
		{
			// Errors from close are swallowed so they cannot replace the outcome already logged.
			try
			{
				if (glo_conn != null)
					glo_conn.close();
				glo_conn = null;
			}
			catch(Throwable e)
			{
			}
		}

		s_log.debug("Finished testing backend...");

	}
	
	/**
	 * Delegates to SnapshotFactory.importSnapshotFrom, logs each failure type and rethrows it
	 * unchanged; SAXParseException is caught before its superclass SAXException so the parse line
	 * number is reported.
	 */
	private static Snapshot testSnapshotImport(String filename, OracleConnection conn, String user) throws SAXException, RepositoryOperationException
	{
		try
		{
			return SnapshotFactory.importSnapshotFrom(filename, conn);
		}
		catch (SAXParseException e)
		{
			s_log.error("Caught SAXParseException during testImport: {" + e + "}" + " line: " + e.getLineNumber());
			throw e;
		}
		catch (SAXException e)
		{
			s_log.error("Caught SAXException during testImport: {" + e + "}");
			throw e;
		}
		catch (RepositoryOperationException e)
		{
			s_log.error("Caught RepositoryOperationException during testImport: {" + e + "}");
			throw e;
		}
	}
	
	/**
	 * Writes the first Metadata read from the input file back out as XML. Only when both a
	 * repository output file and a connection are given does it then fetch the metadata with the
	 * same target type, snapshot type and kind from the repository and write that as well.
	 */
	private static void testMetadataImportExport(String inputFilename,
							 String xmlOutputFilename,
							 String repositoryOutputFilename,
							 OracleConnection conn) throws SAXException,
														   FileNotFoundException,
														   RepositoryOperationException,
														   InvalidStateException
	{
		Metadata meta =
			(Metadata)MetadataRegistry.importMetadatasFrom(inputFilename)
				.getMetadatas().get(0);

		XmlPrintWriter out = null;
		try
		{
			out = BaseSnapshot.getXmlPrintWriterForFile(xmlOutputFilename);
			meta.exportTo(out, true);
		}
		finally
		{
			if (out != null)
				out.close();
		}
		
		if (repositoryOutputFilename != null && conn != null)
		{
			testMetadataRepositoryExport(meta.getTargetType(),
										 meta.getSnapshotType(),
										 meta.getKind(),
										 conn,
										 repositoryOutputFilename);
		}

	}

	/**
	 * Looks the metadata up by its three keys on conn and exports it with the same flag, true, as
	 * the file-based path.
	 */
	private static void testMetadataRepositoryExport(String targetType,
													 String snapssshotType,
													 short kind,
													 OracleConnection conn,
													 String outputFilename)
		throws RepositoryOperationException, FileNotFoundException, InvalidStateException
	{
		XmlPrintWriter out = null;
		try
		{
			Metadata meta = MetadataRegistry.getMetadata(targetType,
														 snapssshotType,
														 kind,
														 conn);
			out = BaseSnapshot.getXmlPrintWriterForFile(outputFilename);
			meta.exportTo(out, true);
		}
		finally
		{
			if (out != null)
				out.close();
		}

	}
	
	private static void testMetadataRegistration(String source,
												 String destination,
												 boolean verbose) throws FileNotFoundException,
																  SecurityException,
																  IOException,
																  SAXException
	{
		// verbose is passed to MetadataRegistry.main as the third argument, "Y" for true and "n"
		// for false.
		MetadataRegistry.main(new String[]{source, destination, verbose == true ? "Y" : "n"});
	}
	
	/**
	 * Registers first, then copies the source into a buffer turning every carriage return into a
	 * line feed, so "a\r\nb" becomes "a\n\nb". It then opens its own connection and runs a session
	 * statement; any failure there is rolled back and logged at debug level, and the connection is
	 * closed in finally.
	 */
	private static void testMetadataRegistrationAndExec(String source,
														String destination)
		throws FileNotFoundException,
				  SecurityException,
				  IOException,
				  SAXException,
				  RepositoryOperationException
	{
		testMetadataRegistration(source, destination, true);
		
		StringBuffer newSql = new StringBuffer();
		
		InputStreamReader reader = null;
		try
		{
			reader = new InputStreamReader(MetadataRegistry.getInputStreamForFile(source));
			int i;
			while ((i = reader.read()) != -1)
			{
				char c = (char)i;
				if (c == '\r')
					newSql.append('\n');
				else
					newSql.append((char)i);
			}
		}
		finally
		{
			if (reader != null)
			{
				reader.close();
			}
		}
		
		// A second connection, separate from the one main opens; JDBCUtil.close in finally
		// releases it whether or not the statement succeeded.
		OracleConnection conn = openConnection();
		OracleStatement statement = null;
		try
		{
			statement = (OracleStatement)conn.createStatement();
			
			statement.execute("ALTER SESSION SET CONSTRAINTS = DEFERRED;");
		}
		catch (Throwable t)
		{
			JDBCUtil.forceTransactionRollback(conn);
			s_log.debug("Caught Throwable: {" + t + "}");
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}
	
	/**
	 * Loading the driver class by name registers the Oracle JDBC driver before ConnectionHelper is
	 * asked for a connection. A missing driver, an SQLException and a null result all become
	 * RepositoryOperationException, so callers get either a non-null connection or an exception.
	 */
	private static OracleConnection openConnection() throws RepositoryOperationException
	{
		OracleConnection conn = null;
		try
		{
			Class.forName("oracle.jdbc.driver.OracleDriver");
		}
		catch(ClassNotFoundException cnfe)
		{
			String msg = "Test: openConnection(): caught exception while loading oracle jdbc driver: " + cnfe;
			s_log.debug(msg);
			throw new RepositoryOperationException("Could not load Oracle jdbc driver: " + cnfe);
		}
		
		try
		{
			// Connect to repository
			conn = (OracleConnection)ConnectionHelper.getConnection(CONNECTSTRING, USERNAME, PASSWORD);
		}
		catch(java.sql.SQLException sqle)
		{
			String msg = "Test: openConnection(): caught exception while getting database connection: " + sqle;
			s_log.debug(msg);
			throw new RepositoryOperationException("Could not get a connection to the repository: " + sqle);
		}
		
		if (conn == null)
		{
			throw new RepositoryOperationException("Could not get a connection to the repository.");
		}
		
		return conn;
	}


	/**
	 * Reads the first Metadata from each file and calls intersect on the second with the first as
	 * argument, so swapping the files swaps receiver and argument. The result is exported with
	 * flag false, unlike the true used in the other export methods.
	 */
	private static void testMetadataIntersection(String firstFileName,
												 String secondFileName,
												 String destFilename)
		throws SAXException, FileNotFoundException
	{
		Metadata first = (Metadata)MetadataRegistry.importMetadatasFrom(firstFileName).getMetadatas().get(0);
		Metadata second = (Metadata)MetadataRegistry.importMetadatasFrom(secondFileName).getMetadatas().get(0);
		
		XmlPrintWriter out = null;
		
		Metadata meta = second.intersect(first);
		
		try
		{
			out = BaseSnapshot.getXmlPrintWriterForFile(destFilename);
			meta.exportTo(out, false);
		}
		finally
		{
			if (out != null)
				out.close();
		}
	}
	
	/**
	 * The list holds a single Object[] containing null, bound as Types.CHAR to HEXTORAW(?). The
	 * explicit commit makes the insert permanent.
	 */
	private static void testRepInsertions(OracleConnection conn)
		throws RepositoryOperationException, SQLException
	{
		ArrayList list = new ArrayList();
		list.add(new Object[] {null});
		
		TrackUtilities.executePreparedStatement(conn, "insert into a values (HEXTORAW(?))",
												new int[] {Types.CHAR}, list,
												null, null, true);
												
		conn.commit();
	}
	
	/**
	 * Covers null, empty, no quotes, a lone quote, and quotes at the start, in the middle and
	 * repeated. Tracing Utilities, "a'bc" gives "a''bc", "'''" gives six quotes, and null gives
	 * null.
	 */
	private static void testStringConversionToSQLLiteral()
	{
		testStringConversionToSQLLiteral(null);
		testStringConversionToSQLLiteral("");
		testStringConversionToSQLLiteral("a");
		testStringConversionToSQLLiteral("\'");
		testStringConversionToSQLLiteral("abc");
		testStringConversionToSQLLiteral("a\'bc");
		testStringConversionToSQLLiteral("\'abc");
		testStringConversionToSQLLiteral("\'\'\'");
		testStringConversionToSQLLiteral("\'a\'b\'");
	}

	private static void testStringConversionToSQLLiteral(String input)
	{
		String output = Utilities.stringToSQLliteral(input);

		// Brackets keep empty strings and leading or trailing quotes visible in the log.
		s_log.debug("Original string: [" + input + "]; resulting string: [" + output + "]");
	}

}
