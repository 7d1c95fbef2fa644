<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web application's beacons (TxnController): each with its state; add or remove them on targetBeaconsManage. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title>Beacons</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% showAll(out, request); %>
<a href="<%= request.getContextPath() %>/console/monitoring/beacon/targetBeaconsManage?target=<%= java.net.URLEncoder.encode(String.valueOf(request.getParameter("target")), "UTF-8") %>&amp;type=website&amp;prevpg=webapp/manageBeacons">Add or Remove</a>
</body></html>
