<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A beacon's transaction run once through its agent (BeaconController): ping, traceroute or URL test results. --%>
<%@ include file="/webapp/webappData.jspf" %>
<% oracle.sysman.eml.beacon.data.BeaconInteractive bean = (oracle.sysman.eml.beacon.data.BeaconInteractive)request.getAttribute("defaultBean"); %>
<html><head><title><%= esc(bean.getHeader()) %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<% showAll(out, request); %>
<form method="post" action="<%= esc(bean.getFormDestination()) %>">
<input type="hidden" name="target" value="<%= esc(bean.getTargetName()) %>"/>
<input type="hidden" name="type" value="<%= esc(bean.getTargetType()) %>"/>
<input type="hidden" name="transactionType" value="<%= esc(bean.getTransactionType()) %>"/>
<input type="hidden" name="mode" value="<%= esc(bean.getMode()) %>"/>
<input type="hidden" name="objId" value="<%= esc(bean.getObjectID()) %>"/>
<input type="hidden" name="transactionGuid" value="<%= esc(bean.getTransactionGUID()) %>"/>
<button type="submit" name="event" value="<%= esc(bean.getOkEvent()) %>"><%= esc(bean.getOkButtonLabel()) %></button>
</form>
</body></html>
