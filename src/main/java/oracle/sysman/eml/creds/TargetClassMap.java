/*
 * Turns an EM target type string into a TargetImpl object: a static lookup table names the
 * implementing class, and reflection builds it with the request and target id. Types missing from
 * the table fall back to the "default" entry, and any reflection failure returns null instead of
 * throwing.
 */
package oracle.sysman.eml.creds;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class TargetClassMap {

  /**
   * Filled once when the class loads and shared by every caller; only its constructor writes to
   * it.
   */
  private static TargetClassHashMap tMap = new TargetClassHashMap();
  public static TargetImpl getTargetImpl (String targName, HttpServletRequest r, String targId) {
    return tMap.getTargetImpl (targName, r, targId);
  }

  /*
   * mapping for target name (type) to Java classname
   */

  private  static class TargetClassHashMap extends HashMap {

    /*
     * map from EM target name type to Java class to implement
     * that target for the AdminCred package.
     */
    private String DEFAULT = "default";
    public TargetClassHashMap () {
      put (DEFAULT, "oracle.sysman.eml.creds.DefaultTarget");
      put ("oracle_database", "oracle.sysman.eml.creds.DatabaseTarget");

      put ("host",       "oracle.sysman.eml.creds.HostTarget");
      // Several types share one class: rac_database uses DatabaseTarget and cluster uses
      // HostTarget.
      put ("rac_database", "oracle.sysman.eml.creds.DatabaseTarget");
      put ("cluster",     "oracle.sysman.eml.creds.HostTarget");

      put ("osm_instance",     "oracle.sysman.eml.creds.ASMTarget");
      put ("oracle_ias",      "oracle.sysman.eml.creds.IASTarget");
      put ("oracle_home",    "oracle.sysman.eml.creds.OracleHomeTarget");

    } // end TargetClassHashMap
  /*
   * get target implementation given targType
   */
    public TargetImpl getTargetImpl (String targType, HttpServletRequest r, String targId) {
      TargetImpl targetImpl = null;
      String className = (String) get (targType);

      // An unlisted type such as "weblogic" gets DefaultTarget.
      if (className == null) {
        className = (String) get(DEFAULT);
      }
      try {
        Class[]  argTypes = {Class.forName ("javax.servlet.http.HttpServletRequest"),
                             Class.forName ("java.lang.String") };
        Object[] args     = {r, targId};
        // getConstructor finds only a public constructor taking (HttpServletRequest, String) in
        // that order.
        targetImpl = (TargetImpl) Class.forName(className).getConstructor(argTypes).newInstance(args);
      } catch (ClassNotFoundException e) {
        // Every reflective failure, including an exception thrown inside the constructor, becomes
        // null, so callers must check the result.
        targetImpl = null;
      } catch (InstantiationException e) {
        targetImpl = null;
      } catch (IllegalAccessException e) {
        targetImpl = null;
      } catch (NoSuchMethodException e) {
        targetImpl = null;
      } catch (InvocationTargetException e) {
        targetImpl = null;
      }
      return targetImpl;
    } // end getTargetImpl ()
  }
} // end TargetClassMap
