<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.cabo.ui.UINode, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%-- An inventory summary's drill-down (ecm.inv.EcmDrillController): the instances, installations
     or interim patches of a product, the hosts of a hardware or an operating system. --%>
<html>
<head><title><%= request.getAttribute("_emSDK_PageTitle") %></title></head>
<body>
<h1><%= request.getAttribute("_emSDK_PageTitle") %></h1>
<form name="invForm" method="post">
<%
  out.flush();
  if (request.getAttribute("EcmInv") instanceof UINode)
  {
    JSPRenderingContext rc = new JSPRenderingContext(pageContext);
    ((UINode) request.getAttribute("EcmInv")).render(rc);
    rc.getOutputMethod().flush();
  }
%>
</form>
</body>
</html>
