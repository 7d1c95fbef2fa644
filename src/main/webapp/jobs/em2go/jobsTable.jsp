<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Hashtable, java.util.Iterator, java.util.Vector, oracle.cabo.ui.data.DataObject" %>
<%-- The small-screen jobs list (handler jobs/em2go/jobsTable, JobsControllerEm2go): the executions
     that JobsListBeanEm2go read, each linking to its results page (jobs/em2go/results). --%>
<%
  String ctx = request.getContextPath();
  Hashtable errors = (Hashtable)request.getAttribute("errors");
  Vector rows = (Vector)request.getAttribute("tableData");
  String[] cols = { "jobName", "jobType", "jobOwner", "jobStatus", "schedDate", "compDate" };
%>
<html>
<head><title><%= request.getAttribute("_emSDK_PageTitle") %></title></head>
<body>
<h1><%= request.getAttribute("header") %></h1>
<% for (Iterator it = errors == null ? null : errors.values().iterator(); it != null && it.hasNext(); ) { %><p class="error"><%= it.next() %></p><% } %>
<% if (rows == null || rows.isEmpty()) { %><p><%= request.getAttribute("alternateText") %></p><% } else { %>
<table border="1">
<tr><th>Name</th><th>Type</th><th>Owner</th><th>Status</th><th>Scheduled</th><th>Completed</th></tr>
<% for (int i = 0; i < rows.size(); i++) { if (!(rows.get(i) instanceof DataObject)) continue; DataObject r = (DataObject)rows.get(i); %>
<tr><td><a href="<%= r.selectValue(null, "jobDest") %>"><%= r.selectValue(null, "jobName") %></a></td>
<% for (int c = 1; c < cols.length; c++) { %><td><%= r.selectValue(null, cols[c]) %></td><% } %></tr>
<% } %>
</table>
<% } %>
<p><a href="<%= ctx %>/console/home">Home</a>
 <a href="<%= ctx %><%= request.getAttribute("em2go_logout") %>">Logout</a></p>
</body>
</html>
