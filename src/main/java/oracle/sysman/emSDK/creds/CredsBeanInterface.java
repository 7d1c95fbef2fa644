package oracle.sysman.emSDK.creds;

/**
 * What a credentials form bean tells of itself: the target type whose
 * credentials it holds (e.g. "host", "oracle_database").
 */
public interface CredsBeanInterface {

    public String getCredType();
}
