<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.csa.CSAClientBean, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%-- A client's collection (ecm.csa.CSAClientController): its general data, links to its details, its
     software, cookies and custom values. --%>
<% CSAClientBean b = (CSAClientBean)request.getAttribute("clientBean"); %>
<html><head><title><%= b.getPageHeader() %></title></head>
<body>
<a href="<%= b.getBreadDest() %>"><%= b.getBreadText() %></a>
<h1><%= b.getPageHeader() %></h1>
<p>Collected <%= b.getTimeStamp() %>; host <%= b.getHostName() %> (<%= b.getDomain() %>), user <%= b.getUserName() %>,
 address <%= b.getIpAddr() %>, latency <%= b.getLatency() %>, bandwidth <%= b.getBandwidth() %>; application <%= b.getAppURL() %>,
 analyzer <%= b.getCsaURL() %>, referrer <%= b.getRefURL() %>; collector <a href="<%= b.getCollectorDest() %>"><%= b.getCollectorName() %></a></p>
<p><a href="<%= b.getHwDetailsLink() %>">Hardware</a>: <%= b.getSystemConfig() %>, <%= b.getMachineArchitecture() %>,
 <%= b.getHardwareProvider() %>, CPUs <%= b.getNumCPUS() %>, memory <%= b.getMemSize() %> (available <%= b.getAvailMem() %>),
 disk <%= b.getDiskSize() %> (available <%= b.getAvailDisk() %>)</p>
<p><a href="<%= b.getOsDetailsLink() %>">Operating system</a>: <%= b.getOperatingSystem() %>,
 <a href="<%= b.getOsPatchesLink() %>">patches</a> <%= b.getNumPatches() %></p>
<p><a href="<%= b.getNetworkDetailsLink() %>">Network</a>, <a href="<%= b.getBrowserDetailsLink() %>">browser</a>:
 <%= b.getBrowser() %>, proxy <%= b.getProxyServer() %>; custom values <%= b.getNumCustomProps() %></p>
<form name="clientForm" method="post">
<%
  JSPRenderingContext rc = new JSPRenderingContext(pageContext);
  out.flush();
  b.getSoftwareTable().render(rc);
  b.getCookieTable().render(rc);
  b.getCustomTable().render(rc);
  rc.getOutputMethod().flush();
%>
</form>
</body></html>
