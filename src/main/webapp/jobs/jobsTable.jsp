<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*, oracle.sysman.eml.jobs.TableDataSource, oracle.cabo.ui.data.DictionaryData" %>
<%-- The Jobs tab: the jobs (or the job library, ctxType=ctxLibrary) that JobsController and
     JobsListBean put in the request, each linking to its results, and the form that creates a job
     of a type (jobs/parametersPage). --%>
<%!
  static String esc(Object o)
  {
    return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
%>
<%
  String ctx = request.getContextPath() + "/console/";
  TableDataSource jobs = (TableDataSource) request.getAttribute("tableDataSource");
  Hashtable errors = (Hashtable) request.getAttribute("errors");
  boolean library = Boolean.TRUE.equals(request.getAttribute("isLibrary"));
%>
<html>
<head><title>Jobs</title></head>
<body>
<h1><%= library ? "Job Library" : "Jobs" %></h1>
<div><a href="<%= ctx %>jobs/jobsTable">Job Activity</a> <a href="<%= ctx %>jobs/jobsTable$ctxType=ctxLibrary">Job Library</a></div>
<% if (request.getAttribute("action") != null) { %>
<ul class="messages"><li class="info"><%= esc(request.getAttribute("action")) %></li></ul>
<% } %>
<% if (errors != null) for (Iterator i = errors.values().iterator(); i.hasNext(); ) { %>
<ul class="messages"><li class="error"><%= esc(i.next()) %></li></ul>
<% } %>
<form method="post" action="<%= ctx %>jobs/parametersPage">
  <select name="jobType">
<% List types = (List) request.getAttribute("createList");
   for (int i = 0; types != null && i < types.size(); i++) { DictionaryData d = (DictionaryData) types.get(i); %>
    <option value="<%= esc(d.get("value")) %>"><%= esc(d.get("text")) %></option>
<% } %>
  </select>
  <button type="submit" name="event" value="create">Create Job</button>
</form>
<table border="1">
<tr><th>Name</th><th>Type</th><th>Owner</th><% if (!library) { %><th>Scheduled</th><th>Status</th><% } %></tr>
<% List rows = jobs == null ? new ArrayList() : jobs.getTableData();
   for (int i = 0; i < rows.size(); i++) { Map r = (Map) rows.get(i); %>
<tr><td><a href="<%= esc(r.get("jobDest")) %>"><%= esc(r.get("jobName")) %></a></td><td><%= esc(r.get("jobType")) %></td>
<td><%= esc(r.get("jobOwner")) %></td><% if (!library) { %><td><%= esc(r.get("schedDate")) %></td><td><%= esc(r.get("jobStatus")) %></td><% } %></tr>
<% } %>
</table>
</body>
</html>
