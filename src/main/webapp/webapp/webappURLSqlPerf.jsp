<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A J2EE URL's SQL performance (WebappURLComponentPerfHandler): each statement it runs with its fetch and execute times. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% showAll(out, request); %>
</body></html>
