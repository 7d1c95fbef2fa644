package oracle.sysman.eml.target;

import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.cabo.ui.data.DictionaryData;

/**
 * The rows of the composite target's summary table, kept in the page's cache between requests,
 * with the metadata they were read with (targetTypeList, metricColumns).
 */
class ComponentData
{
  // all rows read from the repository, and the rows of the page being shown
  GenDataObjectList _actualData;
  GenDataObjectList _displayData;
  // true when the query had more rows than the page may show
  boolean _exceededMaxNumRows;
  // true when _actualData is in the order that the page asks for
  boolean _sorted;
  DictionaryData _metaData;
}
