<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*" %>
<%-- A job of a type whose create page is the jobs' own (CreateController): its name, description, targets (name:type,
     comma separated) and its parameters (param.NAME: the command, its arguments, the user and password on the
     targets' hosts); doSubmit submits it to run at once, doCancel returns
     to the jobs; Access leads to the administrators and roles granted the job (jobs/accessPage). --%>
<%!
  static String esc(Object o)
  {
    return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
%>
<%
  String ctx = request.getContextPath() + "/console/";
%>
<html>
<head><title>Create Job</title></head>
<body>
<h1>Create <%= esc(request.getAttribute("jobType")) %> Job</h1>
<%@ include file="messages.jspf" %>
<div><a href="<%= ctx %>jobs/accessPage">Access</a></div>
<form method="post" action="<%= ctx %>jobs/jobScheduleDef">
  <input type="hidden" name="jobType" value="<%= esc(request.getAttribute("jobType")) %>">
  <div><label>Name</label><input type="text" name="jobName" value="<%= esc(request.getAttribute("jobName")) %>"></div>
  <div><label>Description</label><input type="text" name="jobDesc" value=""></div>
  <div><label>Targets</label><input type="text" name="targets" value=""></div>
  <div><label>Command</label><input type="text" name="param.command" value=""></div>
  <div><label>Arguments</label><input type="text" name="param.args" value=""></div>
  <div><label>Host user name</label><input type="text" name="param.username" value=""></div>
  <div><label>Host password</label><input type="password" name="param.password" value=""></div>
  <button type="submit" name="event" value="doSubmit">Submit</button>
  <button type="submit" name="event" value="doCancel">Cancel</button>
</form>
</body>
</html>
