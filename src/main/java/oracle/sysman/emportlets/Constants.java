package oracle.sysman.emportlets;

/**
 * Names shared by the portlet customizations.
 */
public interface Constants
{
}
