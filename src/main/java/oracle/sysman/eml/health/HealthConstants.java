package oracle.sysman.eml.health;

/**
 * The tabs of the management system's health pages; a page keeps the one it belongs to as the
 * session's "faintTab", which SystemHealthController reads to show that tab again.
 */
public interface HealthConstants
{
  Integer OVERVIEW_TAB = new Integer(0);
  Integer REP_OP_TAB = new Integer(1);
  Integer SERVICES_TAB = new Integer(2);
  Integer ERRORS_TAB = new Integer(3);
}
