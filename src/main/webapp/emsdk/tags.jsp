<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.emSDK.data.TableUIDataSourceImpl" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- A page built from the console's tag library: each tag makes a bean of the UI framework. --%>
<%
  TableUIDataSourceImpl hosts = new TableUIDataSourceImpl(new int[] {0, 0});
  hosts.setColumnNames(new String[] {"Host", "Platform"});
  hosts.addRows(2);
  hosts.setDataAt(0, 0, "localhost");
  hosts.setDataAt(0, 1, "Linux");
  hosts.setDataAt(1, 0, "backup.localdomain");
  hosts.setDataAt(1, 1, "Windows");
  request.setAttribute("hosts", hosts);
%>
<html>
<head><title>Tag library</title></head>
<body>
<eml:pageLayout title="Hosts">
  <eml:table name="hostTable" dataSourceKey="hosts"/>
  <eml:form name="hostForm" destination="tags.jsp">
    <eml:textInput name="host" text="localhost"/>
    <eml:choice name="platform">
      <eml:option text="Linux" value="46"/>
      <eml:option text="Windows" value="912" selected="true"/>
    </eml:choice>
    <eml:checkBox name="monitored" text="Monitored" checked="true"/>
    <eml:submitButton name="event" text="Save" value="save"/>
  </eml:form>
  <eml:link text="Console home" destination="../console"/>
</eml:pageLayout>
</body>
</html>
