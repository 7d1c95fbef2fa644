<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web application's transaction performance (WebappHomepageModel): its availability transaction, all its transactions on each beacon, the end-user links. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% show(out, "repTxnPerfBean", request.getAttribute("repTxnPerfBean"), 0); %>
<% show(out, "allTransactions", request.getAttribute("allTransactions"), 0); %>
<% show(out, "endUserLinksData", request.getAttribute("endUserLinksData"), 0); %>
<% show(out, "manageTransactionsLink", request.getAttribute("manageTransactionsLink"), 0); %>
<% show(out, "defineAvailabilityLink", request.getAttribute("defineAvailabilityLink"), 0); %>
</body></html>
