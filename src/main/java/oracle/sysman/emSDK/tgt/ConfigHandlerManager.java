/*
 * Keeps a name-to-handler map as a servlet-context service, reached through getInstance, so
 * callers can look up the TargetConfigHandler registered for a name. init must run before
 * setConfigHandler or getConfigHandler because it creates the map, and destroy empties it and
 * drops it.
 */
package oracle.sysman.emSDK.tgt;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;

/**
 * Registry for handlers that manages interation with target configuration.<br>
 *
 */
public class ConfigHandlerManager implements Service{
    public static final String SERVICE_NAME =
    "oracle.sysman.emSDK.tgt.ConfigHandlerManager";

    private HashMap configHdlrClass;

    public
    void init(ServletContext servletCtx) throws Exception {
	configHdlrClass = new HashMap();
    }

    public
    void destroy() {
	configHdlrClass.clear();
	configHdlrClass = null;
    }

    public
    void setConfigHandler(String name, TargetConfigHandler hdlr) {
	configHdlrClass.put(name, hdlr);
    }

    public
    TargetConfigHandler getConfigHandler(String name) {
	TargetConfigHandler hdlr;

	// A name with no registered handler gets a new default handler on each call, never null. That
	// handler is not stored, so setConfigHandler is the only way to register one.
	hdlr = (TargetConfigHandler)configHdlrClass.get(name);
	if (hdlr == null) {
	    hdlr = new TargetConfigHandler();
	}

	return hdlr;
    }

    public static
    ConfigHandlerManager getInstance(ServletContext servletCtx){
	return (ConfigHandlerManager)ServiceUtil.getService(servletCtx,
	    SERVICE_NAME);
    }

}
