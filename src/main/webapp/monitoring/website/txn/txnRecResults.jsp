<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The transaction wizard's step txnRecResults. --%>
<%! static final String STEP = "monitoring/website/txn/txnRecResults"; static final int INDEX = 2; static final String[] FIELDS = {  }; %>
<%@ include file="txnWizard.jspf" %>
