package oracle.sysman.eml.mntr.target;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * The TargetListData class provide a pointer the the GenDataObjectList as well as
 * saving information about the columns and about the display format.
 */
public class TargetListData {

    public boolean _sorted = false; // is it a compare list?


    /**
     * Expected to hold one of the TLT_ constants below.
     */
    public int _type; // targetListType
    public GenDataObjectList _data; // (compare) list for host metrics
    public Vector _columnNames; // column names for compare list
    public boolean _showTypeColumn = false; // show Type column
    public boolean _showPolicyViolationsColumn = false; // Show Policies Violated column
    public HashMap _columnNamesMapping; // mapping from saved name to user name

    public Vector _columnFormats; // column formats
    public Vector _columnUINodes; // column navigation nodes

    /**
     * When _actualData is set it takes precedence over _data in all of the paging accessors below.
     */
    public GenDataObjectList _actualData;
    public Vector _actualColumnNames;
    public HashMap _actualColumnNamesMapping;
    public HashMap _actualMetricShortNameMapping;
    public HashMap _actualMetricMapping;
    public HashMap _actualRacAvailSummary;

    public boolean _exceededMaxNumRows = false; // has the num of rows for the list exceeded max allowed?


    public HashMap _targetTypeLabels;

    public final static int TLT_ALL_TARGETS = 1; // list all targets
    public final static int TLT_DB_HOSTS = 2; // (db and host)

    public final static int TLT_WEBSITES = 3; // only websites
    public final static int TLT_DBHOST_GROUP = 4; // only jobs + groups(db and host)
    public final static int TLT_GROUPS = 5; // refers jobs and groups

    /**
     * Does nothing when neither list is set; otherwise it updates only the list that the getters
     * read, keeping setters and getters in step.
     */
    public void setListStart(int x) {
        if (_actualData == null && _data == null)
            return;
        else if (_actualData == null && _data != null)
            _data.setStart(x);
        else
            _actualData.setStart(x);
    }

    public void setListShowAll(boolean x) {
        if (_actualData == null && _data == null)
            return;
        else if (_actualData == null && _data != null)
            _data.setShowAll(x);
        else
            _actualData.setShowAll(x);
    }

    /**
     * With no list set, this reports false rather than failing.
     */
    public boolean getListShowAll() {
        if (_actualData == null && _data == null)
            return false;
        else if (_actualData == null && _data != null)
            return _data.getShowAll();
        else
            return _actualData.getShowAll();
    }

    /**
     * With no list set, the start position is 0.
     */
    public int getListStart() {
        if (_actualData == null && _data == null)
            return 0;
        else if (_actualData == null && _data != null)
            return _data.getStart();
        else
            return _actualData.getStart();
    }

    /**
     * With no list set this returns -1, which callers must treat as "no maximum known", not as a
     * row count.
     */
    public int getListMax() {
        if (_actualData == null && _data == null)
            return -1;
        else if (_actualData == null && _data != null)
            return _data.getMax();
        else
            return _actualData.getMax();
    }

}
