// Stand-in for the installer's version number: dotted numbers compared part by part (a missing
// part counts as 0).
package oracle.sysman.oii.oiii;

public class OiiiVersion
{
  private final int[] parts;

  /** With strict set, a part that is not a number throws NumberFormatException, else it counts as 0. */
  public OiiiVersion(String version, boolean strict)
  {
    String[] s = version.trim().split("\\.");
    parts = new int[s.length];
    for (int i = 0; i < s.length; i++) {
      try {
        parts[i] = Integer.parseInt(s[i]);
      }
      catch (NumberFormatException e) {
        if (strict) throw e;
      }
    }
  }

  /** Whether this version is later than the other one, or the same when orSame is set. */
  public boolean laterThan(OiiiVersion other, boolean orSame)
  {
    for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
      int a = i < parts.length ? parts[i] : 0, b = i < other.parts.length ? other.parts[i] : 0;
      if (a != b) return a > b;
    }
    return orSame;
  }
}
