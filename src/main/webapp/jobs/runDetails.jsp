<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*, oracle.sysman.eml.jobs.ExecutionsInRunBean, oracle.cabo.ui.data.DictionaryData" %>
<%-- A run of a job (RunDetailsController): its executions, one a target (ExecutionsInRunBean), each
     linking to its execution's page (jobs/results). --%>
<%!
  static String esc(Object o)
  {
    return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
%>
<%
  String ctx = request.getContextPath() + "/console/";
  ExecutionsInRunBean run = (ExecutionsInRunBean) request.getAttribute("jobExecutionsInRunBean");
%>
<html>
<head><title><%= esc(request.getAttribute("header")) %></title></head>
<body>
<h1><%= esc(request.getAttribute("header")) %></h1>
<%@ include file="messages.jspf" %>
<div><a href="<%= ctx %>jobs/jobsTable">Job Activity</a></div>
<table border="1">
<tr><th>Targets</th><th>Status</th><th>Started</th><th>Ended</th><th>Elapsed (s)</th></tr>
<% for (Iterator i = run == null ? Collections.EMPTY_LIST.iterator() : run.getRowData().iterator(); i.hasNext(); ) { DictionaryData r = (DictionaryData) i.next(); %>
<tr><td><a href="<%= esc(r.get("resPage")) %>"><%= esc(r.get("jobTarget")) %></a></td><td><%= esc(r.get("jobStatus")) %></td>
<td><%= esc(r.get("startDate")) %></td><td><%= esc(r.get("endDate")) %></td><td><%= esc(r.get("runTime")) %></td></tr>
<% } %>
</table>
</body>
</html>
