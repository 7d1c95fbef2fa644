<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A transaction's steps as the recorder control plays them back (TxnWizardController, event playback). --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title>Transaction</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<% showAll(out, request); %>
</body></html>
