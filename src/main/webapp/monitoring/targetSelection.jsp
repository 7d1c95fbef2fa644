<%-- The metric thresholds page targetSelection: what MetricThresholdsController and its bean put in the request. --%>
<%@ include file="/WEB-INF/jspf/pageData.jspf" %>
</body></html>
