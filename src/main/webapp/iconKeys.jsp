<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The icon key (IconKeyController): each icon the console shows with what it means. --%>
<%
  String[][] groups = {
    { "status", "availUp", "availDown", "availBlackout", "availAgentDown", "availUnknown", "availAgentUnreach" },
    { "alerts", "alertOk", "alertWarning", "alertCritical", "alertError" },
    { "comparision", "compSame", "compDiff", "compLeft", "compRight" },
    { "others", "true" } };
%>
<html>
<head><title><%= request.getAttribute("header") %></title></head>
<body>
<h1><%= request.getAttribute("header") %></h1>
<p><img src="<%= request.getAttribute("infoImage") %>" alt=""> <%= request.getAttribute("legendInfo") %></p>
<% for (int g = 0; g < groups.length; g++) { %>
<h2><%= request.getAttribute(groups[g][0]) %></h2>
<table>
<% for (int i = 1; i < groups[g].length; i++) { String k = groups[g][i]; %>
<tr><td><img src="<%= request.getAttribute(k + "Image") %>" alt="<%= request.getAttribute(k + "Desc") %>"></td><td><%= request.getAttribute(k + "Desc") %></td></tr>
<% } %>
</table>
<% } %>
<p>* <%= request.getAttribute("requiredDesc") %></p>
</body>
</html>
