package oracle.sysman.emd.fetchlets;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.emd.fetchlet.FetchletException;

import org.apache.log4j.Category;

/**
 * Runs one daemon thread per log file; metric rows are updated in place by name, and callers get a
 * copy through getMetricInfo. After a log switch the reader re-registers itself under the new file
 * name.
 */
public class LogReaderThread implements Runnable 
{
		
	// wait for 10 seconds
	public static final long WAIT_TIMEOUT = 10000;
	
	// thread max age = 1hr
	public static final long THREAD_AGE = 1000 * 60 * 60; 
	
	/**
	 * Declared here but not referenced by any code in this class.
	 */
	private static final String HASH_EXT = ".hash";
	
	private static final String LOG_ERROR = "EMLOGERROR";
	
	private static final Category m_log =
	Category.getInstance ("emd.fetchlets.logReader");
	
	// log token values
	private static final String [] ALL_METRIC_TAGS =
	{
		"<EMMETRIC=",
		"><VALUE=",
		"><SEVERITY=",
		"><TS=",
		">",
		"<EMLOGSWITCH="
	};
	
	// value indices
	private static final int METRIC_TAG	  = 0;
	/**
	 * These index ALL_METRIC_TAGS; the order of that array must stay in step with them.
	 */
	private static final int VALUE_TAG	  = 1;
	private static final int SEVERITY_TAG = 2;
	private static final int TS_TAG		  = 3;
	private static final int END_TAG	  = 4; 
	private static final int LOGSWITCH_TAG = 5;
	
	// metric firlds
	private static final int NAME_COLUMN     = 0;
	/**
	 * Column indexes are shared by parseLine's result array and the ValueRow columns, so a change
	 * applies to both.
	 */
	private static final int VALUE_COLUMN    = 1; 
	private static final int SEVERITY_COLUMN = 2;
	private static final int TS_COLUMN		 = 3;
	
	 // metric information table
	private MetricResult metricInfoTbl = null;
	
	// hashtable that holds the metric names
	private Hashtable	  name2index  = null;
	
	// worker thread
	private Thread		  myThrd	  = null;
	
	// Kill flag - thread terminates when killed is true;
	private boolean		  killed      = false;
	
	// current LRF direcotry
	private String		  strLRFDir	  = null;
	
	// current log file name
	private String        logFileName = null;
	
	// log file handle
	private RandomAccessFile logIn      = null;
	
	// current poistion offset
	private long		  offset      = 0;
		
	// current line #
	private long		  lineNum	  = 0;
	
	// time
	private long		  age	      = 0;
	
	// set once the initial read of the log is done
	private boolean		  initDone    = false;
	
	// lastError
	private FetchletException  lastError = null;
		
	// thread constructor
	public LogReaderThread(String LRFDir, String fileName)
	{
		m_log.info("LogReaderThread: new thread being created");
		
		logFileName = fileName;
		strLRFDir = LRFDir;
			
		// initialize the new metricInfoTbl
		metricInfoTbl = new MetricResult();
		name2index = new Hashtable();
		
		// The constructor starts the worker, so the object is running once it is built.
		start();
		
		m_log.info("LogReaderThread: new thread created");
		
	}

	// start the thread
	private synchronized void start() {
		
		// This allows start to be called again: a reader that died after an error is restarted on
		// the next request, while a live one is left alone.
		if (isAlive()) return;
		
		// create a new thread and start it
		myThrd = new Thread(this, "LogReader");

		// set the thread priority and start it
		myThrd.setPriority(Thread.NORM_PRIORITY);
		myThrd.setDaemon(true);
		myThrd.start();
		
		// we are here because the old thread is dead
		// yield to let the new thread startup
		Thread.yield();
	}

	// Get latest metric data from the thread
	public synchronized MetricResult getMetricInfo() throws FetchletException {
		
		m_log.info("getMetricInfo: getting metrics for " + logFileName);
		start();
		
		// The wait gives up the monitor, so the worker can take it and set initDone. Each pass
		// sleeps at most 5 s (WAIT_TIMEOUT/2), rechecks the error and kill flag, and restarts a
		// dead worker.
		while(!initDone) {
			if(lastError != null) throw lastError;
			// After a kill, the loop can exit with init unfinished and return whatever rows exist
			// so far.
			if(isKilled()) break;
			
			start();
			
			m_log.info("getMetricInfo: waiting for result");
						
			try {
				wait(WAIT_TIMEOUT/2);
			} catch (InterruptedException e) {}
		}
		
		// check for errors
		if(lastError != null) throw lastError;

		m_log.info("getMetricInfo: returning result");
		
		// A copy is returned so that callers never see rows the worker is still changing.
		MetricResult mr = cloneMetricInfoTable();
		return mr;
	}
	
	public synchronized FetchletException getLastError() {
		
		return lastError;
	}

	public synchronized String getCurrentFileName() {
			return logFileName;
	}

	public synchronized boolean isOld() {
		// age grows only by sleep time in updateMetricInfo, so this is elapsed sleep rather than
		// wall-clock time. It passes 1 h after about 360 idle 10 s waits.
		return (age > THREAD_AGE);
	}
	
	public synchronized boolean isKilled() {
		return killed;
	}
	
	// tells the thread to shutdown and cleanup
	public synchronized void kill() {
		killed = true;
			
	}

	// check if the thread is running on the logFile
	public synchronized boolean isAlive() {
		
		if (myThrd != null) {
			return myThrd.isAlive();
		} else {
			return false;
		}
	}

	// Run metrig info update thread
	public void run() {
		
		m_log.info("run: starting thread " + logFileName);

		if(isKilled()) return;
		
		try {
			
			// init the thread
			init();
		
			// now update the metric table incrementaly
			synchronized(this) {
				// Clears an error left by an earlier run once init has read the whole file again.
				lastError = null;
			}
			
			updateMetricInfo();
		
			clean();
			
		} catch(FetchletException fe) {
		
			synchronized(this) {
				lastError = fe;
				
				// The handle is dropped without being closed, and initDone is reset so that the
				// next getMetricInfo restarts and re-reads the file from offset 0.
				logIn = null;
				
				lineNum = 0;
				offset = 0;
				age = 0;
				
				initDone = false;
			}

			m_log.error("run: FetchletException:" + fe);
			m_log.debug(fe, fe);
			
		 } 
				
	}
	
	// init the thread
	private void init() throws FetchletException {
			
		m_log.info("init: initializing " + logFileName);
		
		try {
			if(isKilled()) return;
			
			synchronized(this) { // reset thread information
			
				// open current log file
				logIn = new RandomAccessFile(logFileName, "r");
				offset = 0;
				lineNum = 0;
				age = 0;
				
			}
			
			// read the log file
			m_log.info("init: about to call readLog");
			readLog();
			
			if(isKilled()) return;
			
			// init of the log is done!
			synchronized(this) {
				initDone = true;
				// This wakes getMetricInfo callers that are blocked in wait().
				notifyAll();
			}
			

		} catch (FetchletException e) {
			m_log.warn("init: FetchletException!!!");
			throw e;
		} 
		catch (Throwable e) {
			m_log.warn("init: " + e.getMessage());
			throw new FetchletException(e, metricInfoTbl);
		}
	}

	// update metric info for the log
	private void updateMetricInfo() throws FetchletException {
			
			
		m_log.info("updateMetricInfo: updating on " + logFileName);
		
		try {
			
			boolean keepGoing = true;
	
			if(isKilled()) keepGoing = false;
			
			File f = null;
				
			while (keepGoing) {
				
				// check if the thread is older than specified
				// if so, then stop it
				if (isOld()) {
					
					m_log.info("thread for " + logFileName + " is too old, stopping....");
					
					return;
				}
				
				// there is data to be read
				if(logIn.length() - logIn.getFilePointer() > 0) {
					
					m_log.info("updateMetricInfo: " + logFileName + " increased....");
				
					readLog();
							
					try { Thread.sleep(WAIT_TIMEOUT/2); } catch (InterruptedException ie) {}
				
					// reset the age in a synchronized lock
					synchronized(this) {
							age += (WAIT_TIMEOUT/2);
					}
				} else { 
					// no new data; if the file on disk differs from the
					// open handle, reopen it and continue
					f = new File(logFileName);
					
					// If the open handle's length differs from the file now at that path, the file
					// was replaced or truncated, so it is reopened from offset 0.
					if (logIn.length() != f.length()) {
	
						m_log.warn("WARNING: updateMetricInfo: log file (" + logFileName + 
								") has been corrupted or deleted\n" + "Continuing....");
						
						switchLog(logFileName);
					}

					m_log.info("updateMetricInfo: " + logFileName + " is not ready yet....");
	
					// wait till it is updated
					try { Thread.sleep(WAIT_TIMEOUT); } catch (InterruptedException ie) {}
	
					// reset the age in a synchronized lock
					synchronized(this) {
							age += WAIT_TIMEOUT;
					}
				}
				
				// sync is called on a read-only descriptor on every pass. A sync failure from it
				// is logged and the pass carries on.
				try { logIn.getFD().sync(); } catch (java.io.SyncFailedException sfe) {
					m_log.debug("updateMetricInfo: sync not supported: " + sfe.getMessage());
				}
				
				if(isKilled()) keepGoing = false;
				
			}// end while
			
		} catch (FetchletException e) {
			m_log.warn("updateMetricInfo: FetchletException!!!");
			throw e;
		} 
		
		catch (Throwable e) {
			m_log.warn("updateMetricInfo: Exception!!!");
			throw 	new FetchletException(e, metricInfoTbl);
		}
	}

	
	synchronized private void clean() throws FetchletException {
		
		m_log.info("clean: invoked");
		try {

           if (logIn != null) {
				logIn.close();
				logIn = null;
           }

			offset = 0;
			lineNum = 0;
			
			initDone = false;
			
			} catch (Throwable e) {
				m_log.info("clean: " + e.getMessage());
				throw new FetchletException(e, metricInfoTbl);
			}
	}


	// read data from the log starting at the current offset
	private void readLog() throws FetchletException {
		
		try {
		
			// offset is the start of the first line not yet consumed. A partial last line keeps
			// offset before it, so that line is read again whole once more data arrives.
			logIn.seek(offset);
			
			String line = null;
			
			String entryAttrs[] = null;
			
			while ((line = logIn.readLine()) != null) {
				
				// n == 0 means this line ran to end of file and may not be finished being written.
				long n = logIn.length() - logIn.getFilePointer();
				
				m_log.info("readLog: next line: " + line);
				m_log.info("readLog: current offset: " + offset);
				m_log.info("readLog: # of bytes left in file: " + (logIn.length() - logIn.getFilePointer()));
					
				// check for EMLOGSWITCH first, since it is the longest
				if(!line.startsWith(ALL_METRIC_TAGS[LOGSWITCH_TAG])) {
					
					// now its time to look for EMMETRIC
					if(line.startsWith(ALL_METRIC_TAGS[METRIC_TAG])) {
						// parse line and hash the attrs
						entryAttrs = parseLine(line);
						
						// if NULL something went wrong
						if(entryAttrs == null) {
							// A line at end of file that cannot be parsed is not skipped yet;
							// returning keeps offset so it is retried on the next pass.
							if(n == 0) return;
							lineNum++;
							offset = logIn.getFilePointer();
							continue;
						}
						
						// LOG_ERROR severity means the line had no VALUE/SEVERITY split and no
						// closing '>'. At end of file it is left unhashed for a retry; mid-file it
						// is stored as an error row.
						if(entryAttrs[SEVERITY_COLUMN].equals(LOG_ERROR)) {
							if(n == 0) return;	
						}
						
						// The row is stored even when it may be incomplete. A later full read of
						// the same line overwrites it, because rows are keyed by metric name.
						hashLine(entryAttrs);
						
						// at end of file an incomplete entry keeps the
						// offset, so it is read again on the next pass
						if(n == 0) 
							if(entryAttrs[SEVERITY_COLUMN].length() == 0 ||
								entryAttrs[TS_COLUMN].length() == 0) 
									continue;
						
							
						// reset the offset
						offset = logIn.getFilePointer();
							lineNum++;
						
						continue;
					}		 
					
					// this entry was not a metric tag
					// skip it..
					if(n == 0) return;
					
					lineNum++;
					offset = logIn.getFilePointer();
						
					continue;
					
				} else {
					
					// the entry is an EMLOGSWITCH, parse the file name
					String ln = null;
					
					// "<EMLOGSWITCH=/dir/x.log>" yields "/dir/x.log". A line without the closing
					// '>' leaves ln null.
					if (line.endsWith(ALL_METRIC_TAGS[END_TAG])) {
						ln = line.substring(ALL_METRIC_TAGS[LOGSWITCH_TAG].length(), 
								line.length() - ALL_METRIC_TAGS[END_TAG].length());
					}
							
					// something is not right, just leave the current
					// log open!!!!!
					if(ln == null || ln.length() == 0 || !isInLogDir(ln)) {
						// A switch target that is empty or lies outside the LRF directory is
						// skipped, and reading carries on in the current log.
						if(n == 0) return;
						
						lineNum++;
						offset = logIn.getFilePointer();
							
						continue;					
					}
					
					// offset is now 0, and the while loop goes on reading lines from the new
					// handle.
					switchLog(ln);
				
				
					if(isKilled()) return;
				
					// reinsert thread into the map
					LogReadFetchlet.addThreadKey(this, logFileName);
				
					
				}
						
			} // end while

			// we made it
			m_log.info("readLog done...");
			
			
		} catch (FetchletException e) {
			m_log.info("readLog: FetchletException!!!");	
			throw e;
		} 
		catch (Throwable e) {
			
			m_log.warn("readLog:" + e.getMessage());
			throw new FetchletException(e, metricInfoTbl);
		}
	}

	// check that a log named in the current log lies inside the LRF directory
	private boolean isInLogDir(String path) throws java.io.IOException {
		// Both paths are canonicalised and the base gets a trailing separator, so "../" tricks and
		// sibling folders such as "/lrf2" do not pass a "/lrf" prefix test.
		String base = new File(strLRFDir == null ? "" : strLRFDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		if (!base.endsWith(File.separator)) base += File.separator;
		return target.startsWith(base);
	}

	// switch logs: close the current log and open the new one
	synchronized private void switchLog(String newLog) throws FetchletException {


		m_log.info("switchLog: new log: " + newLog);
		
		try {

			if (logIn != null) {
				logIn.close();
			}

			offset = 0;
			lineNum = 0;
			
			// open new one
			logIn = new RandomAccessFile(newLog, "r");
			logFileName = newLog;
				
			m_log.info("switchLog: new log is open - " + logFileName);

		} catch (Throwable e) {

			m_log.warn("switchLog: exception:" + e.getMessage());
			throw new FetchletException(e, metricInfoTbl);
		}
	}

	// parse line and return attributes
	private String[] parseLine(String line) {
		
		// The result is indexed by the *_COLUMN constants. null means no "><VALUE=" was found
		// after the name.
		String[] retVal = new String[4];
		String mTagStr = ALL_METRIC_TAGS[VALUE_TAG];
		int mTagOffset = ALL_METRIC_TAGS[METRIC_TAG].length();
		
		int nextPos = line.indexOf(mTagStr, mTagOffset);
		
		// The search starts after "<EMMETRIC=", so a hit is never at 0; this test catches only -1.
		if(nextPos <= 0) return null;
		
		// get the metric name
		retVal[NAME_COLUMN] = line.substring(mTagOffset, nextPos);
		
		mTagOffset = ALL_METRIC_TAGS[VALUE_TAG].length() + nextPos;
		mTagStr = ALL_METRIC_TAGS[SEVERITY_TAG];

		nextPos = line.indexOf(mTagStr, mTagOffset);
				
		if(nextPos <= 0) {
			// No severity and no closing '>': the line is cut off or malformed, so value and
			// severity are set to LOG_ERROR with the current time.
			if (!line.endsWith(ALL_METRIC_TAGS[END_TAG])) {
				Date checkin = new Date();

				retVal[VALUE_COLUMN] = LOG_ERROR;
				retVal[SEVERITY_COLUMN] = LOG_ERROR;
				retVal[TS_COLUMN] = checkin.toString();

				return retVal;
			}
			
			// check if the metric has value
			retVal[VALUE_COLUMN] = line.substring(mTagOffset, line.length() - 1);
			
			// severity was not included, severity and TS are left empty
			retVal[SEVERITY_COLUMN] = new String();
			// Empty severity and TS tell readLog that, at end of file, this entry is incomplete.
			retVal[TS_COLUMN] = retVal[SEVERITY_COLUMN];
					
			return retVal;
		}
		
		// get the metric data value
		retVal[VALUE_COLUMN] = line.substring(mTagOffset, nextPos);
		
		mTagOffset = nextPos + ALL_METRIC_TAGS[SEVERITY_TAG].length();
		mTagStr = ALL_METRIC_TAGS[TS_TAG];
		 
		nextPos = line.indexOf(mTagStr, mTagOffset);
		
		if(nextPos <= 0) {
			if (!line.endsWith(ALL_METRIC_TAGS[END_TAG])) {
				// incomplete entry, severity and TS are left empty
				retVal[SEVERITY_COLUMN] = new String();
				retVal[TS_COLUMN] = retVal[SEVERITY_COLUMN];
			} else {
				// get the severity value
				retVal[SEVERITY_COLUMN] = line.substring(mTagOffset, line.length() - 1);
				retVal[TS_COLUMN] = new String();
			}
			
			
			return retVal;
		}
		
		// get the severity value
		retVal[SEVERITY_COLUMN] = line.substring(mTagOffset, nextPos);
		
		mTagOffset = nextPos + ALL_METRIC_TAGS[TS_TAG].length();
		
		if (!line.endsWith(ALL_METRIC_TAGS[END_TAG])) {
			retVal[TS_COLUMN] = new String();
		} else {
			// checkin timestamp value
			retVal[TS_COLUMN] = line.substring(mTagOffset, line.length() - 1);
	
		}
		
		return retVal;
	}
		
	
	/**
	 * Rows are kept one per metric name. name2index holds each name's row position and stays valid
	 * because rows are only ever appended.
	 */
	synchronized private void hashLine(String[] attrs) {
		
		ValueRow vr = null;
		Vector mivrs = null;
		Integer index = 0;
					
		// go to beginning of list
		mivrs = metricInfoTbl.getValueRows();
				
		index = (Integer)name2index.get(attrs[NAME_COLUMN]);
		
		// Add new object to db, or load previous one
		if (index != null) {
						
			vr = (ValueRow)mivrs.elementAt(index.intValue());
		} else { 
					
			// Add new row to table 
			vr = (ValueRow) metricInfoTbl.addValueRow();
			vr.setValue(NAME_COLUMN, attrs[NAME_COLUMN]);
						
			// Put metric name in hash with key to its position
			index = new Integer(metricInfoTbl.getValueRows().size()-1);
			name2index.put(attrs[NAME_COLUMN], index);
		} 
				
		// put our values in this row
		m_log.info("hashLine: hashing value: " + attrs[VALUE_COLUMN] + 
					" for name: " + attrs[NAME_COLUMN]);
		vr.setValue(TS_COLUMN, attrs[TS_COLUMN]);
		vr.setValue(VALUE_COLUMN, attrs[VALUE_COLUMN]);
		vr.setValue(SEVERITY_COLUMN, attrs[SEVERITY_COLUMN]);
					
	}
	
	// clone the hashtable which contains 
	// the metric info table
	synchronized private MetricResult cloneMetricInfoTable() {
		
		ValueRow tblRow = null;
		ValueRow cloneRow = null;
		MetricResult cloneTable = new MetricResult();
		Vector rowVect = metricInfoTbl.getValueRows();
		
		if(rowVect == null) {
			m_log.warn("cloneMetricInfoTable: EMPTY TABLE!!!");
			return cloneTable;
		}
		
		// The size is read once under the lock; hashLine is also synchronized, so rows cannot be
		// added during the copy.
		int exclusiveThreshold = rowVect.size();
		
		// cycle through the table and clone it
		for (int i = 0; i < exclusiveThreshold; i++) {
			
			tblRow  = (ValueRow)rowVect.elementAt(i);
			
			cloneRow = (ValueRow)cloneTable.addValueRow();
			
			cloneRow.setValue(NAME_COLUMN, tblRow.getValue(NAME_COLUMN)); 
			cloneRow.setValue(TS_COLUMN, tblRow.getValue(TS_COLUMN)); 
			cloneRow.setValue(VALUE_COLUMN, tblRow.getValue(VALUE_COLUMN)); 
			cloneRow.setValue(SEVERITY_COLUMN, tblRow.getValue(SEVERITY_COLUMN)); 
			
		}
		
		return cloneTable;
	}
}
