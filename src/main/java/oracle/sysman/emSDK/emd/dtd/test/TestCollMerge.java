/*
 * Command-line check of collection merging: parses a definition collection and an instance
 * collection from the files named by the first two arguments, merges the instance one into the
 * definition at the level given by the third, and prints the results as XML.
 */
package oracle.sysman.emSDK.emd.dtd.test;

import java.io.File;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.CollectionHandler;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class TestCollMerge
{

    public static void main(String[] args) throws Exception
    {
        String colli       = args[0];
        String collDef     = args[1];
        String duplLev     = args[2];
        // Passed empty to the merge and printed afterwards under the removed and edited headings.
        Vector  removed  = new Vector();
        Vector  updated    = new Vector();
        TargetCollection targcoll = parseColl(collDef,false);
       
        targcoll.mergeToDefaultLevel(parseColl(colli,true),duplLev,removed,updated);
        XmlPrintWriter out =  new XmlPrintWriter(System.out,true);
        out.println("Edited instance coll");
        out.printXml(targcoll);
        out.println("Removed coll");
        out.printXml(removed);
        out.println("Edited coll");
        out.printXml(updated);
    }

    /**
     * The flag goes to the handler unchanged: false for the definition file, true for the instance
     * file.
     */
    private static TargetCollection parseColl(String file,boolean isCandInstColl) throws Exception
    {

        CollectionHandler handler =  new CollectionHandler(isCandInstColl);
        return (TargetCollection)handler.parseXMLFile(new File(file));
    }
    
}
