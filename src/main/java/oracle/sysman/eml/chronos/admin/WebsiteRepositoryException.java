/*
 * Exception for website repository failures, built from an optional resource key passed to
 * EMException.
 */
package oracle.sysman.eml.chronos.admin;

import oracle.sysman.emSDK.util.jdk.EMException;

public class WebsiteRepositoryException extends EMException
{
  public WebsiteRepositoryException(String resourceKey)
  {
          super(resourceKey);
  
  }
  public WebsiteRepositoryException()
  {
          super();
  
  }

}
