<%-- The metric thresholds page copyMetricThresholdsDiffDetails: what MetricThresholdsController and its bean put in the request. --%>
<%@ include file="/WEB-INF/jspf/pageData.jspf" %>
</body></html>
