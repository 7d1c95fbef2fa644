<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.track.MissingConfigBean, oracle.sysman.eml.ecm.track.MissingConfigResultUI" %>
<%-- The hosts missing configuration data (ecm.track.MissingConfigController): each host, its problem,
     time and message (leading to the message's page); Refresh collects the chosen host's configuration. --%>
<% MissingConfigBean bean = (MissingConfigBean)request.getAttribute("missingConfigBean");
   MissingConfigResultUI ui = bean.getUiDataSource();
   String[] cols = ui.getColumnNames(); %>
<html><head><title>Hosts Missing Configuration</title></head>
<body>
<h1>Hosts Missing Configuration</h1>
<form name="missingConfigForm" method="post" action="<%= bean.getServletContextPath("/ecm/track/missingConfig") %>">
<table border="1"><tr><th></th><% for (int c = 0; c < cols.length; c++) { %><th><%= cols[c] %></th><% } %></tr>
<% for (int r = 0; r < ui.getRowCount(); r++) { %>
<tr><td><input type="radio" name="missingConfigResult:selected" value="<%= r %>"></td>
<% for (int c = 0; c < cols.length; c++) { String url = ui.getUrlAt(r, c); Object v = ui.getDataAt(r, c); %>
<td><% if (url != null) { %><a href="<%= url %>"><%= v %></a><% } else { %><%= v %><% } %></td>
<% } %></tr>
<% } %>
</table>
<% if ("true".equals(request.getAttribute("enableButtons"))) { %>
<button type="submit" name="event" value="refresh">Refresh</button>
<button type="submit" name="event" value="refreshAll">Refresh All</button>
<% } %>
</form>
</body></html>
