/*
 * Concrete data-source tag that creates an EmChartEMDDataSourceBean and adds metricId, emdUrl and
 * emdLocation, each as a value/Key/Prop triple, on top of the inherited target and targetType.
 * Each override handles its own properties and then calls the parent version. As a result, the
 * bean receives the metric settings before the target settings, and doEndTag binds the three new
 * properties before the two inherited ones. Construction runs init twice: once through the parent
 * constructor, which dispatches to this override, and once here.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.chart.EmChartEMDDataSourceBean;

import org.apache.log4j.Category;

public class EmChartEMDDataSourceTag extends EmChartDataSourceTag
{

	private static final Category m_log=Category.getInstance(EmChartEMDDataSourceTag.class);

	private String metricId;
	private String metricIdKey;
	private String metricIdProp;

	private String emdUrl;
	private String emdUrlKey;
	private String emdUrlProp;

	private String emdLocation;
	private String emdLocationKey;
	private String emdLocationProp;

	public EmChartEMDDataSourceTag()
	{
		init();
	}

	/**
	 * If the bean constructor throws, the exception is logged and null is returned.
	 */
	public UINode createBean()
	{
		EmChartEMDDataSourceBean bean=null;
		try{
			bean = new EmChartEMDDataSourceBean();
		}
		catch(Exception e)
		{
			m_log.error("EmChartEMDDataSourceTag.createBean Exception: "+e.getMessage(),e);
		}
		return bean;	
	}

	/**
	 * Calls super.init first so beanKey, target and targetType are reset along with this class's
	 * nine fields.
	 */
	public void init()
	{
		super.init();
		metricId=null;
		metricIdKey=null;
		metricIdProp=null;
				
		emdUrl=null;
		emdUrlKey=null;
		emdUrlProp=null;

		emdLocation=null;
		emdLocationKey=null;
		emdLocationProp=null;
	}

	/**
	 * super.release already dispatches to this init, so the second call only repeats the same
	 * reset.
	 */
	public void release()
	{
		super.release();
		init();
	}

	/**
	 * Only set literal values reach the bean; the parent then applies target and targetType to the
	 * same bean.
	 */
	public void initializeProperties()
	{
		EmChartEMDDataSourceBean bean=(EmChartEMDDataSourceBean)getBean();

		if(metricId!=null)
			bean.setMetricId(metricId);
		if(emdUrl!=null)
			bean.setEmdUrl(emdUrl);
		if(emdLocation!=null)
			bean.setEmdLocation(emdLocation);
		super.initializeProperties();
	}

	/**
	 * Uses the inherited package-private beanKey, which is changed through the parent's
	 * setBeanKey.
	 */
	public int doEndTag()throws JspException
	{
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"metricId");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"emdUrl");
		Utils.setBeanPropertyFromBoundValue(pageContext,this,beanKey,"emdLocation");
		return super.doEndTag();
	}

	public String getMetricId()
	{
		return metricId;
	}

	public void setMetricId(String metricId)
	{
		this.metricId = metricId;
	}

	public String getMetricIdKey()
	{
		return metricIdKey;
	}

	public void setMetricIdKey(String metricIdKey)
	{
		this.metricIdKey = metricIdKey;
	}

	public String getMetricIdProp()
	{
		return metricIdProp;
	}

	public void setMetricIdProp(String metricIdProp)
	{
		this.metricIdProp = metricIdProp;
	}

	public String getEmdUrl()
	{
		return emdUrl;
	}

	public void setEmdUrl(String emdUrl)
	{
		this.emdUrl = emdUrl;
	}

	public String getEmdUrlKey()
	{
		return emdUrlKey;
	}

	public void setEmdUrlKey(String emdUrlKey)
	{
		this.emdUrlKey = emdUrlKey;
	}

	public String getEmdUrlProp()
	{
		return emdUrlProp;
	}

	public void setEmdUrlProp(String emdUrlProp)
	{
		this.emdUrlProp = emdUrlProp;
	}

	public String getEmdLocation()
	{
		return emdLocation;
	}

	public void setEmdLocation(String emdLocation)
	{
		this.emdLocation = emdLocation;
	}

	public String getEmdLocationKey()
	{
		return emdLocationKey;
	}

	public void setEmdLocationKey(String emdLocationKey)
	{
		this.emdLocationKey = emdLocationKey;
	}

	public String getEmdLocationProp()
	{
		return emdLocationProp;
	}

	public void setEmdLocationProp(String emdLocationProp)
	{
		this.emdLocationProp = emdLocationProp;
	}

}
