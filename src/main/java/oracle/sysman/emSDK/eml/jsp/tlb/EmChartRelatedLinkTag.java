/*
 * Tag handler that creates an EmChartRelatedLinkBean and sets its text and destination from tag
 * attributes, each stored as a literal value plus Key and Prop variants. initializeProperties
 * copies the literal values that were set. doEndTag passes both property names with beanKey to
 * Utils before the parent's end-tag step.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.chart.EmChartRelatedLinkBean;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

import org.apache.log4j.Category;

public class EmChartRelatedLinkTag extends MutableUINodeTag
{
	private static final Category m_log=Category.getInstance(EmChartRelatedLinkTag.class);

	/**
	 * init never assigns this field, so it stays null until setBeanKey is called and keeps its
	 * last value across release.
	 */
	String beanKey;

	private String text;
	private String textKey;
	private String textProp;
	private String destination;
	private String destinationKey;
	private String destinationProp;

	public EmChartRelatedLinkTag()
	{
		init();
	}

	/**
	 * Logs the exception with its stack trace and returns null if the bean constructor throws.
	 */
	public UINode createBean()
	{
		EmChartRelatedLinkBean bean=null;
		try
		{
			bean = new EmChartRelatedLinkBean();
		}
		catch(Exception e)
		{
			m_log.error("EmChartRelatedLinkTag.createBean Exception : "+e.toString(),e);
		}
		return bean;
	}

	/**
	 * Resets only the six attribute fields; it runs from the constructor and after super.release.
	 */
	public void init()
	{
		text=null;
		textKey=null;
		textProp=null;
				
		destination=null;
		destinationKey=null;
		destinationProp=null;
	}

	public void release()
	{
		super.release();
		init();
	}

	/**
	 * An unset text or destination leaves the bean's own value untouched; the link values are
	 * applied before super.initializeProperties.
	 */
	public void initializeProperties()
	{
		EmChartRelatedLinkBean bean=(EmChartRelatedLinkBean)getBean();
		 
		if(text!=null)
			bean.setText(text);
		if(destination!=null)
			bean.setDestination(destination);

		super.initializeProperties();
	}
		 
	/**
	 * Both properties are bound with the current beanKey, which may still be null, before the
	 * parent's doEndTag runs.
	 */
	public int doEndTag()throws JspException
	{
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"text");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"destination");
		return super.doEndTag();
	}

	public void setBeanKey(String beanKey)
	{
		this.beanKey=beanKey;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text=text;
	}

	public String getTextKey()
	{
		return textKey;
	}

	public void setTextKey(String textKey)
	{
		this.textKey=textKey;
	}

	public String getTextProp()
	{
		return textProp;
	}

	public void setTextProp(String textProp)
	{
		this.textProp=textProp;
	}

	public String getDestination()
	{
		return destination;
	}

	public void setDestination(String destination)
	{
		this.destination=destination;
	}

	public String getDestinationKey()
	{
		return destinationKey;
	}

	public void setDestinationKey(String destinationKey)
	{
		this.destinationKey=destinationKey;
	}

	public String getDestinationProp()
	{
		return destinationProp;
	}

	public void setDestinationProp(String destinationProp)
	{
		this.destinationProp=destinationProp;
	}

}
