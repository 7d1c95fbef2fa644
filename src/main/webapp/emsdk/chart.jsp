<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.emSDK.chart.SimpleChartDataSource" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%@ taglib uri="/emSDK/jsp" prefix="emjsp" %>
<%-- Charts of the two tag libraries: the page caches each chart bean, the image servlet draws it. --%>
<%
  String[][] cpu = new String[][] {{"web1", "62"}, {"db1", "17"}, {"mail", "35"}};
  // a data source a chart: each chart sets its own columns on it
  request.setAttribute("cpu", new SimpleChartDataSource(cpu));
  request.setAttribute("share", new SimpleChartDataSource(cpu));
%>
<html>
<head><title>Chart</title></head>
<body>
<eml:emChart title="CPU by host" chartType="barChart" width="400" height="250" format="png">
  <eml:emChartBoundDataSource chartDataSourceKey="cpu"/>
  <eml:emChartColumn isKey="true" sourceIndex="0" displayLabel="Host"/>
  <eml:emChartColumn sourceIndex="1" displayLabel="CPU %" itemColor="blue"/>
</eml:emChart>
<emjsp:emChart title="Share of CPU" chartType="pieChart" width="300" height="200">
  <emjsp:emChartBoundDataSource chartDataSourceBinding="share@servletRequest"/>
  <emjsp:emChartColumn isKey="true" sourceIndex="0" displayLabel="Host"/>
  <emjsp:emChartColumn sourceIndex="1" displayLabel="CPU %"/>
</emjsp:emChart>
</body>
</html>
