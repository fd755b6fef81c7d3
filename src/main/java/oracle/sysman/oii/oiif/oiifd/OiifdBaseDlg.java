package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * A modal dialog whose controls sit on a grid bag, with OK and Cancel buttons. Cancel, Escape
 * and closing the window dispose of it; Enter presses OK. Subclasses add their controls in
 * addControls and act on OK in actionPerformed.
 */
public class OiifdBaseDlg extends BufferedDialog implements ActionListener, KeyListener
{
  private static final int BUTTON_GAP = 10;

  protected PushButton m_okBtn;
  protected PushButton m_cancelBtn;

  public OiifdBaseDlg(Frame parent)
  {
    // Always modal.
    super(parent, true);
    getContentPane().setLayout(new GridBagLayout());
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Closing the window disposes straight away, so actionPerformed never sees it.
        dispose();
      }
    });
  }

  /** Makes the OK and Cancel buttons; subclasses add their own controls after these. */
  protected void addControls()
  {
    // Must run before createButtonPanel and addControlListeners, which both use these buttons.
    m_okBtn = new PushButton(OiixResourceBundle.getString("S_OK_BUTTON"));
    m_cancelBtn = new PushButton(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
  }

  /** The row of the OK and Cancel buttons, to the right. */
  protected LWContainer createButtonPanel()
  {
    LWContainer buttons = new LWContainer(new GridLayout(1, 2, BUTTON_GAP, BUTTON_GAP));
    buttons.add(m_okBtn);
    buttons.add(m_cancelBtn);
    LWContainer panel = new LWContainer(new BorderLayout());
    panel.add(buttons, BorderLayout.EAST);
    return panel;
  }

  protected void addControlListeners()
  {
    m_okBtn.addActionListener(this);
    m_cancelBtn.addActionListener(this);
    // Key listeners also go on the buttons, so Escape and Enter still work when a button has
    // focus.
    m_okBtn.addKeyListener(this);
    m_cancelBtn.addKeyListener(this);
    addKeyListener(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    // OK does nothing here; a subclass handles it and decides when to dispose.
    if (event.getSource() == m_cancelBtn)
      dispose();
  }

  public void keyPressed(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
      dispose();
    else if (event.getKeyCode() == KeyEvent.VK_ENTER && m_okBtn != null)
      actionPerformed(new ActionEvent(m_okBtn, ActionEvent.ACTION_PERFORMED, ""));
  }

  public void keyReleased(KeyEvent event)
  {
  }

  public void keyTyped(KeyEvent event)
  {
  }

  /** Adds the component to the dialog on the grid bag, at the given cell with these constraints. */
  protected void add(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill,
                     int anchor, double weightx, double weighty, int top, int left, int bottom,
                     int right, int ipadx, int ipady)
  {
    // GridBagConstraints takes weights, then anchor, then fill, an order unlike this method's
    // parameters.
    getContentPane().add(c, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx,
        weighty, anchor, fill, new Insets(top, left, bottom, right), ipadx, ipady));
  }
}
