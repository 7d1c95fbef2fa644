<%-- The management system page healthDeletedTargets: what SystemHealthController and its bean put in the request. --%>
<%@ include file="/WEB-INF/jspf/pageData.jspf" %>
</body></html>
