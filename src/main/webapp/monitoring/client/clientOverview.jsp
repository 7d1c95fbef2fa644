<%-- The client monitoring page clientOverview: what JSPController and its beans put in the request. --%>
<%@ include file="/WEB-INF/jspf/clientPage.jspf" %>
