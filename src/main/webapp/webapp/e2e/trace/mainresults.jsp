<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.webapp.e2e.data.TraceResultsOverview, oracle.cabo.ui.data.DataObject, oracle.cabo.ui.data.DataObjectList" %>
<%-- A played back transaction's trace (TraceController): each URL's time on the servlets and pages, EJBs and JDBC, with links to their details. --%>
<% TraceResultsOverview o = (TraceResultsOverview)request.getAttribute("e2ePlaybackData"); %>
<html><head><title><%= request.getAttribute("_emSDK_PageTitle") %></title></head>
<body>
<h1><%= request.getAttribute("_emSDK_PageTitle") %></h1>
<% if (o != null) {
     if (o.getErrorMessage() != null) { %><p class="error"><%= o.getErrorMessage() %></p><% }
     if (o.getWarnMessage() != null) { %><p class="warning"><%= o.getWarnMessage() %></p><% }
     if (o.getTraceResults() != null) { %>
<table>
<tr><th>ECID</th><td><%= o.getTraceResults().getECID() %></td></tr>
<tr><th>URLs</th><td><%= o.getNumberOfUrls() %></td></tr>
<tr><th>Total response time (ms)</th><td><%= o.getTotalRespTime() %></td></tr>
<tr><th>Server time (ms)</th><td><%= o.getTotalServerTime() %></td></tr>
<tr><th>Network time (ms)</th><td><%= o.getTotalNetworkTime() %></td></tr>
<tr><th>Maximum response time (ms)</th><td><%= o.getMaxResponseTime() %></td></tr>
<tr><th><a href="<%= o.getSvltDetailsLink() %>">Servlets and JSPs (ms)</a></th><td><%= o.getTotalSvltJSPTime() %></td></tr>
<tr><th><a href="<%= o.getEjbDetailsLink() %>">EJBs (ms)</a></th><td><%= o.getTotalEJBTime() %></td></tr>
<tr><th><a href="<%= o.getJdbcDetailsLink() %>">JDBC (ms)</a></th><td><%= o.getTotalJDBCTime() %></td></tr>
</table>
<%   DataObject table = o.getTableData();
     DataObjectList rows = table == null ? null : (DataObjectList)table.selectValue(null, "tableDataKey");
     if (rows != null) { %>
<table border="1"><tr><th>#</th><th>URL</th><th>Server (ms)</th><th>Servlets and JSPs (ms)</th><th>EJBs (ms)</th><th>JDBC (ms)</th></tr>
<%     for (int i = 0; i < rows.getLength(); i++) { DataObject r = rows.getItem(i); %>
<tr><td><%= r.selectValue(null, "execSeqKey") %></td><td><%= r.selectValue(null, "urlKey") %></td>
<td><%= r.selectValue(null, "totalServRespKey") %></td><td><%= r.selectValue(null, "svltJSPTimeKey") %></td>
<td><%= r.selectValue(null, "ejbTimeKey") %></td><td><%= r.selectValue(null, "jdbcTimeKey") %></td></tr>
<%     } %>
</table>
<%   }
     }
   } %>
</body></html>
