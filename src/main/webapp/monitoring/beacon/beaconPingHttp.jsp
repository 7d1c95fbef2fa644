<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A beacon's test of a URL, run by the beacon's agent (BeaconController): response times and content. --%>
<%@ include file="/webapp/webappData.jspf" %>
<% oracle.sysman.eml.beacon.data.BeaconPingHttp bean = (oracle.sysman.eml.beacon.data.BeaconPingHttp)request.getAttribute("defaultBean"); %>
<html><head><title><%= esc(bean.getPingHttpHdr()) %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<form method="post" action="<%= esc(bean.getDestination()) %>">
<input type="hidden" name="target" value="<%= esc(bean.getTargetName()) %>"/>
<input type="hidden" name="type" value="<%= esc(bean.getTargetType()) %>"/>
<div><label>URL <input type="text" name="url" value="<%= esc(request.getParameter("url") == null ? "" : request.getParameter("url")) %>"/></label></div>
<div><label>Realm <input type="text" name="authrealm"/></label> <label>User <input type="text" name="authuser"/></label>
<label>Password <input type="password" name="authpwd"/></label></div>
<button type="submit" name="event" value="event_http_ping">Test</button>
</form>
<% showAll(out, request); %>
</body></html>
