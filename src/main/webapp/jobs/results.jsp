<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*, oracle.sysman.eml.jobs.SummaryBean, oracle.sysman.eml.jobs.LogsBean, oracle.cabo.ui.data.DictionaryData" %>
<%-- A job's execution (ResultsController): its summary (SummaryBean), its steps (LogsBean) linking
     to their logs (jobs/stepLog), the tabs the job type shows, and the operations its buttons
     allowed (confirm..., then do... on this page). --%>
<%!
  static String esc(Object o)
  {
    return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
  static void rows(JspWriter out, Vector v) throws java.io.IOException
  {
    for (int i = 0; v != null && i < v.size(); i++)
    {
      DictionaryData d = (DictionaryData) v.get(i);
      Object dest = d.get("dest");
      out.print("<tr><th>" + esc(d.get("label")) + "</th><td>" + (dest == null ? esc(d.get("text"))
        : "<a href=\"" + esc(dest) + "\">" + esc(d.get("text")) + "</a>") + "</td></tr>\n");
    }
  }
%>
<%
  String ctx = request.getContextPath() + "/console/";
  SummaryBean sum = (SummaryBean) request.getAttribute("jobSummaryBean");
  LogsBean logs = (LogsBean) request.getAttribute("jobLogsBean");
  String execId = sum == null ? request.getParameter("execId") : sum.getExecutionId();
%>
<html>
<head><title><%= esc(request.getAttribute("header")) %></title></head>
<body>
<h1><%= esc(request.getAttribute("header")) %></h1>
<%@ include file="messages.jspf" %>
<div><a href="<%= ctx %>jobs/jobsTable">Job Activity</a>
<% if (Boolean.TRUE.equals(request.getAttribute("showResults"))) { %> <a href="<%= esc(request.getAttribute("resPage")) %>">Results</a><% } %>
<% if (Boolean.TRUE.equals(request.getAttribute("showSummary"))) { %> <a href="<%= esc(request.getAttribute("sumPage")) %>">Summary</a><% } %>
<% if (Boolean.TRUE.equals(request.getAttribute("showLogs"))) { %> <a href="<%= esc(request.getAttribute("logsPage")) %>">Logs</a><% } %></div>
<% if (sum != null && sum.getDoesJobExist()) { %>
<table border="1">
<tr><th>Name</th><td><%= esc(sum.getJobName()) %></td></tr>
<tr><th>Status</th><td><%= esc(sum.getNLSStatus()) %></td></tr>
<tr><th>Targets</th><td><%= esc(sum.getTargetString()) %></td></tr>
<% rows(out, sum.getGeneralInfo()); rows(out, sum.getStatusInfo()); if (sum.getRenderParams()) rows(out, sum.getParamInfo()); %>
</table>
<% } %>
<% if (logs != null) { %>
<table border="1">
<tr><th>Step</th><th>Targets</th><th>Status</th><th>Started</th><th>Ended</th><th>Elapsed (s)</th></tr>
<% for (Iterator i = logs.getRowData().iterator(); i.hasNext(); ) { DictionaryData r = (DictionaryData) i.next(); %>
<tr><td><a href="<%= esc(r.get("stepLogPage")) %>"><%= esc(r.get("stepName")) %></a></td><td><%= esc(r.get("stepTargets")) %></td>
<td><%= esc(r.get("jobStatus")) %></td><td><%= esc(r.get("startDate")) %></td><td><%= esc(r.get("endDate")) %></td><td><%= esc(r.get("runTime")) %></td></tr>
<% } %>
</table>
<% } %>
<form method="post" action="<%= ctx %>jobs/results">
  <input type="hidden" name="execId" value="<%= esc(execId) %>">
  <a href="<%= ctx %>jobs/runDetails?execId=<%= esc(execId) %>&amp;jobName=<%= esc(request.getAttribute("jobName")) %>&amp;schedDate=<%= esc(request.getAttribute("schedDate")) %>">Run details</a>
<% if (!Boolean.FALSE.equals(request.getAttribute("canStop"))) { %>  <button type="submit" name="event" value="confirmStop">Stop</button>
<% } if (!Boolean.FALSE.equals(request.getAttribute("canDelete"))) { %>  <button type="submit" name="event" value="confirmDelete">Delete</button>
<% } %>
</form>
</body>
</html>
