<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Vector, oracle.cabo.ui.UINode, oracle.cabo.ui.ServletRenderingContext" %>
<%@ page import="oracle.sysman.eml.home.ConsoleHome, oracle.sysman.eml.jobs.JobStatusBean, oracle.sysman.emSDK.chart.ChartDataByKey" %>
<%@ taglib uri="/emSDK/jsp" prefix="emjsp" %>
<%-- The console's home page: what ConsoleHomeController put in the request. --%>
<%
  ConsoleHome home = (ConsoleHome) request.getAttribute("consoleHome");
  JobStatusBean jobs = home.getJobStatusBean();
  request.setAttribute("availability", home.getPieChartData());
%>
<html>
<head><title><%= request.getAttribute("header") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<h1><%= request.getAttribute("header") %></h1>
<p><%= home.getTimestamp() %></p>
<% if (home.getErrorMessage() != null) { %><p class="error"><%= home.getErrorMessage() %></p><% } %>
<% if (home.getInlineMessage() != null) { %><p class="<%= home.getInlineMessageType() %>"><%= home.getInlineMessage() %></p><% } %>
<form name="refForm" method="get" action="home">
  <select name="typeChoice">
<% oracle.cabo.ui.data.DataObjectList types = home.getTargetTypes();
   for (int i = 0; types != null && i < types.getLength(); i++) {
     oracle.cabo.ui.data.DataObject t = types.getItem(i);
     if (Boolean.FALSE.equals(t.selectValue(null, "rendered"))) continue; %>
    <option value="<%= t.selectValue(null, "value") %>"<%= String.valueOf(t.selectValue(null, "value")).equals(home.getSelectedTargetType()) ? " selected" : "" %>><%= t.selectValue(null, "text") %></option>
<% } %>
  </select>
  <input type="hidden" name="event" value="viewType"><input type="submit" value="Go">
</form>
<form name="searchForm" method="get" action="home">
  <input type="text" name="searchName"><input type="hidden" name="searchChoice" value="">
  <input type="hidden" name="event" value="search"><input type="submit" value="Search">
</form>
<h2><%= home.getTotalMonitoredTargetsString() %></h2>
<p><a href="<%= home.getTotalMonitoredTargetsDest() == null ? "targets" : home.getTotalMonitoredTargetsDest() %>"><%= home.getTotalMonitoredTargets() %></a>
<% if (home.getShowNumGroupTargets()) { %> <a href="<%= home.getNumGroupTargetsDest() %>"><%= home.getNumGroupTargets() %></a><% } %></p>
<h2><%= home.getAvailabilityString() %></h2>
<emjsp:emChart title="" chartType="pieChart" width="300" height="200">
  <emjsp:emChartBoundDataSource chartDataSourceBinding="availability@servletRequest"/>
  <emjsp:emChartColumn isKey="true" sourceIndex="0" displayLabel="Status"/>
  <emjsp:emChartColumn sourceIndex="1" displayLabel="Targets"/>
</emjsp:emChart>
<table class="availability">
<% Vector rows = home.getPieChartData().getData();
   for (int i = 0; i < rows.size(); i++) { ChartDataByKey row = (ChartDataByKey) rows.get(i); %>
  <tr><td><%= row.getKey() %></td><td><%= row.getData()[0] %></td></tr>
<% } %>
</table>
<h2><%= home.getAlertsString() %></h2>
<table class="alerts">
<% Object[][] alerts = { { "criticalImage", new Integer(home.getCritical()), home.getCriticalDest() },
     { "warningImage", new Integer(home.getWarning()), home.getWarningDest() },
     { "metricErrorImage", new Integer(home.getMetricError()), home.getMetricErrorDest() } };
   for (int i = 0; i < alerts.length; i++) { %>
  <tr><td><img src="<%= request.getAttribute((String) alerts[i][0]) %>" alt=""> <%= request.getAttribute(alerts[i][0] + "Desc") %></td>
    <td><% if (alerts[i][2] == null) { %><%= alerts[i][1] %><% } else { %><a href="<%= alerts[i][2] %>"><%= alerts[i][1] %></a><% } %></td></tr>
<% } %>
</table>
<% if (jobs != null) { %>
<h2><%= jobs.getJobHeaderString() %></h2>
<table class="jobs">
<% String[][] js = { { "Scheduled", jobs.getJobScheduled(), jobs.getJobScheduledDest() },
     { "Running", jobs.getJobRunning(), jobs.getJobRunningDest() },
     { jobs.getSuspendedLabel(), jobs.getJobSuspend(), jobs.getJobSuspendDest() },
     { jobs.getProblemLabel(), jobs.getJobProblems(), jobs.getJobProblemsDest() } };
   for (int i = 0; i < js.length; i++) { %>
  <tr><td><%= js[i][0] %></td><td><% if (js[i][2] == null) { %><%= js[i][1] %><% } else { %><a href="<%= js[i][2] %>"><%= js[i][1] %></a><% } %></td></tr>
<% } %>
</table>
<% } %>
<%
  ServletRenderingContext rc = new ServletRenderingContext(request, response, application);
  String[] nodes = { "EcmPatch", "EcmInv" };
  for (int i = 0; i < nodes.length; i++) {
    UINode node = (UINode) request.getAttribute(nodes[i]);
    if (node != null) { out.flush(); node.render(rc); }
  }
%>
<p><a href="<%= home.getReleaseNotesDest() %>">Release notes</a> <a href="<%= home.getMissingConfigLink() %>">Missing configuration</a></p>
</body>
</html>
