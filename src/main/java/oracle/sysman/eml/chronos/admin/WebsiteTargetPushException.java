/*
 * Subclass of EMException whose constructors either pass a message to the superclass or take none.
 */
package oracle.sysman.eml.chronos.admin;

import oracle.sysman.emSDK.util.jdk.EMException;

public class WebsiteTargetPushException extends EMException
{
    public WebsiteTargetPushException(String iv_str_msg)
    {
        super(iv_str_msg);
    }
    
    public WebsiteTargetPushException() {
    }
}
