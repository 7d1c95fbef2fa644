<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Hashtable, oracle.sysman.eml.ecm.policy.LibraryBean, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- The policy library (ecm.policy.PolicyController): the rules, each one's priority, category, target
     type and whether it is disabled; Apply records the disabled boxes. --%>
<% LibraryBean bean = (LibraryBean)request.getAttribute("libraryBean");
   Hashtable errors = (Hashtable)request.getAttribute("errors"); %>
<html><head><title><%= bean.getTitle() %></title></head>
<body>
<h1><%= bean.getTitle() %></h1>
<% if (errors != null && errors.get("titleText") != null) { %>
<p class="error"><b><%= errors.get("titleText") %></b> <%= errors.get("mainText") %></p>
<% } %>
<form name="libraryForm" method="post" action="policy">
<input type="hidden" name="pageName" value="/ecm/policy/library">
<%
  JSPRenderingContext rc = new JSPRenderingContext(pageContext);
  out.flush();
  bean.getTableBean().render(rc);
  rc.getOutputMethod().flush();
%>
<button type="submit" name="event" value="apply">Apply</button>
<button type="submit" name="event" value="revert">Revert</button>
</form>
<a href="<%= request.getAttribute("violationsDest") %>">Policy Violations</a>
</body></html>
