/*
 * Holds one target's name, type and emd_url, as one row read and cached by UrlCache.
 */
package oracle.sysman.wbem.util;

public final class TargetUrlData {
    public String targetName;
    public String targetType;
    public String emdUrl;

    public TargetUrlData(String name, String type, String url)
    {
        this.targetName = name;
        this.targetType = type;
        this.emdUrl = url;
    }
}
