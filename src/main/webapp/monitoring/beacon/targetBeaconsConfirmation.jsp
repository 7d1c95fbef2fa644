<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web site's beacons changed (BeaconController): each beacon added, removed or kept, and the result of telling its agent. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title>Beacons</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<% showAll(out, request); %>
</body></html>
