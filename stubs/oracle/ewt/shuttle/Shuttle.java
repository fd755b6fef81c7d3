// Stand-in for the windowing toolkit's shuttle, written from this program's calls: two list pickers
// under headers with buttons between them that move the selected items from one to the other.
package oracle.ewt.shuttle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import oracle.ewt.lwAWT.LWContainer;

public class Shuttle extends LWContainer
{
  private Component m_fromHeader;
  private Component m_toHeader;
  private ListPicker m_from;
  private ListPicker m_to;
  private boolean m_moveAll = true;
  private boolean m_reordering = true;
  private int m_mode;
  private boolean m_horizontal = true;
  private final JButton m_toButton = new JButton(">");
  private final JButton m_toAllButton = new JButton(">>");
  private final JButton m_fromButton = new JButton("<");
  private final JButton m_fromAllButton = new JButton("<<");

  public Shuttle()
  {
    super(new GridBagLayout());
    m_toButton.addActionListener(_mover(true, false));
    m_toAllButton.addActionListener(_mover(true, true));
    m_fromButton.addActionListener(_mover(false, false));
    m_fromAllButton.addActionListener(_mover(false, true));
  }

  public void setFromHeader(Component header) { m_fromHeader = header; _build(); }
  public void setToHeader(Component header) { m_toHeader = header; _build(); }
  public void setFromPicker(ListPicker picker) { m_from = picker; _build(); }
  public void setToPicker(ListPicker picker) { m_to = picker; _build(); }
  public void setMoveAllAllowed(boolean allowed) { m_moveAll = allowed; _build(); }
  /** Whether the items of the "to" side may be moved up and down; this shuttle keeps their order. */
  public void setReorderingAllowed(boolean allowed) { m_reordering = allowed; }
  /** The selection mode of the shuttle; the pickers' lists keep their own. */
  public void setMode(int mode) { m_mode = mode; }
  public void setHorizontalLayout(boolean horizontal) { m_horizontal = horizontal; _build(); }

  private ActionListener _mover(final boolean toSide, final boolean all)
  {
    return new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_from == null || m_to == null)
          return;
        ListPicker src = toSide ? m_from : m_to;
        ListPicker dst = toSide ? m_to : m_from;
        dst.putItems(src.takeSelected(all));
      }
    };
  }

  private void _build()
  {
    removeAll();
    LWContainer buttons = new LWContainer(new GridLayout(m_moveAll ? 4 : 2, 1, 0, 4));
    buttons.add(m_toButton);
    if (m_moveAll)
      buttons.add(m_toAllButton);
    buttons.add(m_fromButton);
    if (m_moveAll)
      buttons.add(m_fromAllButton);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 4, 2, 4);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1;
    c.weighty = 1;
    c.gridx = 0;
    c.gridy = 0;
    add(_side(m_fromHeader, m_from), c);
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    if (m_horizontal) c.gridx = 1; else c.gridy = 1;
    add(buttons, c);
    c.weightx = 1;
    c.weighty = 1;
    c.fill = GridBagConstraints.BOTH;
    if (m_horizontal) c.gridx = 2; else c.gridy = 2;
    add(_side(m_toHeader, m_to), c);
    revalidate();
  }

  private static LWContainer _side(Component header, Component picker)
  {
    LWContainer side = new LWContainer(new BorderLayout(0, 2));
    if (header != null)
      side.add(header, BorderLayout.NORTH);
    if (picker != null)
      side.add(picker, BorderLayout.CENTER);
    return side;
  }
}
