/*
 * Backs a JSP custom tag that builds an EmChartColumnBean describing one chart column and fills it
 * from tag attributes. Each column property is held as three Strings: the literal value, a Key
 * variant and a Prop variant. initializeProperties copies only the literal values that were set
 * onto the bean. doEndTag then passes each property name with beanKey to
 * Utils.setBeanPropertyFromBoundValue before the parent's end-tag step. init restores the unset
 * state and runs both at construction and on release, so a reused handler starts with beanKey
 * "defaultBean" and every attribute null.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.chart.EmChartColumnBean;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

import org.apache.log4j.Category;

public class EmChartColumnTag extends MutableUINodeTag
{

	/**
	 * One logger shared by all instances, used only to report a failure while constructing the
	 * bean.
	 */
	private static final Category m_log=Category.getInstance(EmChartColumnTag.class);
	/**
	 * Name handed to Utils for every bound property in doEndTag; init sets it to "defaultBean" and
	 * only setBeanKey replaces it.
	 */
	String beanKey;
	/**
	 * Triple for the isKey property: isKey is copied into the bean directly, while isKeyKey and
	 * isKeyProp are only stored and exposed through getters; every attribute below follows the
	 * same value/Key/Prop pattern.
	 */
	private String isKey;
	private String isKeyKey;
	private String isKeyProp;
	private String displayLabel;
	private String displayLabelKey;
	private String displayLabelProp;
	private String sourceIndex;
	private String sourceIndexKey;
	private String sourceIndexProp;
	private String itemColor;
	private String itemColorKey;
	private String itemColorProp;
	private String isTimeColumn;
	private String isTimeColumnKey;
	private String isTimeColumnProp;
	private String columnName;
	private String columnNameKey;
	private String columnNameProp;

	public EmChartColumnTag()
	{
		init();
	}

	/**
	 * Builds the node this tag configures; if the bean constructor throws, the exception is logged
	 * with its stack trace and null is returned instead of being propagated.
	 */
	public UINode createBean()
	{
		EmChartColumnBean bean=null;
		try
		{
			bean=new EmChartColumnBean();
		}
		catch(Exception e)
		{
			m_log.error("EmChartColumnTag.createBean Exception : "+e.toString(),e);
			
		}
		return bean;
	}

	/**
	 * Clears the parent's bean through releaseBean and then resets every attribute with init, so
	 * the next use of a pooled handler does not carry values over from the previous tag.
	 */
	public void release()
	{
		super.releaseBean();
		init();
	}

	/**
	 * Shared by the constructor and release so both leave the same state; only beanKey gets a
	 * non-null default.
	 */
	public void init()
	{
		beanKey="defaultBean";

		isKey=null;
		isKeyKey=null;
		isKeyProp=null;

		displayLabel=null;
		displayLabelKey=null;
		displayLabelProp=null;

		sourceIndex=null;
		sourceIndexKey=null;
		sourceIndexProp=null;

		itemColor=null;
		itemColorKey=null;
		itemColorProp=null;

		isTimeColumn=null;
		isTimeColumnKey=null;
		isTimeColumnProp=null;

		columnName=null;
		columnNameKey=null;
		columnNameProp=null;
	}
	 
	/**
	 * Copies each literal attribute onto the bean only when it was set, so an omitted attribute
	 * leaves the bean's own default in place; for example, a tag giving only columnName triggers
	 * just setColumnName. These values are applied before super.initializeProperties runs.
	 */
	public void initializeProperties()
	{
		// The cast relies on getBean returning the object built by createBean.
		EmChartColumnBean bean=(EmChartColumnBean)getBean();

		if(isKey!=null)
			bean.setIsKey(isKey);
		if(displayLabel!=null)
			bean.setDisplayLabel(displayLabel);
		if(sourceIndex!=null)
			bean.setSourceIndex(sourceIndex);
		if(itemColor!=null)
			bean.setItemColor(itemColor);
		if(isTimeColumn!=null)
			bean.setIsTimeColumn(isTimeColumn);
		if(columnName!=null)
			bean.setColumnName(columnName);

		super.initializeProperties();
	}

	/**
	 * Binds the six properties by name in a fixed order, all of them before super.doEndTag
	 * finishes the tag.
	 */
	public int doEndTag()throws JspException
	{
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"isKey");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"displayLabel");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"sourceIndex");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"itemColor");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"isTimeColumn");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"columnName");
		return super.doEndTag();
	}

	public void setBeanKey(String beanKey)
	{
		this.beanKey=beanKey;
	}

	public String getIsKey()
	{
		return isKey;
	}

	public void setIsKey(String isKey)
	{
		this.isKey=isKey;
	}

	public String getIsKeyKey()
	{
		return isKeyKey;
	}

	public void setIsKeyKey(String isKeyKey)
	{
		this.isKeyKey=isKeyKey;
	}

	public String getIsKeyProp()
	{
		return isKeyProp;
	}

	public void setIsKeyProp(String isKeyProp)
	{
		this.isKeyProp=isKeyProp;
	}

	public String getDisplayLabel()
	{
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel)
	{
		this.displayLabel=displayLabel;
	}

	public String getDisplayLabelKey()
	{
		return displayLabelKey;
	}

	public void setDisplayLabelKey(String displayLabelKey)
	{
		this.displayLabelKey=displayLabelKey;
	}

	public String getDisplayLabelProp()
	{
		return displayLabelProp;
	}

	public void setDisplayLabelProp(String displayLabelProp)
	{
		this.displayLabelProp=displayLabelProp;
	}

	public String getSourceIndex()
	{
		return sourceIndex;
	}

	public void setSourceIndex(String sourceIndex)
	{
		this.sourceIndex=sourceIndex;
	}

	public String getSourceIndexKey()
	{
		return sourceIndexKey;
	}

	public void setSourceIndexKey(String sourceIndexKey)
	{
		this.sourceIndexKey=sourceIndexKey;
	}

	public String getSourceIndexProp()
	{
		return sourceIndexProp;
	}

	public void setSourceIndexProp(String sourceIndexProp)
	{
		this.sourceIndexProp=sourceIndexProp;
	}

	public String getItemColor()
	{
		return itemColor;
	}

	public void setItemColor(String itemColor)
	{
		this.itemColor=itemColor;
	}

	public String getItemColorKey()
	{
		return itemColorKey;
	}

	public void setItemColorKey(String itemColorKey)
	{
		this.itemColorKey=itemColorKey;
	}

	public String getItemColorProp()
	{
		return itemColorProp;
	}

	public void setItemColorProp(String itemColorProp)
	{
		this.itemColorProp=itemColorProp;
	}

	public String getIsTimeColumn()
	{
		return isTimeColumn;
	}

	public void setIsTimeColumn(String isTimeColumn)
	{
		this.isTimeColumn=isTimeColumn;
	}

	public String getIsTimeColumnKey()
	{
		return isTimeColumnKey;
	}

	public void setIsTimeColumnKey(String isTimeColumnKey)
	{
		this.isTimeColumnKey=isTimeColumnKey;
	}

	public String getIsTimeColumnProp()
	{
		return isTimeColumnProp;
	}

	public void setIsTimeColumnProp(String isTimeColumnProp)
	{
		this.isTimeColumnProp=isTimeColumnProp;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public void setColumnName(String columnName)
	{
		this.columnName=columnName;
	}

	public String getColumnNameKey()
	{
		return columnNameKey;
	}

	public void setColumnNameKey(String columnNameKey)
	{
		this.columnNameKey=columnNameKey;
	}

	public String getColumnNameProp()
	{
		return columnNameProp;
	}

	public void setColumnNameProp(String columnNameProp)
	{
		this.columnNameProp=columnNameProp;
	};
}
