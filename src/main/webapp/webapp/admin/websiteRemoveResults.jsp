<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.chronos.admin.WebsiteDelete, java.util.Map, java.util.Iterator" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- A web site's removal (WebsiteTargetController): what was done or what failed, its beacons' results. --%>
<% WebsiteDelete bean = (WebsiteDelete)request.getAttribute("defaultBean");
   Map messages = (Map)request.getAttribute("error".equals(bean.getMessageType()) ? "errTable" : "messageTable"); %>
<html><head><title><%= bean.getTitle() %></title></head>
<body>
<h1><%= bean.getHeader() %></h1>
<% if (messages != null) for (Iterator it = messages.entrySet().iterator(); it.hasNext(); ) { Map.Entry m = (Map.Entry)it.next(); %>
<p class="<%= bean.getMessageType() %>"><b><%= m.getKey() %></b> <%= m.getValue() %></p>
<% } %>
<% if (bean.getWebsiteDeleteResultsTbl() != null) { %><eml:table name="results" dataSourceProp="websiteDeleteResultsTbl"/><% } %>
<a href="<%= bean.getOkButtonDestination() %>"><%= bean.getOkButtonLabel() %></a>
</body></html>
