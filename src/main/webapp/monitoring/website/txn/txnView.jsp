<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web site's transaction (TxnWizardController, event View): its definition, steps and thresholds. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title>View Transaction</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<% showAll(out, request); %>
</body></html>
