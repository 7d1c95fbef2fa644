<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.cabo.ui.data.DataObject, oracle.cabo.ui.data.DataObjectList, oracle.sysman.emSDK.nav.Link, oracle.sysman.eml.home.em2go.ConsoleHomeEm2go" %>
<%-- The small-screen console's home page (handler "home", ConsoleHomeController, for a small-screen
     browser): what ConsoleHomeEm2go computed; its forms post the handler's events viewType and search. --%>
<%
  ConsoleHomeEm2go home = (ConsoleHomeEm2go)request.getAttribute("consoleHome");
  String ctx = request.getContextPath();
  String[][] rows = {
    { "Up", home.getTargetsUp(), home.getTargetsUpDest() },
    { "Down", home.getTargetsDown(), home.getTargetsDownDest() },
    { "Unknown", home.getShowTargetsUnknown() ? home.getTargetsUnknown() : null, home.getTargetsUnknownDest() },
    { "Blacked Out", home.getShowTargetsBlackedOut() ? home.getTargetsBlackedOut() : null, home.getTargetsBlackedOutDest() },
    { (String)request.getAttribute("criticalImageDesc"), String.valueOf(home.getCritical()), home.getCriticalDest() },
    { (String)request.getAttribute("warningImageDesc"), String.valueOf(home.getWarning()), home.getWarningDest() },
    { (String)request.getAttribute("metricErrorImageDesc"), String.valueOf(home.getMetricError()), home.getMetricErrorDest() } };
%>
<html>
<head><title><%= request.getAttribute("_emSDK_PageTitle") %></title></head>
<body>
<h1><%= home.getHeader() %></h1>
<% if ("errNode".equals(home.getNodeValue())) { %><p class="error"><%= home.getErrorMessage() %></p><% } %>
<% if (home.getInlineMessage() != null) { %><p class="<%= home.getInlineMessageType() %>"><%= home.getInlineMessage() %></p><% } %>
<form method="post" action="<%= ctx %>/console/home">
  <select name="typeChoice">
<% DataObjectList types = home.getTargetTypes();
   for (int i = 0; types != null && i < types.getLength(); i++) { DataObject t = types.getItem(i);
     if (Boolean.FALSE.equals(t.selectValue(null, "rendered"))) continue; %>
    <option value="<%= t.selectValue(null, "value") %>"<%= String.valueOf(t.selectValue(null, "value")).equals(String.valueOf(home.getSelectedTargetType())) ? " selected" : "" %>><%= t.selectValue(null, "text") %></option>
<% } %>
  </select>
  <button type="submit" name="event" value="viewType">Go</button>
</form>
<table>
<tr><th>Monitored Targets</th><td><% if (home.getTotalMonitoredTargetsDest() != null) { %><a href="<%= home.getTotalMonitoredTargetsDest() %>"><%= home.getTotalMonitoredTargets() %></a><% } else { %><%= home.getTotalMonitoredTargets() %><% } %></td></tr>
<% for (int i = 0; i < rows.length; i++) { if (rows[i][1] == null) continue; %>
<tr><th><%= rows[i][0] %></th><td><% if (rows[i][2] != null && !"0".equals(rows[i][1])) { %><a href="<%= rows[i][2].startsWith("/") ? rows[i][2] : ctx + "/console/" + rows[i][2] %>"><%= rows[i][1] %></a><% } else { %><%= rows[i][1] %><% } %></td></tr>
<% } %>
</table>
<form method="post" action="<%= ctx %>/console/home">
  <label>Search</label>
  <select name="searchChoice">
<% for (int i = 0; types != null && i < types.getLength(); i++) { DataObject t = types.getItem(i); %>
    <option value="<%= t.selectValue(null, "value") %>"><%= t.selectValue(null, "text") %></option>
<% } %>
  </select>
  <input type="text" name="searchName" value="">
  <button type="submit" name="event" value="search">Go</button>
</form>
<ul>
<% Link[] folders = home.getGlobalFolders();
   for (int i = 0; folders != null && i < folders.length; i++) { if (folders[i] == null || !folders[i].isRendered()) continue; %>
  <li><a href="<%= ctx %>/console/<%= folders[i].getDestination() %>"><%= folders[i].getText() %></a></li>
<% } %>
</ul>
<p><a href="<%= ctx %>/console/em2go/aboutApplication">About</a>
 <a href="<%= ctx %><%= request.getAttribute("em2go_logout") %>">Logout</a></p>
</body>
</html>
