/*
 * URL encoder that keeps ServletURLEncoder's behaviour for the response and URI but returns
 * parameter values as given.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.url.ServletURLEncoder;

public class EMUrlEncoder extends ServletURLEncoder
{
   public EMUrlEncoder( HttpServletResponse response, String uri )
   {
      super( response, uri );
   }

   // Parameters are passed through unencoded
   public String encodeParameter( String value )
   {
       return value;
   }

}
