<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*" %>
<%-- Create a job of a type (CreateController): its name, its targets (name:type, comma separated)
     and its parameters (param.NAME); doSubmit submits it, doCancel returns to the jobs. --%>
<%!
  static String esc(Object o)
  {
    return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
%>
<%
  String ctx = request.getContextPath() + "/console/";
  Hashtable errors = (Hashtable) request.getAttribute("errors");
%>
<html>
<head><title>Create Job</title></head>
<body>
<h1>Create <%= esc(request.getAttribute("jobType")) %> Job</h1>
<% if (errors != null) for (Iterator i = errors.values().iterator(); i.hasNext(); ) { %>
<ul class="messages"><li class="error"><%= esc(i.next()) %></li></ul>
<% } %>
<form method="post" action="<%= ctx %>jobs/parametersPage">
  <input type="hidden" name="jobType" value="<%= esc(request.getAttribute("jobType")) %>">
  <div><label>Name</label><input type="text" name="jobName" value="<%= esc(request.getAttribute("jobName")) %>"></div>
  <div><label>Targets</label><input type="text" name="targets" value=""></div>
  <div><label>Command</label><input type="text" name="param.command" value=""></div>
  <button type="submit" name="event" value="doSubmit">Submit</button>
  <button type="submit" name="event" value="doCancel">Cancel</button>
</form>
</body>
</html>
