// Stand-in for the UI toolkit's Alert: a modal message box with an optional extra component;
// options 1 gives OK, type 2 adds Cancel. runAlert returns 1 for OK, 2 for Cancel or closing.
package oracle.ewt.alert;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Alert extends Dialog
{
  private final int _type;
  private Component _extra;
  private int _result = 2;

  public Alert(Frame owner, String contents, int type, int options)
  {
    super(owner, true);
    _type = type;
    setLayout(new BorderLayout());
    TextArea text = new TextArea(contents, 6, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
    text.setEditable(false);
    add(text, "North");
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        dispose();
      }
    });
  }

  public void setExtraComponent(Component c)
  {
    _extra = c;
  }

  public int runAlert()
  {
    if (_extra != null)
      add(_extra, "Center");
    Panel buttons = new Panel();
    _button(buttons, "OK", 1);
    if (_type == 2)
      _button(buttons, "Cancel", 2);
    add(buttons, "South");
    pack();
    setVisible(true);
    return _result;
  }

  private void _button(Panel p, String label, final int result)
  {
    Button b = new Button(label);
    b.addActionListener(e -> { _result = result; dispose(); });
    p.add(b);
  }
}
