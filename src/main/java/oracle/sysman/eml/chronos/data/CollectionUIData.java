/*
 * Holds the values of a collection-settings form as strings: interval, average and maximum warning
 * and critical thresholds, failure string, and basic-auth realm and user. Each threshold has a
 * plain setter that stores text as given and a FromRep setter that scales a stored value down by
 * 1000. The password itself is never kept; only a flag records whether one exists, and the getter
 * turns that into a mask.
 */
package oracle.sysman.eml.chronos.data;

import org.apache.log4j.Category;

public class CollectionUIData
{
	private String interval = null;
	private String maxWarnThreshold = null;
	private String maxCritThreshold = null;
	private String avgWarnThreshold = null;
	private String avgCritThreshold = null;
	private String failureString = null;
	private String BasicAuthRealm = null;
	private String BasicAuthUser = null;
	/**
	 * It defaults to false, so getHiddenAuthPasswd returns an empty string until
	 * setHaveAuthPasswd(true) is called.
	 */
	private boolean haveBasicAuthPwd = false;

	private static final Category m_log = Category.getInstance("eml.chronos.data.CollectionUIData");

	public void setInterval(String interval) { this.interval = interval; }
	public String getInterval() {return this.interval; }

	public void setAvgWarnThreshold(String avgWarnThreshold) { this.avgWarnThreshold = avgWarnThreshold; }
	public void setAvgWarnThresholdFromRep(String avgWarnThreshold) {
		// For example, "2500" becomes 2.5 and is stored as "2.5", while "1000" is stored as "1.0".
		// Non-numeric text throws NumberFormatException and null throws NullPointerException,
		// leaving the field unchanged.
		Float f = new Float((Float.parseFloat(avgWarnThreshold)/1000.0F));
		this.avgWarnThreshold = f.toString();
	}
	public String getAvgWarnThreshold() {return this.avgWarnThreshold; }

	public void setAvgCritThreshold(String avgCritThreshold) { this.avgCritThreshold = avgCritThreshold; }
	public void setAvgCritThresholdFromRep(String avgCritThreshold) {
		Float f = new Float((Float.parseFloat(avgCritThreshold)/1000.0F));
		this.avgCritThreshold = f.toString();
	}
	public String getAvgCritThreshold() {return this.avgCritThreshold; }

	public void setMaxWarnThreshold(String maxWarnThreshold) { this.maxWarnThreshold = maxWarnThreshold; }
	public void setMaxWarnThresholdFromRep(String maxWarnThreshold) {
		Float f = new Float((Float.parseFloat(maxWarnThreshold)/1000.0F));
		this.maxWarnThreshold = f.toString();
	}
	public String getMaxWarnThreshold() {return this.maxWarnThreshold; }

	public void setMaxCritThreshold(String maxCritThreshold) { this.maxCritThreshold = maxCritThreshold; }
	public void setMaxCritThresholdFromRep(String maxCritThreshold) {
		Float f = new Float((Float.parseFloat(maxCritThreshold)/1000.0F));
		this.maxCritThreshold = f.toString();
	}
	public String getMaxCritThreshold() {return this.maxCritThreshold; }

	public void setFailureString(String failString) { this.failureString = failString; }
	public String getFailureString() {return this.failureString; }

	public void setAuthRealm(String BasicAuthRealm) { this.BasicAuthRealm = BasicAuthRealm; }
	public String getAuthRealm() {return this.BasicAuthRealm; }

	public void setAuthUser(String BasicAuthUser) { this.BasicAuthUser = BasicAuthUser; }
	public String getAuthUser() {return this.BasicAuthUser; }

	public void setHaveAuthPasswd(boolean BasicAuthphasWd) { this.haveBasicAuthPwd = BasicAuthphasWd; }
	/**
	 * The mask is always six asterisks, whatever the real password length.
	 */
	public String getHiddenAuthPasswd()
	{
		if (this.haveBasicAuthPwd)
			return "******";
		else
			return "";
	}
}
