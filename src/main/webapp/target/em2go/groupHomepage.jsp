<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.*, oracle.sysman.emSDK.tgt.home.HomePageModel" %>
<%-- The small-screen page of a group (HomePageHandlerEm2go): its members by type (each type linking to
     its summary, target/em2go/compTargetSummaryUI) and each member's status and alerts. --%>
<%@ include file="members.jspf" %>
