package oracle.sysman.comm.ecm.trk;

/**
 * What the pages read of any snapshot.
 */
public interface CommonSnapshotInterface {
    public String getTargetName();
    public String getTargetType();
    public String getDisplayTargetName();
    public String getDisplayTargetType();
    public String getTimestamp();
    public long getElapsedTime();
    public String getDescription();
    public int getSource();
    public String getFilename();
    public boolean isCurrent();
}
