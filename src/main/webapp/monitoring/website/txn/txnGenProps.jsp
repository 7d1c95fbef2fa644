<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The transaction wizard's step txnGenProps. --%>
<%! static final String STEP = "monitoring/website/txn/txnGenProps"; static final int INDEX = 0; static final String[] FIELDS = { "txnName", "Name", "txnDescription", "Description" }; %>
<%@ include file="txnWizard.jspf" %>
