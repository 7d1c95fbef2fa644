<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A job of a type with no create page of its own, as the jobs table's edit or view opens it (CreateController): the create form of jobs/parametersPage. --%>
<jsp:include page="/jobs/parametersPage.jsp"/>
