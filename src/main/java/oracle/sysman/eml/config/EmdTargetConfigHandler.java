package oracle.sysman.eml.config;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;

/**
 * EMD Plugin to handle EMD Target Config definitions.<br>
 * The purpose of this class is to expose the full TargetConfigHandler API to the local EMD.
 */
public class EmdTargetConfigHandler extends TargetConfigHandler
{
    public EmdTargetConfigHandler(boolean useDBConnection)
    {
        super(useDBConnection);
    }

    public EmdTargetConfigHandler(boolean useDBConnection,
                                  boolean autoChangeTarget,
                                  boolean cleanGeneral,
                                  boolean syncCache)
    {
        super(useDBConnection, autoChangeTarget, cleanGeneral, syncCache);
    }
}
