package oracle.sysman.eml.pref;

/**
 * Marks the preference and notification rule pages as one family; they share
 * no constant values.
 */
public interface Constants
{
}
