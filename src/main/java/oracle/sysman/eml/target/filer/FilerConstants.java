package oracle.sysman.eml.target.filer;

/**
 * The constants of the filer (network storage) pages; they hold none of their own yet.
 */
public interface FilerConstants
{
}
