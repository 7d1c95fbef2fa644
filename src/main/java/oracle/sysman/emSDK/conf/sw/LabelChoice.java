/*
 * A lightweight panel that pairs a label with a drop-down whose items are built by formatting
 * consecutive groups of values. A mnemonic marker in the label text is stripped and set as the
 * label's mnemonic, and the label is bound to the drop-down. The selection queries and setDefault
 * are passed to the wrapped choice.
 */
package oracle.sysman.emSDK.conf.sw;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.util.StringUtils;

class LabelChoice extends LWComponent
{

  private LWChoice m_choice = new LWChoice();

  /**
   * Checks the character after the returned index; if it is not an ASCII letter or digit, the
   * result becomes -1 and no mnemonic is set.
   */
  private static int getMnemonicIndex(String text)
  {
    int i = StringUtils.getMnemonicIndex(text);
    if (0 <= i)
    {
      char c = text.charAt(i + 1);
      // only letters and digits are accepted as mnemonics
      if ((('A' > c) || (c > 'Z')) && (('a' > c) || (c > 'z')) && (('0' > c) || (c > '9')))i = -1;
    }
    return i;
  }

  /**
   * Leaves the label text unchanged when no acceptable mnemonic is found.
   */
  private static void processMnemonic(LWLabel label)
  {
    String str = label.getText();
    int i = getMnemonicIndex(str);
    if (i < 0)return;
    label.setMnemonicIndex(i);
    label.setText(StringUtils.stripMnemonic(str));
  }

  /**
   * Each item uses valuesPerItem consecutive elements as MessageFormat arguments. Example: values
   * {name1, loc1, name2, loc2}, 2 per item and the format "{0} at {1}" give the items "name1 at
   * loc1" and "name2 at loc2". The vector size must be a multiple of valuesPerItem, or elementAt
   * reads past the end.
   */
  public LabelChoice(String labelText, Vector values, int valuesPerItem, String itemFormat) {
    int i = 0;
    while (i < values.size())
    {
      Object[] itemArgs = new Object[valuesPerItem];
      for (int k = 0; k < valuesPerItem; k++) {
        itemArgs[k] = values.elementAt(i++).toString();
      }
      String str = MessageFormat.format(itemFormat, itemArgs);
      m_choice.addItem(str);
    }

    LWComponent panel = new LWComponent();
    panel.setLayout(new BorderLayout());
    LWLabel label = new LWLabel(labelText);
    processMnemonic(label);
    label.setLabelFor(m_choice);
    panel.add(label, "West");
    panel.add(m_choice, "Center");

    setLayout(new BorderLayout());
    add(panel, "North");
  }

  /**
   * Triples the preferred height computed for the laid-out label and drop-down.
   */
  public Dimension getPreferredSize()
  {
    Dimension size = super.getPreferredSize();
    size.height *= 3;
    return size;
  }

  public String getSelectedItem()
  {
    return m_choice.getSelectedItem();
  }

  public int getSelectedIndex()
  {
    return m_choice.getSelectedIndex();
  }

  public void setDefault(String item)
  {
    m_choice.select(item);
  }
}
