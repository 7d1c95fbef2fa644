<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A transaction's collection sent to the web site's beacons (TxnWizardController): each beacon's result. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title>Transaction</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<% showAll(out, request); %>
</body></html>
