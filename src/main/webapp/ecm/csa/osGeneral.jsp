<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.csa.OSGeneralBean, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%-- A client's operating system (ecm.csa.OSGeneralController): its summary and properties, links to its file systems and patches. --%>
<% OSGeneralBean b = (OSGeneralBean)request.getAttribute("osGeneralBean"); %>
<html><head><title>Operating System: <%= b.getClientName() %></title></head>
<body>
<a href="<%= b.getBreadDest() %>"><%= b.getBreadText() %></a>
<h1>Operating System: <%= b.getClientName() %></h1>
<p><a href="<%= b.getGeneralDest() %>">General</a> <a href="<%= b.getFsDest() %>">File Systems</a> <a href="<%= b.getPatchesDest() %>">Patches</a></p>
<p>Collected <%= b.getCapturedTime() %>; <%= b.getOs() %>, <%= b.getOsVendor() %>, <%= b.getOsDistributorVersion() %>;
 swap <%= b.getMaxSwapSpace() %>, process virtual memory <%= b.getMaxVM() %>; time zone <%= b.getTimezone() %>
 (<%= b.getTimezoneRegion() %>, <%= b.getTimezoneDelta() %>)</p>
<form name="osForm" method="post">
<%
  JSPRenderingContext rc = new JSPRenderingContext(pageContext);
  out.flush();
  b.getPropsTable().render(rc);
  rc.getOutputMethod().flush();
%>
</form>
</body></html>
