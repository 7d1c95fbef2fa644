<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web application's home page (WebappHomepageModel): its general metrics, its availability transaction on the web site and its beacons, and its components. --%>
<% java.util.List gm = (java.util.List)request.getAttribute("generalMetrics");
   oracle.sysman.eml.chronos.data.TxnPerformanceDetails rep = (oracle.sysman.eml.chronos.data.TxnPerformanceDetails)request.getAttribute("repTxnPerfBean");
   oracle.sysman.emSDK.data.TableUIDataSource tbl = rep == null ? null : rep.getRepTxnDataSource(); %>
<html><head><title>Web Application</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="webappTabs.jspf" %>
<h2>General</h2>
<table><% for (int i = 0; gm != null && i < gm.size(); i++) { java.util.Map m = (java.util.Map)gm.get(i); %>
<tr><td><%= m.get("name") %></td><td><% if (m.get("link") != null) { %><a href="<%= m.get("link") %>"><%= m.get("value") %></a><% } else { %><%= m.get("value") %><% } %></td></tr><% } %>
</table>
<% if (rep != null) { %><h2><%= rep.getTxnNameHeader() %></h2>
<%@ include file="webappTable.jspf" %>
<p><a href="<%= rep.getTxnViewDest() %>">View the transaction</a></p><% } %>
</body></html>
