<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The transaction wizard's step txnDefaultColl. --%>
<%! static final String STEP = "monitoring/website/txn/txnDefaultColl"; static final int INDEX = 3; static final String[] FIELDS = { "txnDefInterval", "Collection interval (minutes)", "txnAvgDefWarnThreshold", "Average response time warning threshold (ms)", "txnAvgDefCritThreshold", "Average response time critical threshold (ms)", "txnMaxDefWarnThreshold", "Maximum response time warning threshold (ms)", "txnMaxDefCritThreshold", "Maximum response time critical threshold (ms)", "txnFailureString", "Failure string", "authrealm", "Realm", "authuser", "User name", "authpwd", "Password" }; %>
<%@ include file="txnWizard.jspf" %>
