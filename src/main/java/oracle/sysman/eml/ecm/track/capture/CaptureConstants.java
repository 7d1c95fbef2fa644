package oracle.sysman.eml.ecm.track.capture;

/**
 * Base of the configuration capture page data.
 */
public class CaptureConstants
{
}
