package oracle.sysman.eml.ecm.track.update;

import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.track.capture.CaptureData;
import oracle.sysman.eml.ecm.track.capture.CaptureDataInfo;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;

/**
 * This class serves as a setup class to any project using the wizard controller.
 *
 */
public class UpdateData extends UpdateConstants {

    /**
     * sets up page data to be used with the return interface.
     *
     * @return DataObject.
     */
    public static DataObject fromContext(RenderingContext rc, String moduleId, String userName) {
        //Set up the dictionary to hold the data to 
        //be returned.
        DictionaryData data = new DictionaryData();

        //Get the page object and the other objects that hold
        //the data.
        Page page = BajaRenderingContext.getPage(rc);
        // Both properties may be absent; only a non-null target changes wizard state.
        String target = page.getProperty("target");
        String type = page.getProperty("type");

        if (target != null) {
            //Set up the reference to the shuttleData info so that 
            //we can get to the data collected from the user.
            BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
            // The capture info comes from the Baja context for this page, so the selection is kept
            // past this render.
            CaptureDataInfo tab1Data = CaptureData.getCaptureInfoObject(bajaContext, page);

            // Exactly one target, the one named on the page, replaces whatever selection was held
            // before.
            Vector selectedTargs = new Vector(1, 1);
            selectedTargs.add(target);

            tab1Data.setSelectedTargets(selectedTargs);
        }
        // The dictionary stays empty; the effect of this call is the change to the capture info.
        return data;
    }

    public static DataObject returnCaller(RenderingContext rc, String moduleId, String userName) {
        DictionaryData data = new DictionaryData();
        EcmSessionUtil.getHttpSession(rc);

        Page page = BajaRenderingContext.getPage(rc);
        String pageName = page.getName();

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);

        // Assumed non-null; a null previous page would throw on the indexOf check below.
        String prevPage = EcmSessionUtil.getPreviousPage(rc);
        CaptureDataInfo info = CaptureData.getCaptureInfoObject(bajaContext, page);

        // Only remember the caller when it is not a page of this wizard
        if (prevPage.indexOf("updateWiz") == -1) {
            // Moving between wizard pages must not overwrite the return URL, or Cancel would land
            // inside the wizard.
            info.setReturnURL(prevPage);
            data.put("calledFrom", prevPage);
        }

        return data;
    }

} //UpdateData
