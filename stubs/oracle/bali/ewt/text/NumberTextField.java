// Stand-in for the newer windowing toolkit's number field, written from this program's calls: a
// Swing text field that takes only digits (and a leading minus sign).
package oracle.bali.ewt.text;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberTextField extends JTextField
{
  public NumberTextField()
  {
    setDocument(new PlainDocument()
    {
      public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
      {
        if (str == null)
          return;
        String text = getText(0, getLength());
        String next = text.substring(0, offs) + str + text.substring(offs);
        if (next.matches("-?[0-9]*"))
          super.insertString(offs, str, a);
      }
    });
  }
}
