// Stand-in for the UI framework's TrainBean: its children (links) in a bar; the selected one in bold.
package oracle.cabo.ui.beans.nav;

public class TrainBean extends LinkBarBean
{
  public TrainBean()
  {
    super("train", "train");
  }
}
