package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * An inventory as the repository fills it: homes (containers) from their rows, then their
 * components, then the dependencies between them.
 */
public interface InventoryInterface {
    public ArrayList addContainers(ArrayList containerRows);
    public InventoryComponentInterface addComponent(InventoryContainerInterface home, String name, String version,
        String externalName, String description, String languages, String installedLocation,
        String installerVersion, String minDeinstallerVersion, boolean isTopLevel, Timestamp timestamp);
    public void addComponentDependency(InventoryComponentInterface referencer, InventoryComponentInterface dependee);
    public InventoryComponentInterface getComponent(int homeIndex, String name, String version);
}
