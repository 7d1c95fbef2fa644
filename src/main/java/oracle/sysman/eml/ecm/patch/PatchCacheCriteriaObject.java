package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;

import javax.servlet.http.HttpSession;

import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;

/*-----------------------------------------------------------------------------
Purpose:            Search ARU patches and cache them
--------------------------------------------------------------------------------
 */

public class PatchCacheCriteriaObject 
{
  /*----------------------------------------------------------------------------
  The m_ARUpatchtoCache is the ARU patch data which was stored in the cache  
  The m_patchTargetType is the targets type that the patch is applicable on
  The m_productFamilyId is the product family id of the patch
  
  Different from the CriteriaObject such that it doesnt have any of the search criteria
  needed. This serves only as a data holder object for the details about last patch
  stored.
  ----------------------------------------------------------------------------*/

  /*-----------------------------------------------------------------------------
   Creates a new instance of PatchCacheCriteriaObject class
   */
  public PatchCacheCriteriaObject() 
  {
  }

  /*-----------------------------------------------------------------------------
  Creates a new PatchCacheCriteriaObject and adds it to the Session's attribute.
  Cleans up any existing instances of PatchCacheCriteriaObject first.
  ----------------------------------------------------------------------------*/
  public static PatchCacheCriteriaObject createNew( HttpSession session )
  {
    // The session attribute name must stay the same in createNew, getHandle and cleanup, because
    // all three look it up by this literal.
    PatchCacheCriteriaObject criteriaObject = new PatchCacheCriteriaObject();

    String sessionAttributeName = "PATCH_PatchCriteriaObject";

    // Cleanup existing instances before adding the new one.
    PatchCacheCriteriaObject.cleanup( session );

    session.setAttribute( sessionAttributeName, criteriaObject );
    return criteriaObject;
  }

  /*-----------------------------------------------------------------------------
  Gets the current instance of PatchCacheCriteriaObject
  ----------------------------------------------------------------------------*/
  public static PatchCacheCriteriaObject getHandle( HttpSession session )
  {
    // The cast throws ClassCastException if another type is stored under this attribute name.
    PatchCacheCriteriaObject result = (PatchCacheCriteriaObject) session
        .getAttribute( "PATCH_PatchCriteriaObject" );

    // A missing object is created on demand, so callers never get null back.
    if( result == null )
    {
      result = PatchCacheCriteriaObject.createNew( session );
    }

    return result;
  }

  /**
   * Cleanup patch criteria object
   * 
   *    Removes the current instance of PatchCacheCriteriaObject
   */
  private static void cleanup( HttpSession session )
  {
    session.removeAttribute( "PATCH_PatchCriteriaObject" );
  }

  /*-----------------------------------------------------------------------------
   It returns the patch that is currently stored in cache
   */
  public CachePatchData getARUPatchtoCache()
  {
    return m_ARUpatchtoCache;
  }

  /*-----------------------------------------------------------------------------
  Sets the value of the patch that need to be displayed from the cache
  ----------------------------------------------------------------------------*/
  public void setARUPatchToCache( Connection connection, CachePatchData patch,
                                  long productFamilyId )
  {
    m_ARUpatchtoCache = patch;
    // Assigning a CachePatchData to an ARUPatchData variable compiles only because CachePatchData
    // is an ARUPatchData.
    ARUPatchData aruPatch = patch;
    // When patch is null, the stored patch is cleared but the target type and product family ID
    // keep their earlier values.
    if( patch != null )
    {
      // The target type is looked up from the patch's product ID through the given connection.
      setPatchTargetType( ARUSearchCriteriaSql.getTargetType( connection, aruPatch
          .getProduct() ) );
      // The family ID is stored only together with a non-null patch; -1 stays the default until
      // then.
      setProductFamilyId( productFamilyId );
    }
  }

  /*----------------------------------------------------------------------------
   Returns the type of the targets that will be used to create patch storage.
   ----------------------------------------------------------------------------*/
  public String getPatchTargetType()
  {
    return m_patchTargetType;
  }

  /*-----------------------------------------------------------------------------
   Sets the type of the targets that will be used to create patch.
   */
  public void setPatchTargetType( String patchTargetType )
  {
    m_patchTargetType = patchTargetType;
  }

  /*-----------------------------------------------------------------------------
   This set the product family id of the product for which the patch is to be downloaded
   */
  public void setProductFamilyId( long productFamilyId )
  {
    m_productFamilyId = productFamilyId;
  }

  /*---------------------------------------------------------------------------
    Return the product family Id of the product.
    -------------------------------------------------------------------------*/
  public long getProductFamilyId()
  {
    return m_productFamilyId;
  }

  /**
   * The current session's ARU patch cache data
   */
  private CachePatchData m_ARUpatchtoCache;

  /**
   * The type of the target that will be used to create patch storage
   */
  private String m_patchTargetType = null;

  /**
   * The product family id to which the patch criteria belongs to
   */

  private long m_productFamilyId = -1;

  /**
   * Type of the target that will be used to display the patch
   */
  private String m_patchDisplayTargetType = null;

}
