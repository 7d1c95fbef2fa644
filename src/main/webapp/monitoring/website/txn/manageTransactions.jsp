<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web site's transactions (TxnWizardController): each with its beacons and state; create, edit, remove, view. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= request.getAttribute("pageTitle") == null ? "Web Application" : request.getAttribute("pageTitle") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<%@ include file="/webapp/webappTabs.jspf" %>
<% showAll(out, request); %>
</body></html>
