<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*, oracle.sysman.eml.jobs.SummaryBean, oracle.sysman.eml.jobs.LogsBean, oracle.cabo.ui.data.DictionaryData" %>
<%-- The small-screen page of a job's execution (ResultsControllerEm2go): its summary (SummaryBean),
     its steps (LogsBean) linking to their small-screen logs (jobs/em2go/stepLog), and the job
     actions it offers (jobAction: the option chosen with confirm..., then do... on this page). --%>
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
      out.print("<tr><th>" + esc(d.get("label")) + "</th><td>" + esc(d.get("text")) + "</td></tr>\n");
    }
  }
%>
<%
  String ctx = request.getContextPath() + "/console/";
  SummaryBean sum = (SummaryBean) request.getAttribute("jobSummaryBean");
  LogsBean logs = (LogsBean) request.getAttribute("jobLogsBean");
  String execId = sum == null ? request.getParameter("execId") : sum.getExecutionId();
  String[] actions = (String[]) request.getAttribute("jobAction");
%>
<html>
<head><title><%= esc(request.getAttribute("header")) %></title></head>
<body>
<h1><%= esc(request.getAttribute("header")) %></h1>
<%@ include file="../messages.jspf" %>
<% if (sum != null && sum.getDoesJobExist()) { %>
<table border="1">
<tr><th>Name</th><td><%= esc(sum.getJobName()) %></td></tr>
<tr><th>Status</th><td><%= esc(sum.getNLSStatus()) %></td></tr>
<tr><th>Targets</th><td><%= esc(sum.getTargetString()) %></td></tr>
<% rows(out, sum.getGeneralInfo()); rows(out, sum.getStatusInfo()); %>
</table>
<% } %>
<% if (logs != null) { %>
<table border="1">
<tr><th>Step</th><th>Targets</th><th>Status</th><th>Started</th><th>Ended</th></tr>
<% for (Iterator i = logs.getRowData().iterator(); i.hasNext(); ) { DictionaryData r = (DictionaryData) i.next(); %>
<tr><td><a href="<%= esc(r.get("stepLogEm2goPage")) %>"><%= esc(r.get("stepName")) %></a></td><td><%= esc(r.get("stepTargets")) %></td>
<td><%= esc(r.get("jobStatus")) %></td><td><%= esc(r.get("startDate")) %></td><td><%= esc(r.get("endDate")) %></td></tr>
<% } %>
</table>
<% } %>
<form method="post" action="<%= ctx %>jobs/em2go/results">
  <input type="hidden" name="execId" value="<%= esc(execId) %>">
  <input type="hidden" name="jobName" value="<%= esc(request.getAttribute("jobName")) %>">
  <select name="optionChoice">
<% for (int i = 0; actions != null && i < actions.length; i++) { %>    <option value="<%= actions[i] %>"><%= actions[i].charAt(11) + actions[i].substring(12, actions[i].length() - 7).toLowerCase() %></option>
<% } %>  </select>
  <button type="submit" name="event" value="gotoEm2go">Go</button>
</form>
<p><a href="<%= ctx %>jobs/em2go/jobsTable">Jobs</a> <a href="<%= ctx %>home">Home</a></p>
</body>
</html>
