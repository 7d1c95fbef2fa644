<%-- The management system page healthLoaderDetails: what SystemHealthController and its bean put in the request. --%>
<%@ include file="/WEB-INF/jspf/pageData.jspf" %>
</body></html>
