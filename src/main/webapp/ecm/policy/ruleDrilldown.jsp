<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Hashtable, oracle.sysman.eml.ecm.policy.RuleDrilldownBean, oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext" %>
<%-- A rule's violations on a target (ecm.policy.PolicyController): the rule, when it was last found
     violated, each violation's values; Apply records the ignored boxes. --%>
<% RuleDrilldownBean bean = (RuleDrilldownBean)request.getAttribute("ruleDrilldownBean");
   Hashtable errors = (Hashtable)request.getAttribute("errors"); %>
<html><head><title><%= bean.getTitle() %></title></head>
<body>
<h1><%= bean.getTitle() %></h1>
<% if (errors != null && errors.get("titleText") != null) { %>
<p class="error"><b><%= errors.get("titleText") %></b> <%= errors.get("mainText") %></p>
<% } %>
<table>
<tr><th>Target</th><td><%= bean.getTargetName() %> (<%= bean.getTargetType() %>)</td></tr>
<tr><th>Rule</th><td><%= bean.getRuleName() %></td></tr>
<% if (bean.getCategory() != null) { %><tr><th>Category</th><td><%= bean.getCategory() %></td></tr><% } %>
<tr><th>Priority</th><td><img src="<%= bean.getPriorityImageSrc() %>" alt="<%= bean.getPriorityImageAltText() %>"> <%= bean.getPriorityImageAltText() %></td></tr>
<tr><th>Description</th><td><%= bean.getDescription() %></td></tr>
<tr><th>Impact</th><td><%= bean.getImpactOfProblem() %></td></tr>
<tr><th>Recommendation</th><td><%= bean.getRecommendation() %></td></tr>
<tr><th>Last evaluated</th><td><%= bean.getLastEvaluation() %></td></tr>
<tr><th>Non-compliant since</th><td><%= bean.getNonCompliantSince() %></td></tr>
<tr><th>Violations</th><td><%= bean.getViolationCount() %></td></tr>
</table>
<form name="ruleDrilldownForm" method="post" action="policy">
<input type="hidden" name="pageName" value="/ecm/policy/ruleDrilldown">
<%
  JSPRenderingContext rc = new JSPRenderingContext(pageContext);
  out.flush();
  bean.getTableBean().render(rc);
  rc.getOutputMethod().flush();
%>
<button type="submit" name="event" value="apply">Apply</button>
<button type="submit" name="event" value="revert">Revert</button>
</form>
<a href="<%= request.getAttribute("libraryDest") %>">Policy Library</a>
<a href="<%= request.getAttribute("violationsDest") %>">Policy Violations</a>
</body></html>
