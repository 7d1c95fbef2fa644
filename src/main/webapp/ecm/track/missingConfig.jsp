<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.track.MissingConfigBean, oracle.sysman.eml.ecm.track.MissingConfigResultUI, oracle.sysman.eml.ecm.util.EcmUtil" %>
<%-- The hosts without a collected configuration (ecm.track.MissingConfigController): each one's problem,
     time and message (its details); Refresh collects the chosen host's, Refresh All opens the refresh wizard on all. --%>
<% MissingConfigBean bean = (MissingConfigBean)request.getAttribute("missingConfigBean");
   MissingConfigResultUI ui = bean.getUiDataSource();
   String title = EcmUtil.getTrkMsgBundle(request).getString("COLLECTION_STATUS"); %>
<html><head><title><%= title %></title></head>
<body>
<h1><%= title %></h1>
<form name="missingConfigForm" method="post" action="missingConfig">
<table border="1"><tr><th></th>
<% String[] names = ui.getColumnNames();
   for (int c = 0; c < names.length; c++) { %><th><%= names[c] %></th><% } %></tr>
<% for (int r = ui.getIndexOfFirstVisibleRow(); r < ui.getRowCount(); r++) { %>
<tr><td><input type="radio" name="missingConfigResult:selected" value="<%= r - ui.getIndexOfFirstVisibleRow() %>"></td>
<% for (int c = 0; c < names.length; c++) { String url = ui.getUrlAt(r, c); %>
<td><% if (url != null) { %><a href="<%= url %>"><%= ui.getDataAt(r, c) %></a><% } else { %><%= ui.getDataAt(r, c) %><% } %></td>
<% } %></tr>
<% } %>
</table>
<button type="submit" name="event" value="refresh">Refresh</button>
<button type="submit" name="event" value="refreshAll">Refresh All</button>
</form>
<a href="<%= bean.getLoaderErrors() %>">Loader errors</a> <a href="<%= bean.getMetricErrors() %>">Metric errors</a>
</body></html>
