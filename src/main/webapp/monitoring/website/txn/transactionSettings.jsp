<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A transaction's collection settings on the web site's agent and each beacon (TxnWizardController): interval and thresholds. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title>Transaction Settings</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<% showAll(out, request); %>
</body></html>
