/*
 * Walks a component tree depth first, turning an '&' marker in each button or label text into a
 * mnemonic and removing the markers from that text.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Turns the mnemonic markers ('&' before a letter) in the texts of buttons and labels into
 * keyboard mnemonics, for a component and everything inside it.
 */
public class OiifmMnemonicOps
{
  public static void processMnemonic(Component c)
  {
    if (c == null)
      return;
    if (c instanceof AbstractButton)
    {
      AbstractButton b = (AbstractButton)c;
      int ch = mnemonicOf(b.getText());
      // 0 means the text has no marker, and it is then left unchanged.
      if (ch != 0)
      {
        b.setText(strip(b.getText()));
        b.setMnemonic(ch);
      }
    }
    else if (c instanceof JLabel)
    {
      JLabel l = (JLabel)c;
      int ch = mnemonicOf(l.getText());
      if (ch != 0)
      {
        l.setText(strip(l.getText()));
        l.setDisplayedMnemonic(ch);
      }
    }
    // Buttons and labels are containers too, so their children are visited as well.
    if (c instanceof Container)
    {
      Component[] children = ((Container)c).getComponents();
      for (int i = 0; i < children.length; i++)
        processMnemonic(children[i]);
    }
  }

  // the character after the first single '&', or 0
  private static int mnemonicOf(String s)
  {
    if (s == null)
      return 0;
    int i = s.indexOf('&');
    // A doubled '&&' is a literal ampersand and is skipped: in "R&&D &Save" the search steps past
    // the pair and stops at the '&' before S.
    while (i >= 0 && i + 1 < s.length() && s.charAt(i + 1) == '&')
      i = s.indexOf('&', i + 2);
    if (i < 0 || i + 1 >= s.length())
      return 0;
    // Upper-cased, so "&save" gives 'S'; a trailing '&' gives 0 through the check above.
    return Character.toUpperCase(s.charAt(i + 1));
  }

  private static String strip(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char ch = s.charAt(i);
      // Each '&' is dropped and the character after it is kept as is, so "R&&D &Save" becomes "R&D
      // Save"; a final '&' is kept.
      if (ch == '&' && i + 1 < s.length())
        ch = s.charAt(++i);
      sb.append(ch);
    }
    return sb.toString();
  }
}
