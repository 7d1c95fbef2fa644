<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.eml.webapp.e2e.data.IASDMSLoginPageData" %>
<%-- The application servers' credentials for fetching a transaction's trace (IASBasicAuthController, TraceController). --%>
<% IASDMSLoginPageData creds = (IASDMSLoginPageData)request.getAttribute("iasdmsCredsData");
   int n = creds == null ? 0 : Integer.parseInt(creds.getNumberOfIASInst()); %>
<html><head><title><%= request.getAttribute("_emSDK_PageTitle") %></title></head>
<body>
<h1><%= request.getAttribute("_emSDK_PageTitle") %></h1>
<% if (creds != null) { %>
<% if (creds.getErrorMessage() != null && creds.getErrorMessage().length() > 0) { %><p class="error"><%= creds.getErrorMessage() %></p><% } %>
<form method="post" action="<%= creds.getFormDest() %>">
<input type="hidden" name="txnName" value="<%= creds.getTxnName() %>"/>
<input type="hidden" name="ecid" value="<%= creds.getECID() %>"/>
<input type="hidden" name="numDMSLoginReq" value="<%= n %>"/>
<table border="1">
<% for (int i = 0; i < n; i++) { %>
<tr><td><%= creds.getBaseUrl(i) %><input type="hidden" name="<%= IASDMSLoginPageData.getBaseUrlParamName(i) %>" value="<%= creds.getBaseUrl(i) %>"/></td>
<td><input type="text" name="<%= IASDMSLoginPageData.getRealmParamName(i) %>" value="<%= creds.getRealm(i) %>"/></td>
<td><input type="text" name="<%= IASDMSLoginPageData.getUsernameParamName(i) %>" value="<%= creds.getUserName(i) %>"/></td>
<td><input type="password" name="<%= IASDMSLoginPageData.getPasswordParamName(i) %>"/></td></tr>
<% } %>
</table>
<button type="submit" name="event" value="ok">OK</button>
<a href="<%= creds.getCanelBtnDest() %>">Cancel</a>
</form>
<% } %>
</body></html>
