package oracle.sysman.emSDK.chart;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The class wraps the ResourceBundle class such that the value of a key is always available.
 * If the key does not exist in the string bundle, the key itself is returned.
 */
public class ChartStr implements ChartMsgID {

    /**
     * Returns the actual message string for the key argument using the
     * current locale.
     *
     * @param  key    the ResourceBundle item to be retrieved.
     * @return        message string.
     */
    public static final String getMessage( String key )
    {
        try
        {
            // A missing key falls back to the key text itself, so callers always get a string,
            // never an exception.
            return s_stringBundle.getString( key );
        }
        catch( MissingResourceException mse )
        {
            return key;
        }
    }
    

    public static final String getMessage( String key, Object [] args )
    {
        // Same as formatMessage with arguments. When a key is missing, the key itself becomes the
        // pattern, so braces in the key are treated as placeholders.
        return MessageFormat.format(getMessage (key), args);
    }



    /**
     * Format the message string for the key argument using the
     * current locale and subtitute the MessageFormat pattern
     * with the argument.
     * @param  key        ResourceBundle item to be retrieved.
     * @param  args       Optional arguments.
     */
    public static final String formatMessage( String key, Object [] args )
    {
        return MessageFormat.format(getMessage (key), args);
    }


    /**
     * Format the message string for the key argument using the
     * current locale.
     * @param  key        ResourceBundle item to be retrieved.
     */
    public static final String formatMessage( String key )
    {
        return getMessage (key);
    }


    /**
     * The StringBundle that contains the messages read from message file.
     */
    private static ResourceBundle  s_stringBundle =
        ResourceBundle.getBundle( ChartMsg.class.getName(), Locale.getDefault());

}
