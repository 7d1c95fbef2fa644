<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.beacon.data.TransactionDefinition, java.util.Map" %>
<%-- A beacon's host (ping) transaction, created or edited (TransactionDefinitionController). --%>
<% TransactionDefinition bean = (TransactionDefinition)request.getAttribute("defaultBean");
   Map err = (Map)request.getAttribute("errTable"); %>
<%! static String v(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<html><head><title><%= bean.getHeaderAndTitle() %></title></head>
<body>
<h1><%= bean.getHeaderAndTitle() %></h1>
<% if (err != null && err.get("errMsg") != null) { %><p class="error"><%= err.get("errMsg") %></p><% } %>
<form method="post" action="<%= bean.getFormDestination() %>">
<input type="hidden" name="target" value="<%= v(bean.getTargetName()) %>"/>
<input type="hidden" name="type" value="<%= v(bean.getTargetType()) %>"/>
<input type="hidden" name="mode" value="<%= bean.getMode() %>"/>
<input type="hidden" name="transactionGuid" value="<%= v(bean.getTransactionGUID()) %>"/>
<h2><%= bean.getGeneralHeader() %></h2>
<div><label>Name</label><input type="text" name="transactionName" value="<%= v(bean.getTransactionName()) %>"/></div>
<div><label>Host</label><input type="text" name="ipAddress" value="<%= v(bean.getIPAddress()) %>"/></div>
<div><label>Interval</label><input type="text" name="interval" value="<%= v(bean.getInterval()) %>"/></div>
<div><label>Timeout</label><input type="text" name="timeout" value="<%= v(bean.getTimeout()) %>"/></div>
<h2><%= bean.getAdvancedHeader() %></h2>
<div><label>Packets</label><input type="text" name="numberOfPackets" value="<%= v(bean.getNumberOfPackets()) %>"/></div>
<div><label>Maximum time to live</label><input type="text" name="maximumTimeToLive" value="<%= v(bean.getMaximumTimeToLive()) %>"/></div>
<h2><%= bean.getThresholdsHeader() %></h2>
<div><label>Packet loss warning</label><input type="text" name="IPThresholdsTable:packetsWarningThreshold:1" value="<%= v(bean.getPacketLossWarningThreshold()) %>"/></div>
<div><label>Packet loss critical</label><input type="text" name="IPThresholdsTable:packetsCriticalThreshold:1" value="<%= v(bean.getPacketLossCriticalThreshold()) %>"/></div>
<button type="submit" name="event" value="<%= bean.getApplyEvent() %>"><%= bean.getApplyButtonLabel() %></button>
<a href="<%= bean.getCancelButtonDestination() %>"><%= bean.getCancelButtonLabel() %></a>
</form>
</body></html>
