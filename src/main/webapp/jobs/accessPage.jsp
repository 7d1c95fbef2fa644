<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*, oracle.sysman.eml.jobs.AccessTableDataSource" %>
<%-- The administrators and roles granted the job being created (AccessController): doAdd searches for more
     (jobs/addAccessPage), doRemove takes the chosen row off. --%>
<%!
  static String esc(Object o)
  {
    return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
%>
<%
  String ctx = request.getContextPath() + "/console/";
  AccessTableDataSource ds = (AccessTableDataSource) request.getAttribute("accessTableDataSource");
%>
<html>
<head><title>Access</title></head>
<body>
<h1>Access</h1>
<%@ include file="messages.jspf" %>
<div><a href="<%= ctx %>jobs/jobScheduleDef">Job</a></div>
<form method="post" action="<%= ctx %>jobs/accessPage">
<table border="1">
<tr><th></th><th>Name</th><th>Type</th><th>Access</th></tr>
<% for (int i = 0; ds != null && i < ds.getRowCount(); i++) { ds.getItem(i); %>
<tr><td><input type="radio" name="row" value="<%= i %>"></td><td><%= esc(ds.selectValue(null, "nameColumn")) %></td>
<td><%= esc(ds.selectValue(null, "typeColumn")) %></td><td><%= esc(ds.selectValue(null, "accessColumn")) %></td></tr>
<% } %>
</table>
<% if (ds != null && ds.isEditable()) { %>
  <button type="submit" name="event" value="doAdd">Add</button>
  <button type="submit" name="event" value="doRemove">Remove</button>
<% } %>
</form>
</body>
</html>
