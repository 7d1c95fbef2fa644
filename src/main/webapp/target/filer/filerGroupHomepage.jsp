<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.List, java.util.Map, oracle.sysman.emSDK.tgt.home.SubTabs, oracle.sysman.eml.target.filer.FilerGroupHomePageModel" %>
<%-- A filer group's home page (FilerGroupHomePageHandler): its sub tabs, its filers' volume and qtree capacity, related links. --%>
<%
  FilerGroupHomePageModel model = (FilerGroupHomePageModel)request.getAttribute("viewModel");
  SubTabs subTabs = (SubTabs)request.getAttribute("subTabs");
  List tabs = subTabs == null ? null : subTabs.getSubTabs();
  List links = (List)request.getAttribute("relatedLinks");
%>
<html>
<head><title><%= model == null ? "" : model.getTargetDisplayName() %></title></head>
<body>
<% if (model != null) { %>
<h1><%= model.getTargetDisplayName() %></h1>
<p><% for (int i = 0; tabs != null && i < tabs.size(); i++) { Map t = (Map)tabs.get(i); %>
<a href="<%= t.get("link") %>"><%= t.get("name") %></a>
<% } %></p>
<table>
<tr><th>Volume capacity</th><td><%= model.getVolumeCapacityTotal() %></td></tr>
<tr><th>Volume used</th><td><%= model.getVolumeUsedTotal() %></td></tr>
<tr><th>Qtree limit</th><td><%= model.getQtreeCapacityLimit() %></td></tr>
<tr><th>Qtree used</th><td><%= model.getQtreeCapacityUsed() %></td></tr>
<tr><th>Last updated</th><td><%= model.getLastUpdateTime() %> <a href="<%= model.getRefreshLink() %>">Refresh</a></td></tr>
</table>
<p><% for (int i = 0; links != null && i < links.size(); i++) { Map l = (Map)links.get(i); %>
<a href="<%= l.get("link") %>"><%= l.get("name") %></a>
<% } %></p>
<% } %>
</body>
</html>
