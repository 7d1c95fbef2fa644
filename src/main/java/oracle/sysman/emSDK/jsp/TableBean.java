/*
 * Extends the cabo table bean so that, at render time, it builds its own columns, headers and
 * formats from a data source attribute. render evaluates the mobile and default-formatting flags,
 * and applyAttributes reads DATASRC_ATTR. For a TwoDDataSource it adds one child node per column,
 * chosen by the column type, plus a single header stamp with per-column header data and the
 * column, row and table formats. It then wraps the source in a TableDataProxy that pages rows by
 * block size and offset. A DataObjectList is handed to the table unchanged. Each child reads its
 * row values through SelectKey bindings built from the column number, an optional item number and
 * a field index.
 */
package oracle.sysman.emSDK.jsp;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.LovFieldBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.bind.DefaultingBoundValue;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.eml.jsp.tlb.SelectKey;

public class TableBean extends oracle.cabo.ui.beans.table.TableBean
{
  public TableBean()
  {
  }

  /**
   * Stores the request that applyAttributes passes to each TableDataProxy; TableTag.doEndTag calls
   * this before rendering, and without the call the proxy receives null.
   */
  public void setRequest(HttpServletRequest request)
  {
    this.request = request;
  }

  /**
   * Builds one container holding a child node per item of a multi-value column, with each child
   * bound by (column, item, field) keys so each row can supply different item values.
   */
  protected MutableUINode setupMultiValueColumn(TableUIDataSource ds, int column)
  {
    BaseMutableUINode container = null;
    String[] headers = ds.getColumnNames();
    int spacing = ds.getItemSpacing(column);

    // setup layout for items (501: stacked, otherwise flow)
    if (ds.getItemLayout(column) == 501)
    {
      // Stacked items get a SpacerBean with the spacing as its second argument, while flowed items
      // use it as the first; a spacing of 0 or less adds no separator at all.
      StackLayoutBean layout = new StackLayoutBean();
      if (spacing > 0) layout.setSeparator(new SpacerBean(0,spacing));
      container = layout;
    }
    else
    {
      FlowLayoutBean layout = new FlowLayoutBean();
      if (spacing > 0) layout.setSeparator(new SpacerBean(spacing,0));
      container = layout;
    }
  
    // set items
    int itemCount = ds.getItemCount(column);
    // Items are added in index order 0 to itemCount-1; an item count of 0 returns an empty
    // container.
    for (int item = 0; item < itemCount; item++)
    {
      MutableUINode nodeItem = null;
      int itemType = ds.getItemType(column, item);
      switch (itemType)
      {
        // Field 0 of the item supplies the link text and field 1 its destination; buttons below
        // use the same two fields.
        case 100: // link
          LinkBean link = new LinkBean();
          link.setTextBinding(new SelectKey(column, item, 0));
          link.setDestinationBinding(new SelectKey(column, item, 1));
          nodeItem = link;
          break;
        // Both image kinds read the source from field 3, width from field 4 and height from field
        // 5; only type 102 also binds field 1 as a destination.
        case 101: // image
        case 102: // image link
          ImageBean img = new ImageBean();
          img.setSourceBinding(new SelectKey(column, item, 3));
          img.setAttributeValue(UIConstants.HEIGHT_ATTR, new DataBoundValue(new SelectKey(column, item, 5)));
          img.setAttributeValue(UIConstants.WIDTH_ATTR, new DataBoundValue(new SelectKey(column, item, 4)));
          if (itemType == 102)
            img.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue(new SelectKey(column, item, 1)));
          nodeItem = img;
          break;
        case 104: // button
          ButtonBean button = new ButtonBean();
          button.setTextBinding(new SelectKey(column, item, 0));
          button.setDestinationBinding(new SelectKey(column, item, 1));
          nodeItem = button;
          break;
        // LOV items take their text from field 0, destination from field 1 and click handler from
        // field 9.
        case 106: // LOV field
          LovFieldBean lovf = new LovFieldBean();
          lovf.setTextBinding(new SelectKey(column, item, 0));
          lovf.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue( new SelectKey(column, item, 1)));
          lovf.setAttributeValue(UIConstants.ON_CLICK_ATTR, new DataBoundValue( new SelectKey(column, item, 9)));
          nodeItem = lovf;
          break;
        case 107: // styled text
          StyledTextBean styled = new StyledTextBean();
          styled.setTextBinding(new SelectKey(column, item, 0));
          styled.setAttributeValue(UIConstants.STYLE_CLASS_ATTR,
                                   new DataBoundValue(new SelectKey(column, item, 7)));
          styled.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                   new DataBoundValue(new SelectKey(column, item, 1)));
          nodeItem = styled;
          break;
        // The proxy renders whatever node the row supplies in field 10 of this item.
        case 108: // cabo UINode
          UINodeProxyBean proxy = new UINodeProxyBean();
          proxy.setRealBeanBinding(new SelectKey(column, item, 10));
          nodeItem = proxy;
          break;
        case 109: // raw text
          RawTextBean rawText = new RawTextBean();
          rawText.setAttributeValue(UIConstants.TEXT_ATTR, new DataBoundValue(new SelectKey(column, item, 0)));
          nodeItem = rawText;
          break;
        // Any other item type becomes a text input that is always read-only, unlike the
        // column-level default in setupColumns, which binds read-only to field 2.
        default:
          TextInputBean text = new TextInputBean();
          text.setAttributeValue(UIConstants.READ_ONLY_ATTR, new Boolean(true));
          text.setTextBinding(new SelectKey(column, item, 0));
          nodeItem = text;
          break;
      }
      // The tooltip comes from field 6 and falls back to the column header; with no headers the
      // fallback is null, and headers must have an entry for this column.
      nodeItem.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
                                 new DefaultingBoundValue(
                                 new DataBoundValue(new SelectKey(column, item, 6)),
                                 ((headers == null) ? null : headers[column])));

      if(ds instanceof TableUIDataSource)
      {
        nodeItem.setAttributeValue(UIConstants.INLINE_STYLE_ATTR,
                                   new DataBoundValue(new SelectKey(column, item, 11)));
      }

      // insert to container
      container.addIndexedChild(nodeItem);
    }
    return container;
  }

  /**
   * Adds exactly one child node per column in column order, so child i always renders column i,
   * and the formats and header data built later line up with these positions.
   */
  protected void setupColumns(TwoDDataSource ds, RenderingContext rc)
  {
    int columnCount = ds.getColumnCount();
    String[] headers = ds.getColumnNames();

    // setup column beans
    for (int column = 0; column < columnCount; column++)
    {
      MutableUINode nodeColumn;
      int maxLen;

      // create child node
      switch (ds.getColumnType(column))
      {
        case 103: // multi-value
          // Multi-value columns need ds to be a TableUIDataSource, since the cast throws
          // ClassCastException for any other TwoDDataSource.
          nodeColumn = setupMultiValueColumn((TableUIDataSource) ds, column);
          break;

        case 3: // checkbox
          CheckBoxBean checkbox = new CheckBoxBean();
          // Two-argument keys address field 0 of the column itself; here that field drives the
          // checked state.
          checkbox.setCheckedBinding(new SelectKey(column, 0));
          nodeColumn = checkbox;
          break;

        case 4: // enum
          oracle.cabo.ui.beans.form.ChoiceBean choice = new oracle.cabo.ui.beans.form.ChoiceBean();
          String[] enumStrs = ds.getEnumValues(column);
          // A null enum list stops rendering with an exception that names the data source class;
          // an empty array gives a choice with no options.
          if (enumStrs == null)
          {
            throw new RuntimeException(ds.getClass().getName()+".getEnumValues(" + column +") returned null");
          }
          for (int i = 0; i < enumStrs.length; i++)
          {
            choice.addIndexedChild(new oracle.cabo.ui.beans.form.OptionBean(enumStrs[i]));
          }
          choice.setSelectedValueBinding(new SelectKey(column, 0));
          nodeColumn = choice;
          break;

        case 100: // link
          LinkBean link = new LinkBean();
          link.setTextBinding(new SelectKey(column, 0));
          link.setDestinationBinding(new SelectKey(column, 1));
          nodeColumn = link;
          break;

        case 101: // image
        case 102: // image link
          ImageBean img = new ImageBean();
          img.setSourceBinding(new SelectKey(column, 3));
          img.setAttributeValue(UIConstants.HEIGHT_ATTR, new DataBoundValue(new SelectKey(column, 5)));
          img.setAttributeValue(UIConstants.WIDTH_ATTR, new DataBoundValue(new SelectKey(column, 4)));
          // The type is read again because the image and image-link cases share this branch and
          // only the link variant gets a destination.
          if (ds.getColumnType(column) == 102)
            img.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                  new DataBoundValue(new SelectKey(column, 1)));
          nodeColumn = img;
          break;

        case 104: // button
          ButtonBean button = new ButtonBean();
          button.setTextBinding(new SelectKey(column, 0));
          button.setDestinationBinding(new SelectKey(column, 1));
          nodeColumn = button;
          break;

        case 105: // form value
          FormValueBean formValue = new FormValueBean();
          // Only a TableUIDataSource can name a form value; for a plain TwoDDataSource the bean
          // stays unnamed, because the NAME_ATTR step below also skips type 105.
          if (ds instanceof TableUIDataSource)
          {
            String formValueName = ((TableUIDataSource) ds).getFormValueName(column);
            if (formValueName == null)
            {
              throw new RuntimeException(ds.getClass().getName() + ".getFormValueName() returned null");
            }
            formValue.setName(formValueName);
          }
          formValue.setValueBinding(new SelectKey(column, 0));
          nodeColumn = formValue;
          break;

        case 106: // LOV field
          LovFieldBean lovField;
          lovField = new LovFieldBean();
          lovField.setTextBinding(new SelectKey(column, 0));
          lovField.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue( new SelectKey(column, 1)));
          lovField.setAttributeValue(UIConstants.ON_CLICK_ATTR, new DataBoundValue( new SelectKey(column, 9)));
          maxLen = ds.getMaximumLength(column);
          // Widths of 15 or less keep the bean's default size; for example, a max length of 10
          // changes nothing, while 40 sets 40 columns.
          if(maxLen > 15)
          {
            lovField.setColumns(maxLen);
          }
          nodeColumn = lovField;
          break;

        case 107: // styled text
          StyledTextBean styled = new StyledTextBean();
          styled.setTextBinding(new SelectKey(column, 0));
          styled.setAttributeValue(UIConstants.STYLE_CLASS_ATTR,
                                   new DataBoundValue(new SelectKey(column, 7)));
          styled.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                   new DataBoundValue(new SelectKey(column, 1)));
          nodeColumn = styled;
          break;

        case 108: // cabo UINode
          UINodeProxyBean proxy = new UINodeProxyBean();
          proxy.setRealBeanBinding(new SelectKey(column, 10));
          nodeColumn = proxy;
          break;

        case 109: // raw text
          RawTextBean rawText = new RawTextBean();
          rawText.setAttributeValue(UIConstants.TEXT_ATTR, new DataBoundValue(new SelectKey(column, 0)));
          nodeColumn = rawText;
          break;

        // Unlisted types become text inputs sized to the column's maximum length, with read-only
        // status taken from field 2 below rather than fixed.
        default:
          TextInputBean text = new TextInputBean();
          text.setTextBinding(new SelectKey(column, 0));
          maxLen = ds.getMaximumLength(column);
          text.setColumns(maxLen);
          nodeColumn = text;
          break;
      }

      // multi-value columns carry no name or read-only binding; form values are named by the data source
      if (ds.getColumnType(column) != 103)
      {
        if (ds.getColumnType(column) != 105)
        {
          // The name is the column index as a string, for example "3" for the fourth column.
          nodeColumn.setAttributeValue(UIConstants.NAME_ATTR, "" + column);
        }
        // Field 2 of each row decides per cell whether the node is read-only.
        nodeColumn.setAttributeValue(UIConstants.READ_ONLY_ATTR, 
                                     new DataBoundValue(new SelectKey(column, 2)));
      }

      if (ds instanceof TableUIDataSource)
      {
        // Hidden columns still get a child so positions stay aligned; only their RENDERED
        // attribute is switched off.
        if (((TableUIDataSource) ds).isColumnHidden(column) == true)
          nodeColumn.setAttributeValue(UIConstants.RENDERED_ATTR, new Boolean( false));
        nodeColumn.setAttributeValue(UIConstants.INLINE_STYLE_ATTR,
                                     new DataBoundValue(new SelectKey(column, 11)));
      }

      /* if the shortDesc is not specified then put in a default which is
         the tooltip text, falling back to the column name */
      Object shortDesc=nodeColumn.getAttributeValue(rc,UIConstants.SHORT_DESC_ATTR);  
      // A short description already set on the node is kept; only a missing one is replaced by the
      // field 6 binding with the header fallback.
      if (shortDesc==null) 
      {
        nodeColumn.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
                                     new DefaultingBoundValue(
                                       new DataBoundValue(new SelectKey(column, 6)),
                                       ((headers == null) ? null : headers[column])));
      }

      // add child node
      addIndexedChild(nodeColumn);
    }
  }

  /**
   * Returns one format per column, where an explicit alignment from a TableUIDataSource wins over
   * the format derived from the column type.
   */
  protected DataObject[] constructColumnFormats(TwoDDataSource ds)
  {
    int columnCount = ds.getColumnCount();
    DataObject[] formats = new DataObject[columnCount];

    for (int column = 0; column < columnCount; column++)
    {
      // Plain TwoDDataSource objects have no alignment, so they keep 200 and always fall through
      // to the type-based choice.
      int alignment = 200; // unspecified
      if (ds instanceof TableUIDataSource)
        alignment = ((TableUIDataSource) ds).getColumnAlignment(column);
      // For example, a number column (type 1) with alignment 201 gets the text format, while the
      // same column with 200 gets the number format.
      switch (alignment)
      {
        case 201: // left
          formats[column] = TableStyle.getTextFormat();
          break;
        case 202: // right
          formats[column] = TableStyle.getNumberFormat();
          break;
        case 203: // center
          formats[column] = TableStyle.getIconButtonFormat();
          break;
        case 200: /* fall through */
        default:
          // no explicit alignment: derive the format from the column type
          switch (ds.getColumnType(column))
          {
            case 1: // number
               formats[column] = TableStyle.getNumberFormat();
               break;
            case 0: // string
              formats[column] = TableStyle.getTextFormat();
              break;
            case 3:   // checkbox
            case 101: // image
              formats[column] = TableStyle.getIconButtonFormat();
              break;
            case 103: // multi-value
              formats[column] = TableStyle.getNumberFormat();
              break;
            // Every type not listed, including links and text, uses the text format.
            default: 
              formats[column] = TableStyle.getTextFormat();
          }
          break;
      }
    }
    return formats;
  }

  /**
   * Column formats are always applied, while the grid row format and row-banding table format are
   * set only when default formatting is allowed.
   */
  protected void setFormats(TwoDDataSource ds, boolean defaultFormatting)
  {
    // create formats for table content
    TableStyle rowFormat = TableStyle.getShowGridFormat();
    TableStyle tableFormat = TableStyle.getRowBandingFormat();

    // create column array - they will happily share the TableBean TableStyle
    DataObject[] columnFormats = constructColumnFormats(ds);
    setColumnFormats(new ArrayDataSet(columnFormats));

    if (defaultFormatting == true)
    {
      setRowFormats(rowFormat);
      setTableFormat(tableFormat);
    }
  }

  /**
   * Sets up the column headers. Does nothing if ds.getColumnNames() is null.
   */
  protected void setColumnHeader(TwoDDataSource ds, boolean isMobile)
  {
    String[] headers = ds.getColumnNames();
    if (headers == null) return;

    // create column headers
    int columnCount = ds.getColumnCount();
    UINode colHeader;

    // These two keys tie the shared header stamp's bindings to the entries in each column's
    // DictionaryData.
    String sortableField = "mysort";
    String sortedField = "mytext";

    // Mobile headers show only the text, so the sortable entry stored for each column is not bound
    // by this stamp.
    if (isMobile)
    {
      StyledTextBean nameBean = new StyledTextBean();
      nameBean.setTextBinding(sortedField);
      colHeader = nameBean;
    }
    else
    {
      SortableHeaderBean nameHeader = new SortableHeaderBean();
      nameHeader.setSortableBinding(sortableField);
      nameHeader.setTextBinding(sortedField);
      colHeader = nameHeader;
    }
    // A single stamp renders every header, and the per-column data set supplies its values.
    setColumnHeaderStamp(colHeader);

    DictionaryData[] data = new DictionaryData[columnCount];
    for (int column = 0; column < columnCount; column++)
    {

      data[column] = new DictionaryData();

      // determine sortable status of the column
      String sortDesc = null;
      // Status 2 maps to "ascending", 3 to "descending", 1 to "yes", and 0 or any unknown value to
      // "no".
      switch (ds.getColumnSortingStatus(column))
      {
        case 2:
          sortDesc = "ascending";
          break;
        case 3:
          sortDesc = "descending";
          break;
        case 0:
          sortDesc = "no";
          break;
        case 1:
          sortDesc = "yes";
          break;
        default:
          sortDesc = "no";
          break;
      }
      data[column].put(sortableField, sortDesc);
      // Assumes headers has at least columnCount entries; a shorter array throws
      // ArrayIndexOutOfBoundsException.
      data[column].put(sortedField, headers[column]);
    }
    setColumnHeaderData(new ArrayDataSet(data));
  }
  /**
   * Get the current evaluation of a binding or primitive value of an attribute.
   * @param rc {@link RenderingContext} to use to evaluate any bindings.
   * @param key Key of the attribute.
   * @return Current attribute value.
   */
  protected Object _getAttributeValue(RenderingContext rc, AttributeKey key) 
  {
    // Reads the raw attribute without evaluation; a BoundValue is evaluated against rc, and any
    // other value, including null, is returned as is.
    Object value = getAttributeValue(key);
    if(value instanceof BoundValue)
      value = ((BoundValue)value).getValue(rc);
    return value;    
  }
  /**
   * Returns the block size attribute as an int, or -1 when it is missing, evaluates to null or
   * does not parse; for example, "25" gives 25 and "abc" gives -1.
   */
  protected int _getBlockSize(RenderingContext rc)
  {
    Object blockSize = getAttributeValue(UIConstants.BLOCK_SIZE_ATTR);
    int intValue = -1;
    if(blockSize == null)
    {
      return intValue;
    }

    String blockSizeStr = null;

    if (blockSize instanceof BoundValue)
    {
      Object stringValue = ((BoundValue)blockSize).getValue(rc);
      if (stringValue != null)
        blockSizeStr = stringValue.toString();
    }
    else
    {
      blockSizeStr = blockSize.toString();
    }

    if(blockSizeStr == null)
      return intValue;

    try
    {
      intValue = Integer.parseInt(blockSizeStr);
    }
    catch (NumberFormatException e)
    {
    }
    return intValue;
  }
  /**
   * Configures the whole table from the bound data source; this runs before super.render on every
   * render.
   */
  protected void applyAttributes(RenderingContext rc, boolean isMobile, boolean defaultFormatting)
  {
    Object boundValue = _getAttributeValue(rc,Constants.DATASRC_ATTR);
    if (boundValue != null)
    {
      if (boundValue instanceof TwoDDataSource)
      {
        TwoDDataSource ds = (TwoDDataSource) boundValue;
        int rowCount = ds.getRowCount();
        // -1 means no first visible row was given; it becomes offset 0 below.
        int indexOfFirstVisibleRow = -1;
        String showAll = "no";
        if (ds instanceof TableUIDataSource)
        {
          TableUIDataSource t2dds = (TableUIDataSource) ds;
          indexOfFirstVisibleRow = t2dds.getIndexOfFirstVisibleRow();
          if (indexOfFirstVisibleRow != -1)
          {
            // The range value is one-based, so a first visible row index of 20 sets the value to
            // 21, with the row count as the maximum.
            setValue(indexOfFirstVisibleRow + 1);
            setMaxValue(rowCount);
          }
          showAll = t2dds.getShowAll();
        }
        if (indexOfFirstVisibleRow == -1)
        {
          indexOfFirstVisibleRow = 0;
        }
        // Columns must exist before the headers and formats are set, since all three are indexed
        // by the same column numbers.
        setupColumns(ds, rc);
        setColumnHeader(ds, isMobile);
        setFormats(ds, defaultFormatting); 
        String copyParams = null;
        Object copyParamsValue = _getAttributeValue(rc,Constants.COPY_PARAMS_ATTR);
        if (copyParamsValue != null)
        {
          copyParams = copyParamsValue.toString();
        }  

        int userBlockSize = _getBlockSize(rc);
        int blockSize;
        // Without a valid block size the whole table is one block; for example, 50 rows with no
        // block size gives a block of 50.
        if(userBlockSize == -1)
          blockSize = rowCount;
        else
          blockSize = userBlockSize;
        // The proxy receives the request stored by setRequest and the showAll value, which stays
        // "no" for sources that are not TableUIDataSource.
        setTableData(new TableDataProxy(rowCount,blockSize, indexOfFirstVisibleRow, ds, copyParams, request, showAll));
      }
      else if (boundValue instanceof DataObjectList)
      {
        // A DataObjectList becomes the table data directly, so no columns, headers or formats are
        // built here.
        DataObjectList dol = (DataObjectList)boundValue;
        setTableData(dol);
      }
      else
        throw new RuntimeException("dataSource must be an instance of TwoDDataSource or TableUIDataSource");
    }
  }
  /**
   * True only for the exact string "true"; "TRUE", "yes" or a missing attribute all give false.
   */
  protected boolean isMobile(RenderingContext rc)
  {
    boolean    retVal;
    Object     value;

    value  = _getAttributeValue(rc,Constants.IS_MOBILE_ATTR);
    retVal = (value != null && (value.toString().equals("true")));
    return retVal;
  }
  /**
   * Default formatting is turned off only when the attribute's string form is exactly "true".
   */
  protected boolean defaultFormattingAllowed(RenderingContext rc)
  {
    Object   value;

    value  = _getAttributeValue(rc,Constants.NO_DEFAULT_FORMATTING_ATTR);
    if (value != null && (value.toString().equals("true")))
      return false;
    return true;
  }

  public void render(RenderingContext rc, UINode uiNode)
    throws IOException
  {
    // Both flags are evaluated first, and the table is rebuilt from the data source before the
    // superclass renders it.
    applyAttributes(rc, isMobile(rc), defaultFormattingAllowed(rc));
    super.render(rc, uiNode);
  }

  /**
   * Package-private request set by setRequest and read in applyAttributes.
   */
  HttpServletRequest request;
}
