// Stand-in for the windowing toolkit's combo box, written from this program's calls; a choice list
// whose text may be edited, firing text events as the text changes.
package oracle.ewt.comboBox;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.JTextComponent;

import oracle.ewt.lwAWT.LWChoice;

public class ComboBox extends LWChoice
{
  private final EventListenerList m_textListeners = new EventListenerList();

  public ComboBox()
  {
    this(false);
  }

  public ComboBox(boolean editable)
  {
    m_combo.setEditable(editable);
    JTextComponent editor = getEditorText();
    if (editor != null)
    {
      editor.getDocument().addDocumentListener(new DocumentListener()
      {
        public void insertUpdate(DocumentEvent e) { fireTextValueChanged(); }
        public void removeUpdate(DocumentEvent e) { fireTextValueChanged(); }
        public void changedUpdate(DocumentEvent e) { fireTextValueChanged(); }
      });
    }
  }

  private JTextComponent getEditorText()
  {
    Component c = m_combo.getEditor().getEditorComponent();
    return (c instanceof JTextComponent) ? (JTextComponent)c : null;
  }

  /** The text shown: the edited text when editable, else the selected item. */
  public String getSelectedItem()
  {
    JTextComponent editor = getEditorText();
    if (m_combo.isEditable() && editor != null)
      return editor.getText();
    return super.getSelectedItem();
  }

  public void addTextListener(TextListener l)
  {
    m_textListeners.add(TextListener.class, l);
  }

  public void addKeyListener(KeyListener l)
  {
    super.addKeyListener(l);
    m_combo.getEditor().getEditorComponent().addKeyListener(l);
  }

  protected void fireTextValueChanged()
  {
    TextEvent ev = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
    for (TextListener l : m_textListeners.getListeners(TextListener.class))
      l.textValueChanged(ev);
  }
}
