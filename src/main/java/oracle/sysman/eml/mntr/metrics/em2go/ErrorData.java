package oracle.sysman.eml.mntr.metrics.em2go;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * The rows of the metric errors page, kept in the page's cache between requests,
 * and which of the optional columns the rows need.
 */
class ErrorData
{
  // all rows read from the repository, and the rows of the page being shown
  GenDataObjectList _actualData;
  GenDataObjectList _displayData;
  // true when the query had more rows than the page may show
  boolean _exceededMaxNumRows;
  // true when _actualData is in the order that the page asks for
  boolean _sorted;
  // a page for one target shows no target name or type column; the error type column shows when a
  // row has an error type other than the metric's
  boolean _showTargetNameColumn = true;
  boolean _showTargetTypeColumn = true;
  boolean _showErrorTypeColumn = false;
}
