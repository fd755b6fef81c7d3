// Stand-in for the windowing toolkit's alert dialog, written from this program's calls; a modal
// dialog with an icon, a message, an optional extra component and a row of buttons.
package oracle.ewt.alert;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

import oracle.ewt.event.HelpEvent;
import oracle.ewt.event.HelpListener;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.util.WindowUtils;

public class Alert extends BufferedDialog
{
  /** Icons. */
  public static final int ICON_NONE = 0;
  public static final int ICON_ERROR = 1;
  public static final int ICON_INFORMATION = 2;
  public static final int ICON_WARNING = 3;
  public static final int ICON_QUESTION = 4;

  /** Buttons, combined as bits; runAlert answers the one pressed. */
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int YES = 16;
  public static final int NO = 32;
  public static final int HELP = 8;

  private final MultiLineLabel m_message = new MultiLineLabel("");
  private final JLabel m_icon = new JLabel();
  private final JPanel m_center = new JPanel(new BorderLayout(0, 8));
  private final EventListenerList m_helpListeners = new EventListenerList();
  private int m_result = CANCEL;

  public Alert(Frame owner, String message, int iconType, int buttons)
  {
    super(owner, "", true);
    m_message.setPreferredAspectRatio(0);
    m_message.setText(message);
    m_icon.setIcon(_standardIcon(iconType));
    m_icon.setVerticalAlignment(JLabel.TOP);
    m_center.add(m_message, BorderLayout.NORTH);

    JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    _addButton(buttonRow, buttons, YES, "Yes");
    _addButton(buttonRow, buttons, NO, "No");
    _addButton(buttonRow, buttons, OK, UIManager.getString("OptionPane.okButtonText"));
    _addButton(buttonRow, buttons, CANCEL, UIManager.getString("OptionPane.cancelButtonText"));
    if ((buttons & HELP) != 0)
    {
      JButton help = new JButton("Help");
      help.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          fireHelpRequested();
        }
      });
      buttonRow.add(help);
    }

    JPanel body = new JPanel(new BorderLayout(12, 12));
    body.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    body.add(m_icon, BorderLayout.WEST);
    body.add(m_center, BorderLayout.CENTER);
    body.add(buttonRow, BorderLayout.SOUTH);
    setContentPane(body);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        m_result = CANCEL;
        dispose();
      }
    });
  }

  public void setMessage(String message)
  {
    m_message.setText(message);
  }

  public String getMessage()
  {
    return m_message.getText();
  }

  public void setIcon(Image image)
  {
    m_icon.setIcon(image == null ? null : new ImageIcon(image));
  }

  /** A component shown below the message. */
  public void setExtraComponent(Component c)
  {
    m_center.add(c, BorderLayout.CENTER);
  }

  public void addHelpListener(HelpListener l)
  {
    m_helpListeners.add(HelpListener.class, l);
  }

  protected void fireHelpRequested()
  {
    HelpEvent ev = new HelpEvent(this);
    for (HelpListener l : m_helpListeners.getListeners(HelpListener.class))
      l.helpRequested(ev);
  }

  /** Shows the alert modally; answers the button that closed it. */
  public int runAlert()
  {
    pack();
    WindowUtils.centerWindow(this, getOwner());
    setVisible(true);
    return m_result;
  }

  private void _addButton(JPanel row, int buttons, final int which, String label)
  {
    if ((buttons & which) == 0)
      return;
    JButton b = new JButton(label);
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_result = which;
        dispose();
      }
    });
    row.add(b);
    if (getRootPane().getDefaultButton() == null)
      getRootPane().setDefaultButton(b);
  }

  private static Icon _standardIcon(int iconType)
  {
    switch (iconType)
    {
      case ICON_ERROR: return UIManager.getIcon("OptionPane.errorIcon");
      case ICON_INFORMATION: return UIManager.getIcon("OptionPane.informationIcon");
      case ICON_WARNING: return UIManager.getIcon("OptionPane.warningIcon");
      case ICON_QUESTION: return UIManager.getIcon("OptionPane.questionIcon");
      default: return null;
    }
  }
}
