<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The small-screen console's about page (handler em2go/aboutApplication, AboutApplicationController):
     the application's name and the console's version. --%>
<html>
<head><title><%= request.getAttribute("_emSDK_PageTitle") %></title></head>
<body>
<h1><%= request.getAttribute("header") %></h1>
<% if (request.getAttribute("version") != null) { %><p>Version <%= request.getAttribute("version") %></p><% } %>
<p><a href="<%= request.getContextPath() %>/console/home">Home</a>
 <a href="<%= request.getContextPath() %><%= request.getAttribute("em2go_logout") %>">Logout</a></p>
</body>
</html>
