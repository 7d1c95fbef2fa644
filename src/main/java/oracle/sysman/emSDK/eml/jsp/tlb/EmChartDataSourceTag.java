/*
 * Abstract base for chart data-source tags, holding the target and targetType attributes, each as
 * a value/Key/Prop triple. It defines no createBean, so a subclass supplies the bean, which
 * initializeProperties casts to EmChartDataSourceBean. doEndTag binds target and targetType
 * through Utils before delegating to MutableUINodeTag.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

import oracle.sysman.emSDK.chart.EmChartDataSourceBean;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

public abstract class EmChartDataSourceTag extends MutableUINodeTag
{
	/**
	 * Package-private so subclasses in this package, such as EmChartEMDDataSourceTag, pass the
	 * same key in their own doEndTag.
	 */
	String beanKey;

	private String target;
	private String targetKey;
	private String targetProp;
	private String targetType;
	private String targetTypeKey;
	private String targetTypeProp;

	/**
	 * init is overridable and called here, so a subclass's init runs during this constructor;
	 * subclasses that call super.init keep the reset of beanKey, target and targetType.
	 */
	public EmChartDataSourceTag()
	{
		init();
	}

	public void release()
	{
		super.release();
		init();
	}

	public void init()
	{
		beanKey="defaultBean";
			
		target=null;
		targetKey=null;
		targetProp=null;
			
		targetType=null;
		targetTypeKey=null;
		targetTypeProp=null;
	}

	/**
	 * An unset target or targetType leaves the bean's value untouched; both are applied before the
	 * parent's initializeProperties.
	 */
	public void initializeProperties()
	{
		EmChartDataSourceBean bean = (EmChartDataSourceBean)getBean();
			
		if(target!=null)
			bean.setTarget(target);
		if(targetType!=null)
			bean.setTargetType(targetType);

		super.initializeProperties();
	}
	 
	public int doEndTag() throws JspException
	{
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"target");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"targetType");
		return super.doEndTag();
	}

	public void setBeanKey(String beanKey)
	{
		this.beanKey = beanKey;
	}

	public String getTarget()
	{
		return target;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	public String getTargetKey()
	{
		return targetKey;
	}

	public void setTargetKey(String targetKey)
	{
		this.targetKey = targetKey;
	}

	public String getTargetProp()
	{
		return targetProp;
	}

	public void setTargetProp(String targetProp)
	{
		this.targetProp = targetProp;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetTypeKey()
	{
		return targetTypeKey;
	}

	public void setTargetTypeKey(String targetTypeKey)
	{
		this.targetTypeKey = targetTypeKey;
	}

	public String getTargetTypeProp()
	{
		return targetTypeProp;
	}

	public void setTargetTypeProp(String targetTypeProp)
	{
		this.targetTypeProp = targetTypeProp;
	}
	
}
