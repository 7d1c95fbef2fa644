<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web site's system components: each member with its availability and alerts (WebappComponentData over the web site's members). --%>
<%@ include file="/webapp/webappData.jspf" %>
<% oracle.sysman.emSDK.svlt.PageInfo pi = (oracle.sysman.emSDK.svlt.PageInfo)request.getAttribute("oracle.sysman.emSDK.svlt.PageInfo");
   Object data = null;
   String error = null;
   try { data = new oracle.sysman.eml.webapp.data.WebappComponentData(pi, oracle.sysman.eml.webapp.data.Webapp.getWebapp(pi)); }
   catch (Exception e) { error = e.getMessage(); } %>
<html><head><title>Web Site: System Components</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<h1>System Components: <%= esc(pi.getProperties().get("target")) %></h1>
<% if (error != null) { %><p class="error"><%= esc(error) %></p><% } %>
<% show(out, "components", data, 0); %>
</body></html>
