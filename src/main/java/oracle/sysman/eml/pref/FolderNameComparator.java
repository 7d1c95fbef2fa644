package oracle.sysman.eml.pref;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

class FolderNameComparator implements Comparator, Serializable {
  /**
     * Compares two DataObjects that specify a folder and tells what
     * their ordering is relative to each other.
     *
     * Returns a negative value when the first object is less than the second object.
     * Returns 0 when the first object is equal to the second object.
     * Returns a positive value when the first object is greater than the second object.
     */
  public int compare(Object aO1, Object aO2) {
    DataObject d1 = (DataObject)aO1;
    DataObject d2 = (DataObject)aO2;

    /**
    * First check if we have been asked to compare user folders
    * with system folders. If we are, system folders always go
    * after user folders.
    */
    Boolean b1 = (Boolean)d1.selectValue(null,"system");
    Boolean b2 = (Boolean)d2.selectValue(null,"system");

    // System folders sort after user folders whatever their names; a missing "system" value throws
    // NullPointerException.
    if (b1.booleanValue() && !b2.booleanValue())
      return 1;

    if (!b1.booleanValue() && b2.booleanValue())
      return -1;

    /**
    * Now compare the names of the folders
    */
    String name1 = (String)d1.selectValue(null,"text");
    String name2 = (String)d2.selectValue(null,"text");

    // Within the same group, names are compared ignoring case, so "abc" and "ABC" count as equal.
    return String.CASE_INSENSITIVE_ORDER.compare(name1,name2);
  }
};
