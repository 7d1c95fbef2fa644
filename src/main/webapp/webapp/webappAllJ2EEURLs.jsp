<%@ page contentType="text/html; charset=UTF-8" %>
<%-- All the J2EE URLs of a web application (WebappAllJ2EEURLsHandler) with their processing time breakdown. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% showAll(out, request); %>
</body></html>
