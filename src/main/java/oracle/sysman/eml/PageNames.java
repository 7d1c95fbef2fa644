package oracle.sysman.eml;

/**
 * The console's page names, which each part's own page-name interface extends or stands beside.
 */
public interface PageNames
{
}
