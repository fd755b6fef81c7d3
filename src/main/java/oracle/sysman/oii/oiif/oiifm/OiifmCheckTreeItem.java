package oracle.sysman.oii.oiif.oiifm;

import java.awt.Image;

/**
 * A tree item with a check state (NONE, OK, ERROR, DISABLED) shown by its icon. The check
 * listener is told before the state changes and may veto it.
 */
public class OiifmCheckTreeItem extends OiifmTreeItem
{
  public static final int NONE = 0;
  public static final int OK = 1;
  public static final int ERROR = 2;
  public static final int DISABLED = 3;

  private int m_state;
  private Image[] m_icons;
  /**
   * OK unless setOnState picks another state for toggleState to set, e.g. ERROR.
   */
  private int m_onState = OK;
  private OiifmCheckListener m_listener = null;

  /**
   * icons is indexed by state, so it needs an entry for each of NONE through DISABLED.
   */
  public OiifmCheckTreeItem(String label, Image[] icons, Object id, int state)
  {
    super(label, icons[state], id);
    m_state = state;
    m_icons = icons;
  }

  public void setCheckListener(OiifmCheckListener listener)
  {
    m_listener = listener;
  }

  public void setState(int state)
  {
    // Sets the state without asking the listener; only toggleState asks.
    m_state = state;
    setIcon(m_icons[state]);
  }

  public int getState()
  {
    return m_state;
  }

  public void setOnState(int state)
  {
    m_onState = state;
  }

  /** Between NONE and the on state; a disabled item stays as it is. */
  public void toggleState()
  {
    if (m_state == DISABLED)
      return;
    // Any state but NONE goes to NONE, e.g. ERROR to NONE.
    int newState = (m_state == NONE) ? m_onState : NONE;
    if (m_listener == null || m_listener.onCheckStateChanging(this, newState))
      setState(newState);
  }
}
