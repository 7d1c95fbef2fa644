// Stand-in for the UI toolkit's LWLabel: a label, with a mnemonic and the component it labels.
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;

public class LWLabel extends LWComponent
{
  private final Label _label;
  private int _mnemonic = -1;
  private Component _labelFor;

  public LWLabel(String text)
  {
    setLayout(new BorderLayout());
    add(_label = new Label(text), "Center");
  }

  public String getText() { return _label.getText(); }
  public void setText(String text) { _label.setText(text); }
  public void setMnemonicIndex(int index) { _mnemonic = index; }
  public int getMnemonicIndex() { return _mnemonic; }
  public void setLabelFor(Component c) { _labelFor = c; }
  public Component getLabelFor() { return _labelFor; }
}
