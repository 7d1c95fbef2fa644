package oracle.sysman.migration.v41.v92;

/**
 * Constants shared by the 4.1-to-9.2 migration classes.
 */
public interface Constants
{
}
