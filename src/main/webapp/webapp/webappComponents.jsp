<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web application's components (WebappComponentsHandler): each member's availability, alerts and performance. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% show(out, "componentData", request.getAttribute("componentData"), 0); %>
<% show(out, "componentPerfData", request.getAttribute("componentPerfData"), 0); %>
<% show(out, "componentAvailData", request.getAttribute("componentAvailData"), 0); %>
</body></html>
