<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.ecm.csa.HardwareDetailsBean, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%-- A client's hardware (ecm.csa.HardwareDetailsController): its summary, CPUs, IO devices and network interfaces. --%>
<% HardwareDetailsBean b = (HardwareDetailsBean)request.getAttribute("hardwareDetailsBean"); %>
<html><head><title>Hardware: <%= b.getClientName() %></title></head>
<body>
<a href="<%= b.getBreadDest() %>"><%= b.getBreadText() %></a>
<h1>Hardware: <%= b.getClientName() %></h1>
<p>Collected <%= b.getCapturedTime() %>; <%= b.getSystemConfiguration() %>, <%= b.getMachineArchitecture() %>,
 <%= b.getHardwareProvider() %>; memory <%= b.getMemorySize() %> (available <%= b.getAvailMemory() %>), disk
 <%= b.getTotalLocalDiskSpace() %> (available <%= b.getAvailLocalDiskSpace() %>), clock <%= b.getClockFrequency() %>,
 CPUs <%= b.getNumberOfCPUs() %>, CPU boards <%= b.getNumberOfCPUBoards() %>, IO devices <%= b.getNumberOfIODevices() %>,
 BIOS <%= b.getBios() %></p>
<form name="hardwareForm" method="post">
<%
  JSPRenderingContext rc = new JSPRenderingContext(pageContext);
  out.flush();
  b.getCpuTable().render(rc);
  b.getIoDevicesTable().render(rc);
  b.getNetworkInterfacesTable().render(rc);
  rc.getOutputMethod().flush();
%>
</form>
</body></html>
