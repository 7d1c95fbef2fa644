package oracle.sysman.emSDK.page.msg;

/**
 * Base of the messages a page shows the user (confirmation, information,
 * warning).
 */
public abstract class PageMessage
{
}
