<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A beacon's transaction removed (TransactionDefinitionController): its confirmation, or why it failed. --%>
<%@ include file="/webapp/webappData.jspf" %>
<% oracle.sysman.eml.beacon.data.TransactionDeletionStatus bean = (oracle.sysman.eml.beacon.data.TransactionDeletionStatus)request.getAttribute("defaultBean"); %>
<html><head><title><%= esc(bean.getHeaderAndTitle()) %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<h1><%= esc(bean.getHeaderAndTitle()) %></h1>
<% show(out, "message", request.getAttribute("messageTable") != null ? request.getAttribute("messageTable") : request.getAttribute("errTable"), 0); %>
<form method="post" action="<%= esc(bean.getFormDestination()) %>">
<input type="hidden" name="target" value="<%= esc(bean.getTargetName()) %>"/>
<input type="hidden" name="type" value="<%= esc(bean.getTargetType()) %>"/>
<input type="hidden" name="transactionGuid" value="<%= esc(bean.getTransactionGUID()) %>"/>
<% if (bean.getOkEvent() != null && bean.getOkEvent().length() > 0) { %><button type="submit" name="event" value="<%= esc(bean.getOkEvent()) %>"><%= esc(bean.getOkButtonLabel()) %></button><% } %>
<a href="<%= esc(bean.getButtonDestination()) %>"><%= esc(bean.getButtonLabel()) %></a>
</form>
</body></html>
