<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web application's administration (WebappAdminLinksBean): the links to its settings pages. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% show(out, "adminLinks", request.getAttribute("adminLinks"), 0); %>
<% show(out, "defineAvailabilityLink", request.getAttribute("defineAvailabilityLink"), 0); %>
<% show(out, "manageTransactionsLink", request.getAttribute("manageTransactionsLink"), 0); %>
<% show(out, "manageBeaconsLink", request.getAttribute("manageBeaconsLink"), 0); %>
<% show(out, "editWatchListLink", request.getAttribute("editWatchListLink"), 0); %>
<% show(out, "changeChronosStateLink", request.getAttribute("changeChronosStateLink"), 0); %>
<% show(out, "manageRegionsLink", request.getAttribute("manageRegionsLink"), 0); %>
<% show(out, "editWebappPropertiesLink", request.getAttribute("editWebappPropertiesLink"), 0); %>
<% show(out, "confOC4JLink", request.getAttribute("confOC4JLink"), 0); %>
<% show(out, "confWebcacheLink", request.getAttribute("confWebcacheLink"), 0); %>
</body></html>
