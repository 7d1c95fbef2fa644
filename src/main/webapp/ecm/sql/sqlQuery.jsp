<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Hashtable, oracle.sysman.eml.ecm.sql.SqlQueryBean" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- The SQL query page (ecm.sql.SqlQueryControl): a SELECT on the repository, its rows, their export. --%>
<% SqlQueryBean bean = (SqlQueryBean)request.getAttribute("defaultBean");
   Hashtable errors = (Hashtable)request.getAttribute("errors"); %>
<html><head><title>SQL Query</title></head>
<body>
<h1>SQL Query</h1>
<% if (errors != null && errors.get("titleText") != null) { %>
<p class="error"><b><%= errors.get("titleText") %></b> <%= errors.get("mainText") %></p>
<% } %>
<form name="sqlForm" method="post" action="<%= bean.getContextPath() %>ecm/sql">
<textarea name="sqlQueryText" rows="<%= bean.getTextRows() %>" cols="<%= bean.getTextColumns() %>"><%= bean.getSqlQueryText() == null ? "" : bean.getSqlQueryText().replace("&", "&amp;").replace("<", "&lt;") %></textarea>
<button type="submit" name="event" value="doSql">Go</button>
</form>
<% if (errors == null || errors.get("titleText") == null) { %>
<eml:table name="sqlResults" dataSourceProp="sqlQueryResult"/>
<a href="<%= bean.getExportSearch() %>">Export</a>
<% } %>
</body></html>
