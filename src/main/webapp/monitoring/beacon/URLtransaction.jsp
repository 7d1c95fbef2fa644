<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.beacon.data.TransactionDefinition, java.util.Map" %>
<%-- A beacon's URL transaction, created or edited (TransactionDefinitionController). --%>
<% TransactionDefinition bean = (TransactionDefinition)request.getAttribute("defaultBean");
   Map err = (Map)request.getAttribute("errTable"); %>
<html><head><title><%= bean.getHeaderAndTitle() %></title></head>
<body>
<h1><%= bean.getHeaderAndTitle() %></h1>
<% if (err != null && err.get("errMsg") != null) { %><p class="error"><%= err.get("errMsg") %></p><% } %>
<form method="post" action="<%= bean.getFormDestination() %>">
<input type="hidden" name="mode" value="<%= bean.getMode() %>"/>
<input type="hidden" name="transactionGuid" value="<%= bean.getTransactionGUID() == null ? "" : bean.getTransactionGUID() %>"/>
<h2><%= bean.getGeneralHeader() %></h2>
<div><label>Name</label><input type="text" name="transactionName" value="<%= bean.getTransactionName() == null ? "" : bean.getTransactionName() %>"/></div>
<div><label>URL</label><input type="text" name="url" value="<%= bean.getURL() == null ? "" : bean.getURL() %>"/></div>
<div><label>Interval</label><input type="text" name="interval" value="<%= bean.getInterval() == null ? "" : bean.getInterval() %>"/></div>
<div><label>Timeout</label><input type="text" name="timeout" value="<%= bean.getTimeout() == null ? "" : bean.getTimeout() %>"/></div>
<button type="submit" name="event" value="<%= bean.getApplyEvent() %>"><%= bean.getApplyButtonLabel() %></button>
<a href="<%= bean.getCancelButtonDestination() %>"><%= bean.getCancelButtonLabel() %></a>
</form>
</body></html>
