<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.beacon.data.TargetBeaconsManage, java.util.Vector" %>
<%-- A web site's beacons and the others (BeaconController): the web site's list goes to the confirmation page. --%>
<% TargetBeaconsManage bean = (TargetBeaconsManage)request.getAttribute("defaultBean");
   Vector all = bean.getAllBeacons(), mine = bean.getTargetBeacons();
   StringBuffer items = new StringBuffer();
   for (int i = 0; i < mine.size(); i++) items.append(i == 0 ? "" : ";").append(mine.get(i)); %>
<html><head><title><%= bean.getShuttleHeader() %></title></head>
<body>
<h1><%= bean.getShuttleHeader() %></h1>
<form method="post" action="<%= bean.getFormDestStr() %>">
<table border="1"><tr><th><%= bean.getShuttleLeadingHeader() %></th><th><%= bean.getShuttleTrailingHeader() %></th></tr>
<tr><td><% for (int i = 0; i < all.size(); i++) { %><div><%= all.get(i) %></div><% } %></td>
<td><% for (int i = 0; i < mine.size(); i++) { %><div><%= mine.get(i) %></div><% } %></td></tr></table>
<input type="text" name="tgtBeacons:trailing:items" value="<%= items %>"/>
<button type="submit"><%= bean.getOkBtnStr() %></button>
<a href="<%= bean.getCancelBtnDestStr() %>"><%= bean.getCancelBtnStr() %></a>
</form>
</body></html>
