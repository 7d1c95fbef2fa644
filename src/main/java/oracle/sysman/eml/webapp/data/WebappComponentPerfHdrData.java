/*
 * Builds the two drop-down choice lists for a component performance header: one of component
 * target types and one of hosts. Each list ends with an "All" entry whose value is "$ALL$". The
 * constructor stores the requested type and host, and prepareTypeChoice then fills both lists from
 * the Webapp and works out the selected index in each. The getters only return these results. When
 * the requested type or host is null or does not match any entry, the selection falls on the
 * trailing "All" entry.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;

import org.apache.log4j.Category;

/**
 * Holds the target type and host choices for the component performance header.
 */
public class WebappComponentPerfHdrData implements WebappConstants {
	private static final Category s_log = Category
			.getInstance(WebappComponentPerfHdrData.class);

	public WebappComponentPerfHdrData(PageInfo pageInfo, Webapp webapp,
			String curType, String hostName) throws ServletException,
			IOException {
		selectedTargetType = curType;
		selectedHost = hostName;
		prepareTypeChoice(pageInfo, webapp, curType, selectedHost);
	}

	/**
	 * Set up the component choice
	 */
	private void prepareTypeChoice(PageInfo pageInfo, Webapp webapp, String curType, String hostName)
			throws ServletException, IOException {
		// -1 means no entry matched yet; it is checked after the "All" item is appended.
		targetTypeChoiceSelection = -1;
		Object[] typeNames = webapp.getDistinctComponentTypes(pageInfo);
		// io is declared outside the loop so that afterwards it equals typeNames.length, which is
		// the index the "All" item receives. For example, with 3 types "All" sits at index 3.
		int io = 0;
		targetTypeChoiceData = new ListDataObjectList();
		for (io = 0; io < typeNames.length; io++) {
			String typeName = (String) typeNames[io];
			WebappUtil.addChoiceItem(targetTypeChoiceData, webapp
					.getTypeLabel(pageInfo, typeName), typeName);
			// If the same type name occurs more than once, the later index overwrites the earlier
			// one.
			if (curType != null && typeName.equals(curType))
				targetTypeChoiceSelection = io;
		}
		// Add "All" to the choice
		WebappUtil.addChoiceItem(targetTypeChoiceData, WebappStr.getMessage(
				pageInfo, "ALL"), "$ALL$");
		// If nothing matched, including when curType is null, "All" is selected.
		if (targetTypeChoiceSelection == -1)
			targetTypeChoiceSelection = io;

		//Set up the host choice
		hostChoiceSelection = -1;
		// ih counts only the hosts added, so after the loop it is the index of the "All" item.
		// With a null host list it stays 0, the list holds only "All", and selection 0 picks it.
		int ih=0;
		ArrayList hosts = webapp.getComponentsOfType(pageInfo, "host");
		hostChoiceData = new ListDataObjectList();
		if(hosts != null) {

			Iterator iterator = hosts.iterator();
			while (iterator.hasNext()) {
				// Every element of the host list must be a WebappGenericComponent, or the cast
				// throws ClassCastException. The name serves as both the label and the value.
				WebappGenericComponent host = (WebappGenericComponent) iterator
						.next();
				WebappUtil.addChoiceItem(hostChoiceData, host.getName(), host.getName());
				if (hostName != null && host.getName().equals(hostName))
					hostChoiceSelection = ih;
				ih++;
			}
		}
		// Add "All" to the choice
		WebappUtil.addChoiceItem(hostChoiceData, WebappStr.getMessage(
				pageInfo, "ALL"), "$ALL$");
		if (hostChoiceSelection == -1)
			hostChoiceSelection = ih;
	}

	public ListDataObjectList getTargetTypeChoiceData() {
		return targetTypeChoiceData;
	}

	public int getTargetTypeChoiceSelection() {
		return targetTypeChoiceSelection;
	}

	public String getSelectedTargetType() {
		return selectedTargetType;
	}

	public ListDataObjectList getHostChoiceData() {
		return hostChoiceData;
	}

	public int getHostChoiceSelection() {
		return hostChoiceSelection;
	}

	/**
	 * Returns the host name passed to the constructor, not a target type.
	 */
	public String getHostTargetType() {
		return selectedHost;
	}

	private ListDataObjectList targetTypeChoiceData;
	private int targetTypeChoiceSelection;
	private String selectedTargetType;
	private ListDataObjectList hostChoiceData;
	private int hostChoiceSelection;
	private String selectedHost;

	public static final String COMPONENT_PERF_HDR_DATA = "componentPerfHdrData";
}
