<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.cabo.ui.UINode, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- The Deployments tab (ecm.inv.EcmInvController): the inventory summary of the registered
     configuration types, the critical patch warning, and the deployment tasks' links. --%>
<html>
<head><title><%= request.getAttribute("_emSDK_PageTitle") %></title></head>
<body>
<h1><%= request.getAttribute("_emSDK_PageTitle") %></h1>
<form name="invForm" method="post" action="functions">
<%
  JSPRenderingContext rc = new JSPRenderingContext(pageContext);
  out.flush();
  for (String key : new String[] { "EcmPatch", "EcmInv" })
    if (request.getAttribute(key) instanceof UINode)
    {
      ((UINode) request.getAttribute(key)).render(rc);
      rc.getOutputMethod().flush();
    }
%>
<input type="submit" name="event" value="typeSelect">
</form>
<ul>
<% String[][] links = {
     { "importSnapshot", "Import Inventory" }, { "launchUpdateInContext", "Refresh Host Configuration" },
     { "launchCompareInContext", "Compare Host Configurations" },
     { "launchMultiHostsComparisonWizard", "Compare Multiple Host Configurations" },
     { "FUNC_PATCHING_APPLY", "Apply Patch" }, { "FUNC_PATCHING_VIEW", "View Patch Cache" },
     { "FUNC_CLONING_HOME", "Clone Oracle Home" }, { "DBCloneLink", "Clone Database" },
     { "databaseListLink", "All Databases" }, { "managePolicyViolationsLink", "Manage Policy Violations" },
     { "policyLibraryLink", "Policy Library" }, { "csaSearchLink", "Client System Analyzer" } };
   for (String[] l : links)
     if (request.getAttribute(l[0]) != null && (!"csaSearchLink".equals(l[0]) || Boolean.TRUE.equals(request.getAttribute("renderClients")))) { %>
  <li><eml:link text="<%= l[1] %>" destination="<%= request.getAttribute(l[0]).toString() %>"/></li>
<% } %>
</ul>
</body>
</html>
