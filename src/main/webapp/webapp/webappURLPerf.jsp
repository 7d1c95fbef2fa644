<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web application's URL performance (WebappURLPerfHandler): its slowest J2EE URLs, its end-user and watch list URLs, related links. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% show(out, "urlPerfData", request.getAttribute("urlPerfData"), 0); %>
<% show(out, "urlRelatedLinksData", request.getAttribute("urlRelatedLinksData"), 0); %>
<% show(out, "showAllUrls", request.getAttribute("showAllUrls"), 0); %>
<% show(out, "editWatchlistLink", request.getAttribute("editWatchlistLink"), 0); %>
<% show(out, "endUserLinksData", request.getAttribute("endUserLinksData"), 0); %>
</body></html>
