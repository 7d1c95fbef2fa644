/*
 * Adapts a TargetsSql to the DataObject interface, so rendering code can read targetName,
 * targetType, targetPlatform and targetRelease by key. Any other key yields null, and any
 * exception is returned as an "Error: " string with its message instead of being thrown.
 */
package oracle.sysman.eml.ecm.patch;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;

public class TargetDataObject implements DataObject {
    private TargetsSql m_target;

    public TargetDataObject(TargetsSql target) {
        m_target = target;
    }

    public Object selectValue(RenderingContext rc, Object obj) {
        try {
            if (obj.equals("targetName"))     return m_target.getTargetName();
            if (obj.equals("targetType"))     return m_target.getTargetType();
            if (obj.equals("targetPlatform")) return m_target.getTargetPlatform();
            if (obj.equals("targetRelease"))  return m_target.getTargetRelease();
            else return null;
        } catch (Throwable e) {
            return "Error: " + e.getMessage();
        }
    }
}
