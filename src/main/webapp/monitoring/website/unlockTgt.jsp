<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web site's lock on its beacons' changes taken off (WebsiteTargetController): asked first, then done. --%>
<%@ include file="/webapp/webappData.jspf" %>
<% oracle.sysman.eml.chronos.data.TargetUnlock bean = (oracle.sysman.eml.chronos.data.TargetUnlock)request.getAttribute("defaultBean"); %>
<html><head><title><%= esc(bean.getHeader()) %></title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<h1><%= esc(bean.getHeader()) %></h1>
<% show(out, "errTable", request.getAttribute("errTable"), 0);
   if ("confirm".equals(bean.getEvent())) { %>
<p><b><%= esc(bean.getConfirmationMsgHead()) %></b> <%= esc(bean.getConfirmationMsg()) %></p>
<p><%= esc(bean.getDisclaimerMsg()) %></p>
<a href="<%= esc(bean.getOkLink()) %>"><%= esc(bean.getOkBtnStr()) %></a> <a href="<%= esc(bean.getTargetHomePageLink()) %>"><%= esc(bean.getCancelBtnStr()) %></a>
<% } else { %>
<p><%= esc(bean.getResults()) %></p>
<a href="<%= esc(bean.getTargetHomePageLink()) %>"><%= esc(bean.getOkBtnStr()) %></a>
<% } %>
</body></html>
