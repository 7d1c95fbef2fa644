<%-- The Targets tab's Add of a host (a host is added by installing its agent): what TargetConfigController puts in the request. --%>
<%@ include file="/WEB-INF/jspf/pageData.jspf" %>
</body></html>
