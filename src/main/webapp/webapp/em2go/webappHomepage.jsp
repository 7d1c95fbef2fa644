<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The small-screen page of a web application (WebappHomepageHandler): its status and general metrics. --%>
<% oracle.sysman.emSDK.tgt.home.HomePageModel model = (oracle.sysman.emSDK.tgt.home.HomePageModel)request.getAttribute("viewModel");
   java.util.List gm = (java.util.List)request.getAttribute("generalMetrics"); %>
<html><head><title><%= model.getTargetDisplayName() %></title></head>
<body>
<h1><%= model.getTargetDisplayName() %></h1>
<p>Status <%= model.getStatusString() %>, updated <%= model.getLastUpdateTime() %></p>
<table><% for (int i = 0; gm != null && i < gm.size(); i++) { java.util.Map m = (java.util.Map)gm.get(i); %>
<tr><td><%= m.get("name") %></td><td><%= m.get("value") %></td></tr><% } %>
</table>
<p><a href="<%= request.getContextPath() %>/console/home">Home</a></p>
</body></html>
