package oracle.sysman.eml.webapp;

/**
 * Page names of the web application pages (help topics are keyed by them).
 */
public interface WebappPageNames
{
}
