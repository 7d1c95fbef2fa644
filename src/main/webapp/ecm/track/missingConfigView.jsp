<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.track.MissingConfigBean" %>
<%-- A host's missing configuration message (the missing configuration page's message link). --%>
<% MissingConfigBean bean = (MissingConfigBean)request.getAttribute("missingConfigBean"); %>
<html><head><title><%= bean.getNameDetail() %></title></head>
<body>
<h1><%= bean.getNameDetail() %></h1>
<p><%= bean.getProblemTypeDetail() %></p>
<p><%= bean.getTimeDetail() == null ? "" : bean.getTimeDetail() %></p>
<p><%= bean.getMessageDetail() == null ? "" : bean.getMessageDetail() %></p>
<a href="<%= bean.getServletContextPath("/ecm/track/missingConfig") %>">OK</a>
</body></html>
