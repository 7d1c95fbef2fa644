<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A J2EE URL's call stack (WebappProcessingDetailsHandler): the servlets, JSPs, EJB methods and SQL it calls, with their times. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% showAll(out, request); %>
</body></html>
