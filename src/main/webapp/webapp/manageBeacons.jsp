<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.beacon.data.TargetBeacons, oracle.sysman.emSDK.data.TableUIDataSourceImpl, java.util.Map" %>
<%-- A web application's beacons (TxnController): a row chosen is synchronized or its performance shown (BeaconController). --%>
<% TargetBeacons bean = (TargetBeacons)request.getAttribute("bcnData");
   TableUIDataSourceImpl t = bean.getTgtBcnTbl();
   Map err = bean.getErrorHashTable(); %>
<html><head><title><%= bean.getBeaconsHeader() %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<h1><%= bean.getBeaconsHeader() %>: <%= bean.getTargetName() %></h1>
<% if ("no".equals(bean.getVisible())) { %><p class="error"><%= err.get("errTitle") %>: <%= err.get("errMsg") %></p><% } %>
<form method="post" action="<%= bean.getSyncBtnDest() %>">
<input type="hidden" name="target" value="<%= bean.getTargetName() %>"/>
<input type="hidden" name="type" value="<%= bean.getTargetType() %>"/>
<table border="1"><tr><th></th><% for (int c = 1; c < t.getColumnCount(); c++) { %><th><%= t.getColumnNames()[c] %></th><% } %></tr>
<% for (int r = 0; r < t.getRowCount(); r++) { %><tr>
<td><input type="radio" name="<%= bean.getBeaconTable() %>:selected" value="<%= r %>"/><input type="hidden" name="<%= bean.getBeaconTable() %>:TblForm:<%= r %>" value="<%= t.getDataAt(r, 0) %>"/></td>
<% for (int c = 1; c < t.getColumnCount(); c++) { Object v = t.getImageAt(r, c) != null ? "<img src=\"" + t.getImageAt(r, c) + "\"/>" : t.getDataAt(r, c); %>
<td><%= v == null ? "" : t.getUrlAt(r, c) != null ? "<a href=\"" + t.getUrlAt(r, c) + "\">" + v + "</a>" : v %></td><% } %>
</tr><% } %></table>
<% if (t.getRowCount() == 0) { %><p><%= bean.getAlternateText() %></p><% } %>
<button type="submit" name="event" value="sync"><%= bean.getSyncBtnStr() %></button>
<button type="submit" name="event" value="perf_details"><%= bean.getPerfBtnStr() %></button>
</form>
<p><a href="<%= bean.getMngBcnLnkTgt() %>"><%= bean.getMngBcnLnkStr() %></a></p>
</body></html>
