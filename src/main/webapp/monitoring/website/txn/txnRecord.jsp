<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The transaction wizard's step txnRecord. --%>
<%! static final String STEP = "monitoring/website/txn/txnRecord"; static final int INDEX = 1; static final String[] FIELDS = { "rec_status", "Recording status (0 recorded)", "rec_txn", "Recorded transaction (nsteps=N&url0=...&mod0=...)" }; %>
<%@ include file="txnWizard.jspf" %>
