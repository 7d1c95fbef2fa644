<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.csa.NetworkDetailsBean" %>
<%-- A client's network and browser (ecm.csa.NetworkDetailsController). --%>
<% NetworkDetailsBean b = (NetworkDetailsBean)request.getAttribute("networkDetailsBean"); %>
<html><head><title>Network and Browser: <%= b.getClientName() %></title></head>
<body>
<a href="<%= b.getBreadDest() %>"><%= b.getBreadText() %></a>
<h1>Network and Browser: <%= b.getClientName() %></h1>
<p>Collected <%= b.getCapturedTime() %></p>
<h2><a name="NETWORK">Network</a></h2>
<p>Address <%= b.getIpAddress() %>, effective address <%= b.getEffIPAddress() %>, subnet <%= b.getSubnet() %>,
 latency <%= b.getLatency() %>, bandwidth <%= b.getBandwidth() %></p>
<h2><a name="BROWSER">Browser</a></h2>
<p><%= b.getBrowser() %>, JVM <%= b.getJvm() %>, proxy <%= b.getProxy() %> (exceptions <%= b.getBrowserProxyExceptions() %>),
 cache <%= b.getBrowserCacheSize() %> (updated <%= b.getBrowserCacheUpdateFrequency() %>)</p>
</body></html>
