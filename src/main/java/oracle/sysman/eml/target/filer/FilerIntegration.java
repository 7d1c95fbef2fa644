package oracle.sysman.eml.target.filer;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.img.ImageFactoryManager;
import oracle.sysman.emSDK.img.MethodImageFactory;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;

/**
 * The console Integration for NetApp Filers.
 */
public class FilerIntegration extends Integration
{
	/**
	 * @see oracle.sysman.emSDK.intg.Integration#init(javax.servlet.ServletContext)
	 */
	public void init( ServletContext servletContext )
	{
		// Manager for going from data bean to target links 
		LinkFactoryManager linkFactoryManager =
			LinkFactoryManager.getInstance(servletContext);

		// Adding an MntrLinkFactory
		FilerMntrLinkFactory linkFactory =
			new FilerMntrLinkFactory();
		// Registers how data beans link to filer target pages.
		linkFactoryManager.addLinkFactory(linkFactory);
		
		// Manager that takes image bean properties and returns target images 
		ImageFactoryManager imageFactoryManager =
			ImageFactoryManager.getInstance(servletContext);

		// Special image factory, for the NetApp Filer.
		MethodImageFactory imageFactory =
			new MethodImageFactory("target/filer",
								   FilerImageFactory.class.getName(),
								   "getImage");
		imageFactoryManager.addImageFactory("target/filer", imageFactory);

		// The page handler for the group home page
		PageHandlerManager pageHandlerManager =
			PageHandlerManager.getInstance(servletContext);
		pageHandlerManager.setPageHandler("target/filer/filerGroupHomepage",
			 new FilerGroupHomePageHandler());

		IntegrationManager integrationManager = IntegrationManager.getInstance(servletContext);
		
		// The Landing Page tab for NetApp Filer
		URLGenerator overviewURLGenerator =
			URLGenerator.create("target/filer/filerOverview", "PATHINFO");
		overviewURLGenerator.addRequestParam("event","doLoad");
		
		// "netapp_filer" and "netapp_filer_group" are the target type names. Each must match the
		// type stored with the targets, or the links resolve to no page.
		integrationManager.setTargetURLGenerator("netapp_filer", overviewURLGenerator);
		
		// The Group Home page handler in TAB element
		URLGenerator grpHomeURLGenerator =
			URLGenerator.create("target/filer/filerGroupHomepage");
		
		integrationManager.setTargetURLGenerator("netapp_filer_group", grpHomeURLGenerator);

		// Now add the new folder
		Link targetFolder = new Link();
		HashMap params = new HashMap();
		URLGenerator descriptor = integrationManager.getPageURLGenerator("TARGET_FOLDER");
		Link filerFolderLink = new Link();
		filerFolderLink.setName("netapp_filer");
		filerFolderLink.setProperty("bundleClass",
									oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName());
		// This key is looked up in the resource bundle named by bundleClass.
		filerFolderLink.setProperty("textKey", "NetApp Filers");
		params.put("ctxType", "netapp_filer");
		// The folder URL carries ctxType so that the target folder page shows only filer targets.
		filerFolderLink.setDestination(descriptor.getURL(servletContext, null, params));
			  
		integrationManager.addFolderDefinition(filerFolderLink, new String[]{"netapp_filer"});
	}
}
