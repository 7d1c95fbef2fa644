// Stand-in for the application server's web application: the servlet context that the code
// casts getServletContext() to. The launcher's servlet context implements it.
package com.evermind.server.http;

import javax.servlet.ServletContext;

public interface HttpApplication extends ServletContext
{
}
