<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- A beacon's ping or traceroute of a host, run by the beacon's agent (BeaconController). --%>
<% oracle.sysman.eml.beacon.data.BeaconPing bean = (oracle.sysman.eml.beacon.data.BeaconPing)request.getAttribute("defaultBean"); %>
<html><head><title><%= bean.getPingHostHdr() %></title></head>
<body>
<eml:pageLayout title="<%= bean.getTargetName() %>">
  <eml:inlineMessage errorTableKey="errTable" errorKey="errMsg"/>
  <eml:form name="pingForm" destination="<%= bean.getDestination() %>">
    <input type="hidden" name="target" value="<%= bean.getTargetName() %>"/>
    <input type="hidden" name="type" value="<%= bean.getTargetType() %>"/>
    <eml:textInput name="hostname" textProp="hostname"/>
    <eml:textInput name="numpackets" textProp="numPackets"/>
    <eml:textInput name="ttl" textProp="maxTtl"/>
    <eml:textInput name="timeout" textProp="timeout"/>
    <eml:submitButton name="event" text="Ping" value="event_ping"/>
    <eml:submitButton name="event" text="Traceroute" value="event_traceroute"/>
  </eml:form>
  <% if ("yes".equals(bean.getTblVisible())) { %><eml:table name="pingResults" dataSourceProp="resultTbl"/><% } %>
</eml:pageLayout>
</body></html>
