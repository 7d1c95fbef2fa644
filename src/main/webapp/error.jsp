<%@ page contentType="text/html; charset=UTF-8" import="java.util.Hashtable" %>
<%-- An error a page handler put in the request (errorTable: titleText, mainText), e.g. an export that found no configuration. --%>
<% Hashtable error = (Hashtable)request.getAttribute("errorTable"); %>
<html><head><title><%= error.get("titleText") %></title></head>
<body>
<h1><%= error.get("titleText") %></h1>
<p class="error"><%= error.get("mainText") %></p>
</body></html>
