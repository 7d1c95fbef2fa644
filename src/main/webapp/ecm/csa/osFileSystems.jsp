<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.csa.OSFileSystemsBean, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%-- A client's file systems (ecm.csa.OSFileSystemsController). --%>
<% OSFileSystemsBean b = (OSFileSystemsBean)request.getAttribute("osFileSystemsBean"); %>
<html><head><title>File Systems: <%= b.getClientName() %></title></head>
<body>
<a href="<%= b.getBreadDest() %>"><%= b.getBreadText() %></a>
<h1>File Systems: <%= b.getClientName() %></h1>
<p><a href="<%= b.getGeneralDest() %>">General</a> <a href="<%= b.getFsDest() %>">File Systems</a> <a href="<%= b.getPatchesDest() %>">Patches</a></p>
<p>Collected <%= b.getCapturedTime() %>; <%= b.getOs() %>, <%= b.getOsVendor() %></p>
<form name="fsForm" method="post">
<%
  JSPRenderingContext rc = new JSPRenderingContext(pageContext);
  out.flush();
  b.getFsTable().render(rc);
  rc.getOutputMethod().flush();
%>
</form>
</body></html>
