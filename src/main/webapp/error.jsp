<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Hashtable" %>
<%-- The error page that page handlers forward to: the title and text of their "errorTable". --%>
<% Hashtable errors = (Hashtable)request.getAttribute("errorTable"); %>
<html><head><title>Error</title></head>
<body>
<h1><%= errors == null ? "Error" : errors.get("titleText") %></h1>
<p><%= errors == null ? "" : errors.get("mainText") %></p>
</body></html>
