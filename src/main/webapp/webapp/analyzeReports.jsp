<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.webapp.eum.data.EUMAnalyzeReportsUIData, oracle.cabo.ui.data.DataObject, oracle.cabo.ui.data.DataObjectList" %>
<%-- End-user performance analysis of a web site (EndUserAnalyzeController): each URL, visitor domain, visitor or region with its response times. --%>
<% EUMAnalyzeReportsUIData d = (EUMAnalyzeReportsUIData)request.getAttribute("eumAnalyzeUIData");
   String[] cols = {"itemName", "samples", "avgRespTime", "maxRespTime", "stdDev", "avgSrvRespTime", "maxSrvRespTime", "stdDevSrvTime"}; %>
<html><head><title><%= request.getAttribute("header") %></title></head>
<body>
<h1><%= request.getAttribute("header") %></h1>
<% if (request.getAttribute("errorMessage") != null) { %><p class="error"><%= request.getAttribute("errorMessage") %></p><% } %>
<% if (d != null) {
     DataObject table = d.getPerfReportsTableData();
     DataObjectList rows = table == null ? null : (DataObjectList)table.selectValue(null, "tableDataKey");
     DataObjectList heads = d.getReportTableColHeaders(); %>
<p><%= d.getTimePeriodMsg() %></p>
<% if ("true".equals(d.getIsLargeResultSet())) { %><p><%= d.getLargeResultSetMsg() %></p><% } %>
<form method="post" action="<%= d.getFormDest() %>">
<input type="hidden" name="target" value="<%= d.getTargetName() %>"/>
<input type="hidden" name="type" value="<%= d.getTargetType() %>"/>
<input type="hidden" name="reportingLevel" value="<%= d.getReportLevel() %>"/>
<input type="hidden" name="reportsBy" value="<%= d.getReportAxis() %>"/>
<input type="hidden" name="compAxis1" value="<%= d.getReportAxis() %>"/>
<input type="text" name="searchString" value="<%= d.getSearchString() == null ? "" : d.getSearchString() %>"/>
<button type="submit" name="event" value="search">Search</button>
<select name="showAllAxis"><option>url</option><option>domain</option><option>visitor</option><option>region</option></select>
<button type="submit" name="event" value="startAnalyze">Analyze</button>
</form>
<table border="1"><tr>
<% for (int i = 0; heads != null && i < heads.getLength(); i++) { %><th><%= heads.getItem(i).selectValue(null, "text") %></th><% } %></tr>
<% for (int i = 0; rows != null && i < rows.getLength(); i++) { %><tr><td></td>
<%   for (int k = 0; k < cols.length; k++) { %><td><%= rows.getItem(i).selectValue(null, cols[k]) %></td><% } %></tr>
<% } %>
</table>
<% } %>
</body></html>
