/*
 * Builds the navigator path of links for the host-configuration compare pages. getNavigatorPath
 * first collects the inherited parent links, then picks one page-specific link by matching the
 * incoming link's name, and returns everything as an array in that order. Each helper builds one
 * link through EcmUIUtil.getLink from a localized header string, the names of request parameters
 * the link carries over, and an optional table of runtime parameters holding an event. The three
 * OS helpers share _getOSLink and differ only in link name and event.
 */
package oracle.sysman.eml.ecm.track.hc.compare;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

public class HCCompareLinkFactory extends BaseLinkFactory
{
    //Event
    protected static final String EVENT            = "event";

    public HCCompareLinkFactory() 
    {
       // Every link name matched in getNavigatorPath contains this same prefix.
       setName("ecm/track/hc/compare");    
    }   

    
    /**
     * Returns the parent links first and the page-specific link or links after them, so the array
     * runs from the outermost page to the current one.
     */
    public Link []  getNavigatorPath(ServletContext pOontext,HttpServletRequest pRequest,Link pLink)    
    {
        Link   lrsLinks[] = null;
        Link   lrsNewLink = null;
        Vector     lrsVectorOfLinks = new Vector();
        String  lrsLinkName = pLink.getName();
        
        //Add all the parent trees
        addIntegratedParentLinks(pOontext,pRequest,pLink,lrsVectorOfLinks);
        
        // Branches are tested in order and the first match wins; hardware uses endsWith while the
        // others match the text anywhere in the name. For example, a name ending in
        // "ecm/track/hc/compare/osComponents" contains "osComponent", so it reaches
        // _getOSComponentsLink, which builds a link named osComponents.
        if(lrsLinkName.endsWith("ecm/track/hc/compare/hardware"))
        {
            lrsNewLink = _getHardwareLink(pRequest,pLink);
        }
        else if(lrsLinkName.indexOf("ecm/track/hc/compare/osGeneral") != -1)
        {
            lrsNewLink = _getOSGeneralLink(pRequest,pLink);
        }
        else if(lrsLinkName.indexOf("ecm/track/hc/compare/osFileSystems") != -1)
        {
            lrsNewLink = _getOSFileSystemsLink(pRequest,pLink);
        }
        else if(lrsLinkName.indexOf("ecm/track/hc/compare/osComponent") != -1)
        {
            lrsNewLink = _getOSComponentsLink(pRequest,pLink);
        }        
        else if(lrsLinkName.indexOf("ecm/track/hc/compare/listOfOracleProductsOnBothHostsForComparison") != -1)
        {
            lrsNewLink = _getListOfOracleProductsOnBothHostLink(pOontext,pRequest,pLink,lrsVectorOfLinks);    
        }
        else if(lrsLinkName.indexOf("ecm/track/hc/compare/selectedOracleComponentsComparisonDetails") != -1)
        {
            
            // The details page sits under the product list page, so the list link is appended
            // before the details link becomes the last element.
            lrsVectorOfLinks.add(_getListOfOracleProductsOnBothHostLink(pOontext,pRequest,pLink,lrsVectorOfLinks));
            lrsNewLink = _getSelectedOracleComponentsCompareDetailsLink(pOontext,pRequest,pLink,lrsVectorOfLinks);    
        }
        //No more links for vendor software
        else if(lrsLinkName.endsWith("ecm/track/hc/compare/vendorSoftware"))
        {
        }
        
        // The chosen page link is appended after the parent links and any intermediate link added
        // above.
        lrsVectorOfLinks.add(lrsNewLink);
        
        //Now prepare a link array
        lrsLinks = new Link[lrsVectorOfLinks.size()];
        // copyInto keeps the vector's order, so the array order matches the order in which links
        // were added.
        lrsVectorOfLinks.copyInto(lrsLinks);    
        
        return lrsLinks;
    }
    
    
    /**
     * The hardware link carries the two targets, two files and both guids, with no runtime
     * parameters and so no event.
     */
    public static Link _getHardwareLink(HttpServletRequest pRequest,Link pLink)
    {
        String  lrsLinkText  = null;        
        
        lrsLinkText = EcmUIUtil.getResourceString(pRequest,oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), 
                                                            "HC_HARDWARE_COMPARE_HEADER",null);
                                                
        Link link = EcmUIUtil.getLink(pRequest,
                                    "ecm/track/hc/compare/hardware",
                                    lrsLinkText,                                    
                                    pLink,
                                    new String[]{"firstCompareTarget",
                                                  "secondCompareTarget",
                                                  "firstCompareFile",
                                                  "secondCompareFile",
                                                  "fguid",
                                                  "sguid"},
                                                null);
        return link;
    }
    
    public static Link _getOSGeneralLink(HttpServletRequest pRequest,Link pLink)
    {
        // General and file-system tabs send the same static-tab event and differ only in link
        // name.
        return _getOSLink(pRequest,pLink,"ecm/track/hc/compare/osGeneral","showOSComparisonStaticTabDetails");
    }
    
    public static Link _getOSFileSystemsLink(HttpServletRequest pRequest,Link pLink)
    {
        return   _getOSLink(pRequest,pLink,"ecm/track/hc/compare/osFileSystems","showOSComparisonStaticTabDetails");
    }
   
    public static Link  _getOSComponentsLink(HttpServletRequest pRequest,Link pLink)
    {
        // Components uses the sub-tab event instead of the static-tab event used by the other two
        // OS links.
        return  _getOSLink(pRequest,pLink,"ecm/track/hc/compare/osComponents","showOSComparisonComponentsSubTabDetails");
    }
    
    /**
     * Shared builder for the OS links: header text from HCResourceBundle, the same six carried
     * parameters as the hardware link, and the given event as the only runtime parameter.
     */
    private static Link _getOSLink(HttpServletRequest pRequest,Link pLink,String pOsLinkName,String pEvent)
    {
        Link    lrsLink = null;
        String  lrsLinkText  = null;
        // A new table is made on each call, so the event set for one link is not shared with
        // another.
        Hashtable lrsHarRuntimeParameters   = new Hashtable();        
        
        
        //Add the event
        lrsHarRuntimeParameters.put(EVENT,pEvent);
        
        //Get the link text
        lrsLinkText = EcmUIUtil.getResourceString(pRequest,oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), 
                                           "HC_OS_COMPARE_HEADER",null);
       
        //Create the link
        lrsLink  =  EcmUIUtil.getLink(pRequest,
                pOsLinkName,
                lrsLinkText,
                pLink,
                new String[]{"firstCompareTarget",
                              "secondCompareTarget",
                              "firstCompareFile",
                              "secondCompareFile",
                              "fguid",
                              "sguid"},
                              lrsHarRuntimeParameters);
        
        return lrsLink;    
    }
    
 
    /**
     * Builds the Oracle product list link. Its header comes from TrackResourceBundle, and compGUID
     * is added as a seventh carried parameter alongside the targets, files and guids.
     */
    private static Link _getListOfOracleProductsOnBothHostLink(ServletContext pContext,HttpServletRequest pRequest,
                                                             Link pLink,Vector pParentVectorOfLinks)
    {
        Link     lrsLink               = null;
        String     lrsLinkText         = null;
        String[] lrsParameters         = null;
        Hashtable   lrsRuntimeParameters = new Hashtable();

        lrsLinkText = EcmUIUtil.getResourceString(pRequest,oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(), 
                                                           "COMPARE_ORACLE_PRODUCTS_HDR",null);

        lrsParameters = new String[] {"firstCompareTarget",
                          "secondCompareTarget",
                          "firstCompareFile",
                          "secondCompareFile",
                          "fguid","sguid","compGUID"
                          };
            
        //Create the runtime parameters
        lrsRuntimeParameters.put(EVENT, "getOracleProductsForBothHostsBeingCompared");

        lrsLink = EcmUIUtil.getLink(pRequest,"ecm/track/hc/compare/listOfOracleProductsOnBothHostsForComparison", lrsLinkText, pLink,lrsParameters,lrsRuntimeParameters);

        return lrsLink;
    }

    /**
     * Builds the comparison details link with the same seven carried parameters as the product
     * list link.
     */
    private static Link _getSelectedOracleComponentsCompareDetailsLink(ServletContext pContext,HttpServletRequest pRequest,
                                                                     Link pLink,Vector pParentVectorOfLinks)
    {
        Link     lrsLink               = null;
        String     lrsLinkText         = null;
        String[] lrsParameters         = null;

        lrsLinkText = EcmUIUtil.getResourceString(pRequest,oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(), 
                                                           "COMPARISON_RESULTS_DETAIL",null);

        lrsParameters = new String[] {"firstCompareTarget",
                          "secondCompareTarget",
                          "firstCompareFile",
                          "secondCompareFile",
                          "fguid","sguid","compGUID"
                          };

        // Runtime parameters are passed as null here, so unlike the list link this one carries no
        // event.
        lrsLink = EcmUIUtil.getLink(pRequest,"ecm/track/hc/compare/selectedOracleComponentsComparisonDetails", lrsLinkText, pLink,lrsParameters,null);

        return lrsLink;        
    }

    
} //End of HCCompareLinkFactory implementation
