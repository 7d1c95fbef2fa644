<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Hashtable, oracle.sysman.eml.ecm.policy.RollupBean, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%-- A target's policy violations (ecm.policy.PolicyController): each violated rule, its links to the
     rule's drill-down; the violations shown (with or without the ignored ones). --%>
<% RollupBean bean = (RollupBean)request.getAttribute("rollupBean");
   Hashtable errors = (Hashtable)request.getAttribute("errors"); %>
<html><head><title><%= bean.getTitle() %></title></head>
<body>
<h1><%= bean.getTitle() %></h1>
<% if (errors != null && errors.get("titleText") != null) { %>
<p class="error"><b><%= errors.get("titleText") %></b> <%= errors.get("mainText") %></p>
<% } %>
<p><%= bean.getTargetName() %> (<%= bean.getTargetType() %>) <%= bean.getRefreshedAt() %></p>
<form name="rollupForm" method="post" action="policy">
<input type="hidden" name="pageName" value="/ecm/policy/rollup">
<input type="hidden" name="target" value="<%= bean.getTargetName() %>">
<input type="hidden" name="type" value="<%= bean.getTargetType() %>">
<label>Violations shown <input type="text" name="violationsShownSetting" value="<%= bean.getViolationsShownSetting() %>"></label>
<button type="submit" name="event" value="go">Go</button>
<%
  JSPRenderingContext rc = new JSPRenderingContext(pageContext);
  out.flush();
  bean.getTableBean().render(rc);
  rc.getOutputMethod().flush();
%>
</form>
<a href="<%= request.getAttribute("libraryDest") %>">Policy Library</a>
<a href="<%= request.getAttribute("violationsDest") %>">Policy Violations</a>
</body></html>
