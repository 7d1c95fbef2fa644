<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.emSDK.chart.SimpleChartDataSource" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- A chart of the tag library: the page caches the chart bean, the image servlet draws it. --%>
<%
  request.setAttribute("cpu", new SimpleChartDataSource(new String[][] {
    {"web1", "62"}, {"db1", "17"}, {"mail", "35"}}));
%>
<html>
<head><title>Chart</title></head>
<body>
<eml:emChart title="CPU by host" chartType="barChart" width="400" height="250" format="png">
  <eml:emChartBoundDataSource chartDataSourceKey="cpu"/>
  <eml:emChartColumn isKey="true" sourceIndex="0" displayLabel="Host"/>
  <eml:emChartColumn sourceIndex="1" displayLabel="CPU %" itemColor="blue"/>
</eml:emChart>
</body>
</html>
