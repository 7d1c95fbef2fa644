package oracle.sysman.eml.target;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * The member rows of a group's home page, kept in the page's cache between requests, with the
 * member target types they were read with.
 */
class TargetData
{
  // all rows read from the repository, and the rows of the page being shown
  GenDataObjectList _actualData;
  GenDataObjectList _displayData;
  GenDataObjectList _targetTypeList;
  // true when the group had more members than the page may show
  boolean _exceededMaxNumRows;
  // true when _actualData is in the order that the page asks for
  boolean _sorted;
}
