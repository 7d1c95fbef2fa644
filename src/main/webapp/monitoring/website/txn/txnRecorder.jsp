<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The transaction recorder's page (TxnWizardController): the recorder control's settings. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title>Transaction</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<% showAll(out, request); %>
</body></html>
