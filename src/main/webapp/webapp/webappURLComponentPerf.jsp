<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A J2EE URL's component performance (WebappURLComponentPerfHandler): the time of each servlet, JSP or EJB method it calls. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% showAll(out, request); %>
</body></html>
