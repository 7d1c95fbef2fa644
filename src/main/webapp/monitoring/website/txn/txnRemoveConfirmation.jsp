<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Removing a web site's transaction, confirmed (TxnWizardController): Yes removes it. --%>
<%@ include file="/webapp/webappData.jspf" %>
<html><head><title><%= esc(request.getAttribute("title")) %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<p><%= esc(request.getAttribute("confirmation")) %></p>
<form method="post" action="<%= esc(request.getAttribute("destination")) %>">
<input type="hidden" name="target" value="<%= esc(request.getParameter("target")) %>"/>
<input type="hidden" name="type" value="<%= esc(request.getParameter("type")) %>"/>
<input type="hidden" name="transactionGuid" value="<%= esc(request.getAttribute("transactionGuid")) %>"/>
<button type="submit" name="event" value="remove">Yes</button>
<button type="submit" name="event" value="doLoad">No</button>
</form>
</body></html>
