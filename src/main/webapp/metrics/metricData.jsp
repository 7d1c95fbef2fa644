<%-- The metrics page metricData: what MetricController and its bean put in the request. --%>
<%@ include file="/WEB-INF/jspf/pageData.jspf" %>
</body></html>
