package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.LovFieldBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * JSP tag that builds a TableBean at end-tag time from a data source found in request scope.
 * Column behaviour is driven by numeric type codes read from the data source.
 */
public class TableTag extends oracle.sysman.emSDK.eml.jsp.tag.TableTag {

    //
    // key names of private attributes in jsp file (corresponds to instance
    // variables below)
    //

    /**
     * the table bean being set up by this tag.
     */
    private TableBean table;

    /**
     * key of tag attribute: nameProp.
     */
    private String nameProp;

    /**
     * key of tag attribute: dataSource.
     */
    private String dataSourceKey;

    /**
     * key of tag attribute: beanKey.
     */
    private String beanKey;

    /**
     * key of tag attribute: dataSourceProp.
     */
    private String dataSourceProp;

    /**
     * key of tag attribute: destination.
     */
    private String destination;

    /**
     * key of tag attribute: destinationProp.
     */
    private String destinationProp;

    /**
     * key of tag attribute: width.
     */
    private String width;

    /**
     * key of tag attribute: blockSize.
     */
    private int blockSize;

    /**
     * key of tag attribute: tableBeanKey.
     */
    private String tableBeanKey;

    //
    // instance methods
    //

    /**
     * Reset all attribute variables to their defaults.
     */
    protected void init() {
        // init() runs from both the constructor and release(), so pooled tag instances start every
        // use with these defaults.
        nameProp = null;

        dataSourceKey = null;

        // Bean lookups for dataSourceProp, nameProp and destinationProp all use this key unless
        // the page sets beanKey.
        beanKey = "defaultBean";

        dataSourceProp = null;

        table = null;

        destination = null;

        destinationProp = null;

        width = null;

        // -1 means no blockSize attribute was given. doEndTag then leaves the bean's block size
        // alone and shows all rows in one block.
        blockSize = -1;

        tableBeanKey = null;
    }

    /**
     * Constructor.
     */
    public TableTag() {
        super();
        init();
    }

    /**
     * Override release in superclass.  Release all jsp attributes and call
     * super.release().
     */
    public void release() {
        super.release();
        init();
    }

    /**
     * Create and return a TableBean.  If tableBeanKey is specified, it loads
     * the bean stored under that key in request scope.  Otherwise, it creates
     * a new one.
     *
     * @return a TableBean
     */
    protected TableBean createTableBean() {
        TableBean ret = null;

        // With tableBeanKey set, the bean comes from request scope and may be null if nothing is
        // stored under that key.
        if (tableBeanKey == null) {
            ret = new TableBean();
        } else {
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

            ret = (TableBean) request.getAttribute(tableBeanKey);
        }

        return ret;
    }

    /**
     * get the data source set by dataSource or dataSourceProp. Data source may
     * be of type TwoDDataSource or DataObjectList
     *
     * @return the data source
     */
    protected Object getDataSource()
            throws JspException {
        Object ret = null;

        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

        // dataSource takes precedence over dataSourceProp. If neither is set the result is null
        // and doEndTag skips table setup.
        if (dataSourceKey != null) {
            // No null check on this path: a missing attribute returns null rather than throwing.
            ret = request.getAttribute(dataSourceKey);
        } else if (dataSourceProp != null) {
            // find the bean.
            Object bean = request.getAttribute(beanKey);

            if (bean == null) {
                throw new JspException(new StringBuffer().append("Can't find ")
                        .append("bean \"")
                        .append(beanKey)
                        .append("\" in request scope")
                        .toString());
            }

            // get table data from bean
            ret = Utils.readBeanProperty(bean, dataSourceProp);

            // A missing property is an error on this path, unlike a missing dataSource attribute.
            if (ret == null) {
                throw new JspException(new StringBuffer().append("Property \"")
                        .append(dataSourceProp)
                        .append("\" of ")
                        .append(bean.getClass().getName())
                        .append(" is null")
                        .toString());
            }
        }

        return ret;
    }

    /**
     * Construct DataFormats for each column in a TwoDDataSource.
     *
     * @return an array of DataObject representing column formats
     */
    protected DataObject[] constructColumnFormats(TwoDDataSource source) {
        int numColumns = source.getColumnCount();
        DataObject[] dataObjects = new DataObject[numColumns];
        // 200 is the neutral starting value. Only 201, 202 and 203 choose a format directly. Any
        // other value, including 200, falls back to the column type.
        int columnAlignment = 200;
        int columnType = -1;

        for (int i = 0; i < numColumns; i++) {
            // This is reset on every column so that a plain TwoDDataSource never inherits the
            // previous column's alignment.
            columnAlignment = 200;

            if (source instanceof TableUIDataSource) {
                columnAlignment = ((TableUIDataSource) source).getColumnAlignment(i);
            }

            // if not specified, determine the alignment by its type
            switch (columnAlignment) {
                case 201: {
                    dataObjects[i] = TableStyle.getTextFormat();

                    break;
                }
                case 202: {
                    dataObjects[i] = TableStyle.getNumberFormat();

                    break;
                }
                case 203: {
                    dataObjects[i] = TableStyle.getIconButtonFormat();

                    break;
                }
                default: {
                    // rely on the column type to decide the alignment
                    columnType = source.getColumnType(i);

                    switch (columnType) {
                        case 0: {
                            dataObjects[i] = TableStyle.getTextFormat();

                            break;
                        }
                        case 1: {
                            dataObjects[i] = TableStyle.getNumberFormat();

                            break;
                        }
                        // Types 3 and 101 share the icon-button format.
                        case 3: // fall through
                        case 101: {
                            dataObjects[i] = TableStyle.getIconButtonFormat();

                            break;
                        }
                        // Type 103 is the multi-value column and is aligned like a number.
                        case 103: {
                            dataObjects[i] = TableStyle.getNumberFormat();

                            break;
                        }
                        // Unknown column types are left-aligned as text rather than rejected.
                        default: {
                            dataObjects[i] = TableStyle.getTextFormat();
                        }
                    }
                }
            }
        }

        return dataObjects;
    }

    /**
     * set up the formats for the table bean.
     *
     * @param table  the table bean
     * @param source the data source
     */
    protected void setFormats(TableBean table,
                              TwoDDataSource source)
            throws JspException {
        // Only the show-grid row format, the column formats and the row-banding table format are
        // applied below. The other styles are built but not attached.
        TableStyle showGridFormat = TableStyle.getShowGridFormat();
        TableStyle hideGridFormat = TableStyle.getHideGridFormat();
        // 33 and 3 are style flags passed straight to TableStyle.
        TableStyle headerFormat = new TableStyle(33);
        TableStyle colHeadAlignFormat = TableStyle.getNumberFormat();
        TableStyle highlightHeaderFormat = new TableStyle(3);
        TableStyle columnBandingFormat = TableStyle.getColumnBandingFormat();
        TableStyle rowBandingFormat = TableStyle.getRowBandingFormat();

        DataObject[] columnFormats = constructColumnFormats(source);

        ArrayDataSet formats = new ArrayDataSet(columnFormats);
        table.setRowFormats(showGridFormat);

        table.setColumnFormats(formats);

        table.setTableFormat(rowBandingFormat);
    }

    /**
     * set up the column header for the table bean.
     *
     * @param table      the table bean
     * @param dataSource the data source
     */
    protected void setColumnHeader(TableBean table,
                                   TwoDDataSource dataSource)
            throws JspException {
        // Set up column header for the TableBean
        String[] headerNames = dataSource.getColumnNames();

        // With no column names the table gets no header stamp at all, not even empty headers.
        if (headerNames == null) {
            return;
        }

        // The header array is sized by getColumnCount. If getColumnNames returns fewer names,
        // headerNames[i] below throws ArrayIndexOutOfBoundsException.
        int columnCount = dataSource.getColumnCount();

        // construct a header bean stamp
        SortableHeaderBean headerBeanStamp = new SortableHeaderBean();

        // set the binding for sortable
        headerBeanStamp.setSortableBinding("mysort");

        // set binding for text
        headerBeanStamp.setTextBinding("mytext");

        // set SetColumnHeaderStamp
        table.setColumnHeaderStamp(headerBeanStamp);

        // now set the data, retrieved from the data source
        DictionaryData[] headers = new DictionaryData[columnCount];

        String sorting = null;

        for (int i = 0; i < columnCount; i++) {
            // set the header by initializing a DictionaryData object
            headers[i] = new DictionaryData();

            // set the sorting
            switch (dataSource.getColumnSortingStatus(i)) {
                case 0: {
                    sorting = "no";

                    break;
                }
                case 1: {
                    sorting = "yes";

                    break;
                }
                case 2: {
                    sorting = "ascending";

                    break;
                }
                case 3: {
                    sorting = "descending";

                    break;
                }
                // Unknown sorting status codes render the column as not sortable.
                default: {
                    sorting = "no";

                    break;
                }
            }

            headers[i].put("mysort", sorting);
            headers[i].put("mytext", headerNames[i]);
        }

        ArrayDataSet columnHeaderBeans = new ArrayDataSet(headers);

        table.setColumnHeaderData(columnHeaderBeans);
    }

    /**
     * Builds one cell holding several items for a type-103 column. Each item's values are read
     * through SelectKey(column, item, field), where the field index picks text (0), destination
     * (1), image source (3), width (4), height (5), description (6), style class (7) or onclick
     * (9).
     */
    protected MutableUINode setupMultiValueColumn(TableUIDataSource source,
                                                  int columnIndex) {
        // construct the appropriate GroupBean
        BaseMutableUINode groupBean = null;
        int spacing = source.getItemSpacing(columnIndex);

        // layout 501 stacks the items vertically, anything else flows them
        if (source.getItemLayout(columnIndex) == 501) {
            StackLayoutBean stack = new StackLayoutBean();

            if (spacing > 0) {
                stack.setSeparator(new SpacerBean(0, spacing));
            }

            groupBean = stack;
        } else {
            FlowLayoutBean flow = new FlowLayoutBean();

            if (spacing > 0) {
                flow.setSeparator(new SpacerBean(spacing, 0));
            }

            groupBean = flow;
        }

        // for each item, set the text and other attributes
        int itemCount = source.getItemCount(columnIndex);

        for (int i = 0; i < itemCount; i++) {
            int itemType = source.getItemType(columnIndex, i);

            switch (itemType) {
                case 100: {
                    LinkBean linkBean = new LinkBean();

                    linkBean.setTextBinding(new SelectKey(columnIndex,
                            i,
                            0));
                    linkBean.setDestinationBinding(new SelectKey(columnIndex,
                            i,
                            1));

                    groupBean.addIndexedChild(linkBean);

                    break;
                }
                case 104: {
                    ButtonBean buttonBean = new ButtonBean();

                    buttonBean.setTextBinding(new SelectKey(columnIndex,
                            i,
                            0));
                    buttonBean.setDestinationBinding(new SelectKey(columnIndex,
                            i,
                            1));

                    groupBean.addIndexedChild(buttonBean);

                    break;
                }
                case 101: // fall through
                case 102: {
                    ImageBean imageBean = new ImageBean();

                    imageBean.setSourceBinding(new SelectKey(columnIndex,
                            i,
                            3));
                    imageBean.setAttributeValue(UIConstants.HEIGHT_ATTR,
                            new DataBoundValue(new SelectKey(columnIndex,
                                    i,
                                    5)));
                    imageBean.setAttributeValue(UIConstants.WIDTH_ATTR,
                            new DataBoundValue(new SelectKey(columnIndex,
                                    i,
                                    4)));
                    imageBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
                            new DataBoundValue(new SelectKey(columnIndex,
                                    i,
                                    6)));

                    // Only type 102 images are clickable. Type 101 shows just the picture.
                    if (itemType == 102) {
                        imageBean.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                new DataBoundValue(new SelectKey(columnIndex,
                                        i,
                                        1)));
                        imageBean.setAttributeValue(UIConstants.ON_CLICK_ATTR,
                                new DataBoundValue(new SelectKey(columnIndex,
                                        i,
                                        9)));
                    }

                    groupBean.addIndexedChild(imageBean);

                    break;
                }
                case 107: {
                    StyledTextBean textBean = new StyledTextBean();

                    textBean.setTextBinding(new SelectKey(columnIndex,
                            i,
                            0));

                    textBean.setAttributeValue(UIConstants.STYLE_CLASS_ATTR,
                            new DataBoundValue(new SelectKey(columnIndex,
                                    i,
                                    7)));
                    textBean.setAttributeValue(UIConstants.DESTINATION_ATTR,
                            new DataBoundValue(new SelectKey(columnIndex,
                                    i,
                                    1)));

                    groupBean.addIndexedChild(textBean);

                    break;
                }
                case 106: {
                    LovFieldBean lovField = new LovFieldBean();

                    lovField.setTextBinding(new SelectKey(columnIndex,
                            i,
                            0));
                    lovField.setAttributeValue(UIConstants.DESTINATION_ATTR,
                            new DataBoundValue(new SelectKey(columnIndex,
                                    i,
                                    1)));
                    lovField.setAttributeValue(UIConstants.ON_CLICK_ATTR,
                            new DataBoundValue(new SelectKey(columnIndex,
                                    i,
                                    9)));

                    groupBean.addIndexedChild(lovField);

                    break;
                }
                // Unknown item types render as read-only text fields. This read-only flag is
                // fixed, unlike the data-bound one set on ordinary columns.
                default: {
                    TextInputBean inputField = new TextInputBean();
                    inputField.setAttributeValue(UIConstants.READ_ONLY_ATTR,
                            new Boolean(true));
                    inputField.setTextBinding(new SelectKey(columnIndex,
                            i,
                            0));
                    groupBean.addIndexedChild(inputField);
                }
            }
        }

        return groupBean;
    }

    /**
     * setup table columns.  Create a cell for each column and initialize
     * relevant properties.
     *
     * @param table  the table bean
     * @param source the data object of the table
     *
     * @exception JspException not able to read a property.
     */
    protected void setupColumns(TableBean table,
                                TwoDDataSource source)
            throws JspException {
        int type = 0;
        MutableUINode child = null;
        // One child bean is added per column, so column formats, headers and children all line up
        // by index i.
        int numColumns = source.getColumnCount();

        for (int i = 0; i < numColumns; i++) {
            type = source.getColumnType(i);

            switch (type) {
                case 3: {
                    CheckBoxBean checkbox = new CheckBoxBean();
                    checkbox.setCheckedBinding(new SelectKey(i, 0));
                    child = checkbox;

                    break;
                }
                case 4: {
                    ChoiceBean choice = new ChoiceBean();
                    // A choice column needs its option list up front, so a null list is fatal
                    // rather than rendering an empty choice.
                    String[] enumValues = source.getEnumValues(i);

                    if (enumValues == null) {
                        throw new JspException(new StringBuffer().append("")
                                .append(source.getClass()
                                             .getName())
                                .append(".getEnumValues(")
                                .append(i)
                                .append(") returned null")
                                .toString());
                    }

                    for (int j = 0; j < enumValues.length; j++) {
                        choice.addIndexedChild(new OptionBean(enumValues[j]));
                    }

                    choice.setSelectedValueBinding(new SelectKey(i, 0));
                    child = choice;

                    break;
                }
                case 100: {
                    LinkBean linkBean = new LinkBean();

                    linkBean.setTextBinding(new SelectKey(i, 0));
                    linkBean.setDestinationBinding(new SelectKey(i, 1));
                    child = linkBean;

                    break;
                }
                case 101: // fall through
                case 102: {
                    ImageBean imageBean = new ImageBean();

                    imageBean.setSourceBinding(new SelectKey(i,
                            3));
                    imageBean.setAttributeValue(UIConstants.HEIGHT_ATTR,
                            new DataBoundValue(new SelectKey(i,
                                    5)));
                    imageBean.setAttributeValue(UIConstants.WIDTH_ATTR,
                            new DataBoundValue(new SelectKey(i,
                                    4)));
                    imageBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
                            new DataBoundValue(new SelectKey(i,
                                    6)));

                    // Type 102 adds a destination and onclick. Type 101 images are not clickable.
                    if (source.getColumnType(i) == 102) {
                        imageBean.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                new DataBoundValue(new SelectKey(i,
                                        1)));
                        imageBean.setAttributeValue(UIConstants.ON_CLICK_ATTR,
                                new DataBoundValue(new SelectKey(i,
                                        9)));
                    }

                    child = imageBean;

                    break;
                }
                case 104: {
                    ButtonBean button = new ButtonBean();
                    button.setTextBinding(new SelectKey(i,
                            0));
                    button.setDestinationBinding(new SelectKey(i,
                            1));
                    child = button;

                    break;
                }
                case 105: {
                    FormValueBean textFormValue = new FormValueBean();

                    // get name for the text bean
                    if (source instanceof TableUIDataSource) {
                        String name = ((TableUIDataSource) source).getFormValueName(i);

                        if (name == null) {
                            throw new JspException(new StringBuffer().append("")
                                    .append(source.getClass()
                                                 .getName())
                                    .append(".getFormValueName()")
                                    .append(" returned null")
                                    .toString());
                        }

                        textFormValue.setName(name);
                    }

                    textFormValue.setValueBinding(new SelectKey(i, 0));
                    child = textFormValue;

                    break;
                }
                case 106: {
                    LovFieldBean lovField = new LovFieldBean();
                    lovField.setTextBinding(new SelectKey(i, 0));
                    lovField.setAttributeValue(UIConstants.DESTINATION_ATTR,
                            new DataBoundValue(new SelectKey(i,
                                    1)));
                    lovField.setAttributeValue(UIConstants.ON_CLICK_ATTR,
                            new DataBoundValue(new SelectKey(i,
                                    9)));
                    child = lovField;

                    break;
                }
                case 103: {
                    // This cast throws ClassCastException if a plain TwoDDataSource reports type
                    // 103.
                    child = setupMultiValueColumn((TableUIDataSource) source,
                            i);

                    break;
                }
                case 107: {
                    StyledTextBean textBean = new StyledTextBean();

                    textBean.setTextBinding(new SelectKey(i,
                            0));

                    textBean.setAttributeValue(UIConstants.STYLE_CLASS_ATTR,
                            new DataBoundValue(new SelectKey(i,
                                    7)));
                    textBean.setAttributeValue(UIConstants.DESTINATION_ATTR,
                            new DataBoundValue(new SelectKey(i,
                                    1)));

                    child = textBean;

                    break;
                }
                case 108: {
                    UINodeProxyBean proxyBean = new UINodeProxyBean();

                    // Field 10 supplies, per row, the real UI node that this proxy renders.
                    proxyBean.setRealBeanBinding(new SelectKey(i,
                            10));
                    child = proxyBean;

                    break;
                }
                default: {
                    TextInputBean textInput = new TextInputBean();
                    textInput.setTextBinding(new SelectKey(i, 0));
                    // The input width comes from the source's maximum length for the column.
                    textInput.setColumns(source.getMaximumLength(i));
                    child = textInput;
                }
            }

            // CAVEATS: For multi value cells, the getNameAttr (for cell) is
            // meaningless for now.
            // the name of a cell is its column index
            String name = "" + i;

            // Multi-value cells get neither a name nor a read-only binding, since they are groups
            // of other beans.
            if (type != 103) {
                // form values keep the name from getFormValueName()
                if (type != 105) {
                    // A type-105 form value keeps the name from getFormValueName(); overwriting it
                    // with the column index would change the submitted parameter name.
                    child.setAttributeValue(UIConstants.NAME_ATTR, name);
                }

                // readonly attribute
                child.setAttributeValue(UIConstants.READ_ONLY_ATTR,
                        new DataBoundValue(new SelectKey(i,
                                2)));
            }

            // if this column is hidden, set its "rendered" attribute to false.
            if (source instanceof TableUIDataSource) {
                if (((TableUIDataSource) source).isColumnHidden(i)) {
                    // Hidden columns are still added, so column indexes and formats stay aligned.
                    child.setAttributeValue(UIConstants.RENDERED_ATTR, new Boolean(false));
                }
            }

            table.addIndexedChild((UINode) child);
        }
    }

    /**
     * Called at render time, after all the nested tags have been processed.
     * Resolves the name, destination and data source of the table and sets
     * up the table bean accordingly.
     */
    public int doEndTag()
            throws JspException {
        // The table field is filled here, or earlier by addSelection from a nested selection tag.
        table = (TableBean) getTableBean();

        // if nameProp is specified, we must resolve it here.
        if (nameProp != null) {
            // find the bean
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

            Object bean = request.getAttribute(beanKey);

            if (bean == null) {
                throw new JspException(new StringBuffer().append("Can't find ")
                        .append("bean \"")
                        .append(beanKey)
                        .append("\" in request scope")
                        .toString());
            }

            //   Get the property of the bean
            Object nameObj = Utils.readBeanProperty(bean, nameProp);

            if (nameObj == null) {
                throw new JspException(new StringBuffer().append("Property \"")
                        .append(nameProp)
                        .append("\" of ")
                        .append(bean.getClass().getName())
                        .append(" is null")
                        .toString());
            }

            setName(nameObj.toString());
        }

        // The name check runs after nameProp resolution so that either source satisfies it.
        if (getName() == null) {
            throw new JspException("table name must be specified");
        }

        if (width != null) {
            table.setWidth(width);
        }

        // set the destination
        if (destination != null) {
            table.setDestination(destination);
        } else if (destinationProp != null) {
            // find the bean
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

            Object bean = request.getAttribute(beanKey);

            if (bean == null) {
                throw new JspException(new StringBuffer().append("Can't find ")
                        .append("bean \"")
                        .append(beanKey)
                        .append("\" in request scope")
                        .toString());
            }

            //   Get the property of the bean
            Object destObj = Utils.readBeanProperty(bean, destinationProp);

            if (destObj == null) {
                throw new JspException(new StringBuffer().append("Property \"")
                        .append(destinationProp)
                        .append("\" of ")
                        .append(bean.getClass().getName())
                        .append(" is null")
                        .toString());
            }

            table.setDestination(destObj.toString());
        }

        Object dataObject = getDataSource();

        // With no data source the table bean is left without data, columns or formats.
        if (dataObject == null) {
            // not set in this table
            return super.doEndTag();
        }

        // if this is a data source
        if (dataObject instanceof TwoDDataSource) {
            TwoDDataSource dataSource = (TwoDDataSource) dataObject;

            // number of rows.
            int numRows = dataSource.getRowCount();
            int valueStart = -1; // index of visible row

            if (blockSize != -1) {
                table.setBlockSize(blockSize);
            }

            if (dataSource instanceof TableUIDataSource) {
                // initialize the pre-selected row index
                valueStart = ((TableUIDataSource) dataSource).getIndexOfFirstVisibleRow();

                // The table value is 1-based. For example, first visible row index 20 with 100
                // rows gives value 21 and max 100.
                if (valueStart != -1) {
                    table.setValue(valueStart + 1);
                    table.setMaxValue(numRows);
                }
            }

            // if valueStart not set at all, default at 0
            if (valueStart == -1) {
                // The proxy always needs a real start index, so -1 becomes row 0.
                valueStart = 0;
            }

            // set up the columns
            setupColumns(table, dataSource);

            // set up column header
            setColumnHeader(table, dataSource);

            // set up formats
            setFormats(table, dataSource);

            // set up table data proxy; without a block size all rows are shown
            int rowsPerBlock = blockSize == -1 ? numRows : blockSize;

            TableDataProxy proxy = new TableDataProxy(numRows,
                    rowsPerBlock,
                    valueStart,
                    dataSource);
            table.setTableData(proxy);
        } else if (dataObject instanceof DataObjectList) {
            // table proxy
            table.setTableData((DataObjectList) dataObject);
        } else {
            throw new JspException("dataSource must be an instance of "
                    + "TwoDDataSource or TableUIDataSource");
        }

        return super.doEndTag();
    }

    /**
     * Add a select sub-element to this table.  This overridden method will be
     * called by the child to pass itself to its parent by calling
     * parent.addSelection().
     *
     * @param selection the child table selection element
     */
    public void addSelection(SingleSelectionBean selection) {
        // Nested tags call this before doEndTag, and a pooled tag still holds the bean of its
        // last use, so the bean of this use is fetched here.
        table = (TableBean) getTableBean();
        table.setTableSelection(selection);
    }

    /**
     * Add a multiple select sub-element to this table.  This overridden method
     * will be called by the child to pass itself to its parent by calling
     * parent.addSelection().
     *
     * @param selection the child table selection element
     */
    public void addSelection(MultipleSelectionBean selection) {
        table = (TableBean) getTableBean();
        table.setTableSelection(selection);
    }

    //
    // Accessor methods to jsp tag attributes
    //

    /**
     * Set the beanKey attribute.
     */
    public void setBeanKey(String key) {
        beanKey = key;
    }

    /**
     * Set the dataSource attribute.
     *
     * @param key the dataSource key name
     */
    public void setDataSourceKey(String key) {
        dataSourceKey = key;
    }

    /**
     * Set the dataSourceProp attribute.
     *
     * @param property the name of the property
     */
    public void setDataSourceProp(String property) {
        dataSourceProp = property;
    }

    /**
     * Set the destination attribute.
     *
     * @param dest the destination of the table
     */
    public void setDestination(String dest) {
        destination = dest;
    }

    /**
     * Set the nameProp attribute.
     *
     * @param property the name of the property object
     */
    public void setNameProp(String property) {
        nameProp = property;
    }

    /**
     * set the destinationProp attribute.
     *
     * @param destination the destination property name
     */
    public void setDestinationProp(String destination) {
        destinationProp = destination;
    }

    /**
     * set the blockSize attribute
     *
     * @param block the new block size
     */
    public void setBlockSize(String block) {
        // A non-numeric attribute throws NumberFormatException when the attribute is set. Passing
        // "-1" explicitly is the same as not setting it.
        blockSize = Integer.parseInt(block);
    }

    /**
     * set the key to the existing table bean this tag will collaborate with
     *
     * @param tableKey the key to the attribute in request scope
     */
    public void setTableBeanKey(String tableKey) {
        tableBeanKey = tableKey;
    }
}
