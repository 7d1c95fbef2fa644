<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A job parameter's whole value (JobsController): its name and value, where the results page shows it shortened. --%>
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
<pre><%= esc(request.getAttribute("largeValue")) %></pre>
</body>
</html>
