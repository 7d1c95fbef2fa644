<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.target.GroupHomePageModel, oracle.cabo.ui.data.DataObject, oracle.cabo.ui.data.DataObjectList" %>
<%-- A group's members (GroupController): the members of a chosen type (typeChoice, event viewType), their status, alerts and policy violations. --%>
<%
  GroupHomePageModel model = (GroupHomePageModel)request.getAttribute("viewModel");
  DataObjectList tabs = (DataObjectList)request.getAttribute("subTabList");
  DataObject members = (DataObject)request.getAttribute("compositeMemberDetails");
  DataObjectList rows = members == null ? null : (DataObjectList)members.selectValue(null, "compositeMemberTableData");
  DataObjectList types = members == null ? null : (DataObjectList)members.selectValue(null, "targetTypes");
  String[] cols = { "targetName", "typeName", "availShortDesc", "warningCountName", "criticalCountName", "policyViolationsCountName" };
%>
<html>
<head><title><%= model.getTargetDisplayName() %></title></head>
<body>
<h1><%= model.getTargetDisplayName() %></h1>
<p><% for (int i = 0; tabs != null && i < tabs.getLength(); i++) { DataObject t = tabs.getItem(i); %>
<a href="<%= t.selectValue(null, "dest") %>"><%= t.selectValue(null, "name") %></a>
<% } %></p>
<form method="post" action="">
<select name="typeChoice"><% for (int i = 0; types != null && i < types.getLength(); i++) { DataObject t = types.getItem(i); %>
<option value="<%= t.selectValue(null, "value") %>"><%= t.selectValue(null, "text") %></option><% } %></select>
<button type="submit" name="event" value="viewType">Go</button>
<button type="submit" name="event" value="refresh">Refresh</button>
</form>
<% if (members != null && members.selectValue(null, "exceededMaxRowsErrMsg") != null) { %><p><%= members.selectValue(null, "exceededMaxRowsErrMsg") %></p><% } %>
<table border="1">
<tr><th>Name</th><th>Type</th><th>Status</th><th>Warning</th><th>Critical</th><th>Policy violations</th></tr>
<% for (int i = 0; rows != null && i < rows.getLength(); i++) { DataObject r = rows.getItem(i); %>
<tr><td><a href="<%= r.selectValue(null, "targetDest") %>"><%= r.selectValue(null, "targetName") %></a></td>
<% for (int k = 1; k < cols.length; k++) { Object v = r.selectValue(null, cols[k]); %><td><%= v == null ? "" : v %></td><% } %></tr>
<% } %>
</table>
</body>
</html>
