<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.csa.OSPatchesBean" %>
<%-- A client's operating system patches (ecm.csa.OSPatchesController): their list as text. --%>
<% OSPatchesBean b = (OSPatchesBean)request.getAttribute("osPatchesBean"); %>
<html><head><title>Patches: <%= b.getClientName() %></title></head>
<body>
<a href="<%= b.getBreadDest() %>"><%= b.getBreadText() %></a>
<h1>Patches: <%= b.getClientName() %></h1>
<p><a href="<%= b.getGeneralDest() %>">General</a> <a href="<%= b.getFsDest() %>">File Systems</a> <a href="<%= b.getPatchesDest() %>">Patches</a></p>
<p>Collected <%= b.getCapturedTime() %>; <%= b.getOs() %>, <%= b.getOsVendor() %>; <%= b.getPatchesText() %></p>
</body></html>
