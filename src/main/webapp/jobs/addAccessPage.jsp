<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*, oracle.sysman.eml.jobs.AddAccessTableDataSource" %>
<%-- Administrators and roles to grant the job (AccessController): doSearch finds them by name and type
     (0 administrators, 1 roles, 2 both), doSelect adds the chosen ones and returns to jobs/accessPage. --%>
<%!
  static String esc(Object o)
  {
    return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
%>
<%
  String ctx = request.getContextPath() + "/console/";
  AddAccessTableDataSource ds = (AddAccessTableDataSource) request.getAttribute("addAccessTableDataSource");
  Object type = ds == null ? null : ds.selectValue(null, "searchType");
%>
<html>
<head><title>Add Administrators and Roles</title></head>
<body>
<h1>Add Administrators and Roles</h1>
<%@ include file="messages.jspf" %>
<form method="post" action="<%= ctx %>jobs/addAccessPage">
  <div><label>Name</label><input type="text" name="searchName" value="<%= esc(ds == null ? null : ds.selectValue(null, "searchName")) %>">
  <select name="searchType">
<% String[] types = { "Administrators", "Roles", "All" };
   for (int t = 0; t < types.length; t++) { %>
    <option value="<%= t %>"<%= String.valueOf(t).equals(String.valueOf(type)) ? " selected" : "" %>><%= types[t] %></option>
<% } %>
  </select>
  <button type="submit" name="event" value="doSearch">Go</button></div>
<table border="1">
<tr><th></th><th>Name</th><th>Type</th></tr>
<% for (int i = 0; ds != null && i < ds.getRowCount(); i++) { ds.getItem(i); %>
<tr><td><input type="checkbox" name="selected" value="<%= i %>"></td><td><%= esc(ds.selectValue(null, "nameColumn")) %></td>
<td><%= esc(ds.selectValue(null, "typeColumn")) %></td></tr>
<% } %>
</table>
  <button type="submit" name="event" value="doSelect">Select</button>
</form>
</body>
</html>
