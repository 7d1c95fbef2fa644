package oracle.sysman.comm.ecm.trk;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * What every snapshot holds: what it is of (type, target), when and by what it was made, its
 * description and where it is kept (repository id, file).
 */
public class BaseSnapshot implements CommonSnapshotInterface {
    protected String m_targetName = null;
    protected String m_targetType = null;
    protected String m_displayTargetName = null;
    protected String m_displayTargetType = null;
    protected String m_timestamp = null;
    protected long m_elapsedTime = -1;
    protected String m_description = null;
    protected int m_source = 0;
    protected String m_filename = null;
    protected boolean m_isCurrent = false;
    protected String m_generatedByProduct = null;
    protected String m_generatedByVersion = null;

    /** A writer of XML, in UTF-8, to the file. */
    public static XmlPrintWriter getXmlPrintWriterForFile(String filename) throws FileNotFoundException {
	return new XmlPrintWriter(new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.UTF_8));
    }

    public String getTargetName() { return m_targetName; }
    public void setTargetName(String name) { m_targetName = name; }
    public String getTargetType() { return m_targetType; }
    public void setTargetType(String type) { m_targetType = type; }
    public String getDisplayTargetName() { return m_displayTargetName == null ? m_targetName : m_displayTargetName; }
    public void setDisplayTargetName(String name) { m_displayTargetName = name; }
    public String getDisplayTargetType() { return m_displayTargetType == null ? m_targetType : m_displayTargetType; }
    public void setDisplayTargetType(String type) { m_displayTargetType = type; }
    public String getTimestamp() { return m_timestamp; }
    public void setTimestamp(String timestamp) { m_timestamp = timestamp; }
    public long getElapsedTime() { return m_elapsedTime; }
    public void setElapsedTime(long elapsedTime) { m_elapsedTime = elapsedTime; }
    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    /** Where the snapshot came from: 1 a file, 2 the repository. */
    public int getSource() { return m_source; }
    public void setSource(int source) { m_source = source; }
    public String getFilename() { return m_filename; }
    public void setFilename(String filename) { m_filename = filename; }
    public boolean isCurrent() { return m_isCurrent; }
    public void setCurrent(boolean isCurrent) { m_isCurrent = isCurrent; }
    public String getGeneratedByProductName() { return m_generatedByProduct; }
    public String getGeneratedByVersion() { return m_generatedByVersion; }
    public void setGeneratedByProduct(String name, String version) {
	m_generatedByProduct = name;
	m_generatedByVersion = version;
    }
}
