/*
 * Tag handler that builds an EmChartImageMapBean and configures it from three attributes,
 * imageMapClass, imageMapMethod and defaultLabel, each kept as a literal value plus Key and Prop
 * variants. Set literal values are pushed onto the bean in initializeProperties. doEndTag passes
 * each property name with beanKey to Utils before the parent's end-tag logic. init is called from
 * the constructor and from release, and it resets beanKey to "defaultBean" and every attribute to
 * null.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.chart.EmChartImageMapBean;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

import org.apache.log4j.Category;

public class EmChartImageMapTag extends MutableUINodeTag
{	
	/**
	 * Shared logger, used only when bean construction fails.
	 */
	private static final Category m_log=Category.getInstance(EmChartImageMapTag.class);

	/**
	 * Key given to Utils for each bound property; package-private and changed only through
	 * setBeanKey.
	 */
	String beanKey;

	private String imageMapClass;
	private String imageMapClassKey;
	private String imageMapClassProp;
	private String imageMapMethod;
	private String imageMapMethodKey;
	private String imageMapMethodProp;
	private String defaultLabel;
	private String defaultLabelKey;
	private String defaultLabelProp;

	public EmChartImageMapTag()
	{
		init();
	}

	/**
	 * If the bean constructor throws, the exception is logged with its stack trace and null is
	 * returned.
	 */
	public UINode createBean()
	{
		EmChartImageMapBean bean=null;
		try
		{
			bean = new EmChartImageMapBean();
		}
		catch(Exception e)
		{
			m_log.error("EmChartImageMapTag.createBean Exception : "+e.toString(),e);
		}
		return bean;
	}

	/**
	 * Protected, so outside this class it is reachable only from subclasses and the package; the
	 * constructor and release both rely on it for the reset.
	 */
	protected void init()
	{
		beanKey="defaultBean";
				
		imageMapClass=null;
		imageMapClassKey=null;
		imageMapClassProp=null;
				
		imageMapMethod=null;
		imageMapMethodKey=null;
		imageMapMethodProp=null;

		defaultLabel=null;
		defaultLabelKey=null;
		defaultLabelProp=null;
	}

	/**
	 * The parent's release runs before init, so this tag's attributes are cleared last.
	 */
	public void release()
	{
		super.release();
		init();
	}

	/**
	 * Each setter is called only for an attribute that was set, so omitted attributes keep the
	 * bean's defaults; this class's values go in before super.initializeProperties.
	 */
	public void initializeProperties()
	{
		EmChartImageMapBean bean=(EmChartImageMapBean)getBean();

		if(imageMapClass!=null)
			bean.setImageMapClass(imageMapClass);
		if(imageMapMethod!=null)
			bean.setImageMapMethod(imageMapMethod);
		// The tag attribute is defaultLabel but the bean setter is setDefaultLabelling, so
		// renaming either side means updating this mapping.
		if(defaultLabel!=null)
			bean.setDefaultLabelling(defaultLabel);
		super.initializeProperties();
	}

	/**
	 * Binds the three properties in declaration order, all before super.doEndTag.
	 */
	public int doEndTag()throws JspException
	{
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"imageMapClass");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"imageMapMethod");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"defaultLabel");
		return super.doEndTag();
	}

	public void setBeanKey(String beanKey)
	{
		this.beanKey=beanKey;
	}

	public String getImageMapClass()
	{
		return imageMapClass;
	}

	public void setImageMapClass(String imageMapClass)
	{
		this.imageMapClass=imageMapClass;
	}

	public String getImageMapClassKey()
	{
		return imageMapClassKey;
	}

	public void setImageMapClassKey(String imageMapClassKey)
	{
		this.imageMapClassKey=imageMapClassKey;
	}

	public String getImageMapClassProp()
	{
		return imageMapClassProp;
	}

	public void setImageMapClassProp(String imageMapClassProp)
	{
		this.imageMapClassProp=imageMapClassProp;
	}

	public String getImageMapMethod()
	{
		return imageMapMethod;
	}

	public void setImageMapMethod(String imageMapMethod)
	{
		this.imageMapMethod=imageMapMethod;
	}

	public String getImageMapMethodKey()
	{
		return imageMapMethodKey;
	}

	public void setImageMapMethodKey(String imageMapMethodKey)
	{
		this.imageMapMethodKey=imageMapMethodKey;
	}

	public String getImageMapMethodProp()
	{
		return imageMapMethodProp;
	}

	public void setImageMapMethodProp(String imageMapMethodProp)
	{
		this.imageMapMethodProp=imageMapMethodProp;
	}

	public String getDefaultLabel()
	{
		return defaultLabel;
	}

	public void setDefaultLabel(String defaultLabel)
	{
		this.defaultLabel=defaultLabel;
	}

	public String getDefaultLabelKey()
	{
		return defaultLabelKey;
	}

	public void setDefaultLabelKey(String defaultLabelKey)
	{
		this.defaultLabelKey=defaultLabelKey;
	}

	public String getDefaultLabelProp()
	{
		return defaultLabelProp;
	}

	public void setDefaultLabelProp(String defaultLabelProp)
	{
		this.defaultLabelProp=defaultLabelProp;
	}
	

}
