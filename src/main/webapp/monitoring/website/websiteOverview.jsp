<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A web site's overview (the home page of a website target): its availability transaction on the web site and its beacons (TxnPerformanceDetails), its end-user performance links (GenericUIData) and its watch list URLs (WatchListData). --%>
<%@ include file="/webapp/webappData.jspf" %>
<% oracle.sysman.emSDK.svlt.PageInfo pi = (oracle.sysman.emSDK.svlt.PageInfo)request.getAttribute("oracle.sysman.emSDK.svlt.PageInfo");
   oracle.sysman.eml.chronos.data.TxnPerformanceDetails rep = new oracle.sysman.eml.chronos.data.TxnPerformanceDetails();
   String error = null;
   try { rep.prepareData(pi); } catch (javax.servlet.ServletException e) { error = e.getMessage(); rep = null; }
   oracle.sysman.eml.chronos.data.GenericUIData links = new oracle.sysman.eml.chronos.data.GenericUIData();
   oracle.sysman.util.chronos.ControllerUtil.initialize(links, pi);
   links.preparePerformaceMetricsLinks(request); %>
<html><head><title>Web Site</title></head>
<body>
<jsp:include page="/WEB-INF/globalHeader.jsp"/>
<h1>Web Site: <%= esc(pi.getProperties().get("target")) %></h1>
<% if (error != null) { %><p class="error"><%= esc(error) %></p><% } %>
<% show(out, "availability", rep, 0); show(out, "endUserLinks", links, 0);
   try { show(out, "watchList", oracle.sysman.eml.chronos.data.WatchListData.getWatchListData(pi), 0); } catch (javax.servlet.ServletException e) { %><p class="error"><%= esc(e.getMessage()) %></p><% } %>
<p><a href="<%= request.getContextPath() %>/console/monitoring/website/systemComponents?target=<%= java.net.URLEncoder.encode(String.valueOf(pi.getProperties().get("target")), "UTF-8") %>&amp;type=website">System Components</a>
| <a href="<%= request.getContextPath() %>/console/monitoring/website/txn/manageTransactions?target=<%= java.net.URLEncoder.encode(String.valueOf(pi.getProperties().get("target")), "UTF-8") %>&amp;type=website&amp;event=doLoad">Transactions</a>
| <a href="<%= request.getContextPath() %>/console/monitoring/website/defineAvailability?target=<%= java.net.URLEncoder.encode(String.valueOf(pi.getProperties().get("target")), "UTF-8") %>&amp;type=website">Availability Definition</a></p>
</body></html>
