<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="oracle.sysman.emSDK.nav.LinkUtil" %>
<%@ taglib uri="/emSDK/eml" prefix="eml" %>
<%-- The console's global buttons and tabs and its about link, as the page handler put them in the request. --%>
<%
  String[] names = { LinkUtil.GLOBAL_BUTTONS_ATTRIBUTE_NAME, LinkUtil.GLOBAL_TABS_ATTRIBUTE_NAME };
  for (int i = 0; i < names.length; i++)
    if (request.getAttribute(names[i]) == null)
      request.setAttribute(names[i], session.getAttribute(names[i]) != null ? session.getAttribute(names[i]) : application.getAttribute(names[i]));
%>
<eml:globalButtonBar linksKey="<%= LinkUtil.GLOBAL_BUTTONS_ATTRIBUTE_NAME %>"/>
<eml:tabBar linksKey="<%= LinkUtil.GLOBAL_TABS_ATTRIBUTE_NAME %>"/>
<% oracle.sysman.emSDK.nav.Link about = (oracle.sysman.emSDK.nav.Link) request.getAttribute(LinkUtil.ABOUT_APPLICATION_ATTRIBUTE_NAME);
   if (about != null && about.getDestination() != null) { %><eml:link text="<%= about.getText() %>" destination="<%= about.getDestination() %>"/><% } %>
