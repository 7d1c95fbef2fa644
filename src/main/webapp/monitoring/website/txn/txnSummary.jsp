<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The transaction wizard's step txnSummary. --%>
<%! static final String STEP = "monitoring/website/txn/txnSummary"; static final int INDEX = 4; static final String[] FIELDS = {  }; %>
<%@ include file="txnWizard.jspf" %>
