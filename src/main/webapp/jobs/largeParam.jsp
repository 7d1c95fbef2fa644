<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*" %>
<%-- A job parameter's whole value (JobsController): a large one by its id, a long one by execId and paramName. --%>
<%!
  static String esc(Object o)
  {
    return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
%>
<html>
<head><title><%= esc(request.getAttribute("header")) %></title></head>
<body>
<h1><%= esc(request.getAttribute("header")) %></h1>
<%@ include file="messages.jspf" %>
<pre><%= esc(request.getAttribute("largeValue")) %></pre>
</body>
</html>
