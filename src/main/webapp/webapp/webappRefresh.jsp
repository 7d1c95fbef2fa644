<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Refreshes a web application page (WebappRefreshHandler): with goto it goes back to that page with fresh data. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% showAll(out, request); %>
</body></html>
