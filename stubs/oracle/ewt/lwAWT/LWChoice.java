// Stand-in for the UI toolkit's LWChoice: a drop-down list, handed on to java.awt.Choice.
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.Choice;

public class LWChoice extends LWComponent
{
  private final Choice _choice = new Choice();

  public LWChoice()
  {
    setLayout(new BorderLayout());
    add(_choice, "Center");
  }

  public void addItem(String item) { _choice.add(item); }
  public void select(String item) { _choice.select(item); }
  public int getSelectedIndex() { return _choice.getSelectedIndex(); }
  public String getSelectedItem() { return _choice.getSelectedItem(); }
}
