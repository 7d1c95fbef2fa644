/*
 * Builds and parses colon-separated names made of a prefix and further parts, such as Oracle:db1.
 * Subclasses fix the part count and fill parts[1] onward before calling encode(), which writes
 * name. setName() runs the other way: it stores a name and decode() splits it back into parts
 * while checking the prefix. The static encodeDefault() and decodeDefault() do the same for a
 * two-part name under the fixed Oracle prefix.
 */
package oracle.sysman.wbem.util;

import javax.wbem.cim.CIMException;

public abstract class BaseNaming
{
  public static final String DEFAULT_PREFIX = "Oracle";
  public static final int DEFAULT_PREFIX_LENGTH = "Oracle".length();
  private static final char SEPARATOR = ':';
  protected String prefix = null;
  protected String[] parts = null;
  protected String name = null;

  protected BaseNaming(String prefix, int partcount)
  {
    this.prefix = prefix;
    this.parts = new String[partcount];

    this.name = null;
  }

  /**
   * Joins prefix and parts[1] onward with ':'; parts[0] is skipped, since decode() stores the
   * prefix there. Example: prefix Oracle with parts[1] db1 gives Oracle:db1.
   */
  protected final void encode()
  {
    StringBuffer encoding = new StringBuffer(this.prefix);

    for (int i = 1; i < this.parts.length; i++) {
      encoding.append(':').append(this.parts[i]);
    }

    this.name = new String(encoding);
  }

  /**
   * Splits name at ':' into parts, the last part keeping any further ':'; fails with
   * CIM_ERR_NOT_FOUND unless parts.length pieces appear and the first equals the prefix.
   */
  protected final void decode() throws CIMException
  {
    int partcount = this.parts.length;
    if (partcount >= 2) {
      int item = 0; int start = 0;
      // The last part takes the rest of the name, any further ':' included, as encode() wrote it.
      while (item < partcount) {
        int next = (item < partcount - 1) ? this.name.indexOf(':', start) : -1;
        if (next < 0) {
          this.parts[item] = this.name.substring(start);
          item++;
          break;
        }
        this.parts[item] = this.name.substring(start, next);
        item++;
        start = next + 1;
      }
      if ((item != partcount) || (!this.prefix.equals(this.parts[0]))) {
        throw new CIMException("CIM_ERR_NOT_FOUND");
      }
    }
    else
    {
      // With fewer than two parts, the whole name must equal the prefix.
      if (!this.name.equals(this.prefix)) {
        throw new CIMException("CIM_ERR_NOT_FOUND");
      }
    }
  }

  public final void setName(String name)
    throws CIMException
  {
    // name keeps the new value even if decode() throws.
    this.name = name;
    decode();
  }

  public final String getName()
  {
    return this.name;
  }

  public static String encodeDefault(String qualifier)
  {
    StringBuffer encoding = new StringBuffer("Oracle");
    encoding.append(':').append(qualifier);
    return new String(encoding);
  }

  public static String decodeDefault(String name)
    throws CIMException
  {
    // Example: Oracle:x:y has its first ':' at index 6, the prefix length, and returns x:y; a name
    // with no ':' gives -1 and throws.
    int next = name.indexOf(':');
    if ((next != DEFAULT_PREFIX_LENGTH) || (!name.startsWith("Oracle"))) {
      throw new CIMException("CIM_ERR_NOT_FOUND");
    }
    return name.substring(next + 1);
  }
}
