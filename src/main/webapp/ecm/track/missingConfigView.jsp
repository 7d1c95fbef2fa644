<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.track.MissingConfigBean" %>
<%-- A row's details of the collection status (ecm.track.MissingConfigController, event viewDetail):
     the host, the problem, its time and the whole message. --%>
<% MissingConfigBean bean = (MissingConfigBean)request.getAttribute("missingConfigBean");
   String title = bean.getMessageType() ? "Error Details" : "Warning Details"; %>
<html><head><title><%= title %></title></head>
<body>
<h1><%= title %></h1>
<table>
<tr><th><%= bean.getString("LBL_NAME") %></th><td><%= bean.getNameDetail() %></td></tr>
<tr><th><%= bean.getString("LBL_PROBLEM_TYPE") %></th><td><%= bean.getProblemTypeDetail() %></td></tr>
<tr><th><%= bean.getString("LBL_TIME") %></th><td><%= bean.getTimeDetail() == null ? "" : bean.getTimeDetail() %></td></tr>
<tr><th><%= bean.getString("LBL_MESSAGE") %></th><td><%= bean.getMessageDetail() %></td></tr>
</table>
<a href="<%= bean.getServletContextPath("ecm/track/missingConfig") %>">OK</a>
</body></html>
