<%@ page contentType="text/html; charset=UTF-8" %>
<%-- About the console: the header and version that AboutApplicationController put in the request. --%>
<html>
<head><title><%= request.getAttribute("header") %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<h1><%= request.getAttribute("header") %></h1>
<% if (request.getAttribute("version") != null) { %><p><%= request.getAttribute("version") %></p><% } %>
</body>
</html>
