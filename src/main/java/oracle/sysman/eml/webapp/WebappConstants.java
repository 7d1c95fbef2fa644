package oracle.sysman.eml.webapp;

/**
 * Constants shared by the web application pages' handlers and data objects.
 */
public interface WebappConstants
{
}
