package oracle.sysman.eml.mntr.target;

import oracle.sysman.eml.mntr.util.GenDataObjectList;


/**
 * The rows of the availability report, kept in the page's cache between requests.
 */
class AvailData
{
  // all rows read from the repository, and the rows of the page being shown
  GenDataObjectList _actualData;
  GenDataObjectList _displayData;
  // true when the query had more rows than the page may show
  boolean _exceededMaxNumRows;
  // true when _actualData is in the order that the page asks for
  boolean _sorted;
}
