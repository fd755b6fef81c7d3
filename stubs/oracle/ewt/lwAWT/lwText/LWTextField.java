// Stand-in for the windowing toolkit's lightweight text field, written from this program's calls;
// a lightweight component holding a Swing JTextField, which does the editing.
package oracle.ewt.lwAWT.lwText;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.painter.BorderPainter;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.painter.Painter;

public class LWTextField extends LWComponent
{
  protected final JTextField m_field;

  public LWTextField()
  {
    this(new JTextField());
  }

  public LWTextField(int columns)
  {
    this(new JTextField(columns));
  }

  public LWTextField(String text)
  {
    this(new JTextField(text));
  }

  public LWTextField(String text, int columns)
  {
    this(new JTextField(text, columns));
  }

  protected LWTextField(JTextField field)
  {
    m_field = field;
    setLayout(new BorderLayout());
    super.add(field, BorderLayout.CENTER);
  }

  public String getText()
  {
    return m_field.getText();
  }

  public void setText(String text)
  {
    m_field.setText(text);
  }

  public void setEditable(boolean editable)
  {
    m_field.setEditable(editable);
  }

  public void selectAll()
  {
    m_field.selectAll();
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_field.setEnabled(enabled);
  }

  /** Focus goes to the field that edits the text, and its focus events are this field's. */
  public void requestFocus()
  {
    m_field.requestFocus();
  }

  public boolean requestFocusInWindow()
  {
    return m_field.requestFocusInWindow();
  }

  public void addFocusListener(FocusListener listener)
  {
    m_field.addFocusListener(listener);
  }

  public void removeFocusListener(FocusListener listener)
  {
    m_field.removeFocusListener(listener);
  }

  /** Enter in the field is reported as an action of this text field. */
  public void addActionListener(final ActionListener listener)
  {
    m_field.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        listener.actionPerformed(new ActionEvent(LWTextField.this, e.getID(), e.getActionCommand()));
      }
    });
  }

  public void setBorderPainter(Painter painter)
  {
    m_field.setBorder(BorderPainter.toBorder(painter));
  }

  /** The painter of the background; an empty painter leaves the field transparent. */
  public void setFill(Painter fill)
  {
    m_field.setOpaque(!(fill instanceof NullPainter));
  }

  public void setToolTipValue(Object value)
  {
    m_field.setToolTipText(value == null ? null : value.toString());
  }
}
