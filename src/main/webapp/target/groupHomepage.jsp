<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.target.GroupHome, oracle.sysman.eml.target.GroupHomePageModel, oracle.cabo.ui.data.DataObject, oracle.cabo.ui.data.DataObjectList, oracle.sysman.eml.ecm.home.EcmHomeBean, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- A group's home page (GroupController): its sub tabs, member counts by status, alerts and metric errors, the availability chart and the installed software (EcmHomeBean). --%>
<%
  GroupHomePageModel model = (GroupHomePageModel)request.getAttribute("viewModel");
  GroupHome home = (GroupHome)request.getAttribute("groupHome");
  DataObjectList tabs = (DataObjectList)request.getAttribute("subTabList");
  request.setAttribute("availChart", home.getPieChartData());
%>
<html>
<head><title><%= model.getTargetDisplayName() %></title></head>
<body>
<h1><%= model.getTargetDisplayName() %></h1>
<p><% for (int i = 0; tabs != null && i < tabs.getLength(); i++) { DataObject t = tabs.getItem(i); %>
<a href="<%= t.selectValue(null, "dest") %>"><%= t.selectValue(null, "name") %></a>
<% } %></p>
<% if (home.getErrorMessage() != null) { %><p class="error"><%= home.getErrorMessage() %></p><% } %>
<table>
<tr><th>Members</th><td><a href="<%= home.getNumGroupTargetsDest() %>"><%= home.getNumGroupTargets() %></a></td></tr>
<tr><th><%= home.getTotalMonitoredTargetsString() %></th><td><a href="<%= home.getTotalMonitoredTargetsDest() %>"><%= home.getTotalMonitoredTargets() %></a></td></tr>
<tr><th><%= home.getAlertsString() %></th><td>critical <a href="<%= home.getCriticalDest() %>"><%= home.getCritical() %></a>,
  warning <a href="<%= home.getWarningDest() %>"><%= home.getWarning() %></a>,
  metric errors <a href="<%= home.getMetricErrorDest() %>"><%= home.getMetricError() %></a></td></tr>
<tr><th>Policy violations</th><td><a href="<%= request.getAttribute("violationLink") %>"><%= request.getAttribute("violationCount") %></a></td></tr>
<tr><th>Last updated</th><td><%= model.getLastUpdateTime() %> <a href="<%= model.getRefreshLink() %>">Refresh</a> <a href="<%= model.getEditGroupLink() %>">Edit</a></td></tr>
</table>
<eml:emChart title="<%= home.getAvailabilityString() %>" chartType="pieChart" width="300" height="200" format="png">
  <eml:emChartBoundDataSource chartDataSourceKey="availChart"/>
  <eml:emChartColumn isKey="true" sourceIndex="0" displayLabel="Status"/>
  <eml:emChartColumn sourceIndex="1" displayLabel="Targets"/>
</eml:emChart>
<% EcmHomeBean ecm = (EcmHomeBean)request.getAttribute("ecmHome");
   if (ecm != null && ecm.getInventoryTable() != null) { JSPRenderingContext rc = new JSPRenderingContext(pageContext); out.flush(); ecm.getInventoryTable().render(rc); rc.getOutputMethod().flush(); } %>
</body>
</html>
