<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.beacon.data.BeaconRemove, oracle.cabo.ui.data.DataObjectList" %>
<%-- Removing a beacon (BeaconController): the web sites whose availability uses it, else on to the target removal. --%>
<% BeaconRemove bean = (BeaconRemove)request.getAttribute("defaultBean");
   DataObjectList rows = (DataObjectList)bean.getTableData().selectValue(null, "tableKey"); %>
<html><head><title><%= bean.getTargetName() %></title></head>
<body>
<h1><%= bean.getTargetName() %></h1>
<p class="error"><%= bean.getErrMsg() %></p>
<% if (rows != null) { %>
<table border="1"><tr><th><%= bean.getString("TARGET") %></th><th><%= bean.getString("TYPE") %></th></tr>
<% for (int i = 0; i < rows.getLength(); i++) { %>
<tr><td><a href="<%= rows.getItem(i).selectValue(null, "BeaconTargetLink") %>"><%= rows.getItem(i).selectValue(null, "BeaconTargetName") %></a></td>
<td><%= rows.getItem(i).selectValue(null, "BeaconTargetType") %></td></tr>
<% } %>
</table>
<% } %>
<a href="<%= bean.getOkBtnDest() %>">OK</a>
</body></html>
