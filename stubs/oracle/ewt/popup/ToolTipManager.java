// Stand-in for the windowing toolkit's tool tip manager, written from this program's calls: asks a
// registered component's client for the tip under the mouse and shows it with Swing's tool tips.
package oracle.ewt.popup;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;

public class ToolTipManager
{
  private static final ToolTipManager s_manager = new ToolTipManager();

  private final Map<Component, MouseMotionAdapter> m_registered =
    new WeakHashMap<Component, MouseMotionAdapter>();

  private ToolTipManager()
  {
  }

  public static ToolTipManager getToolTipManager()
  {
    return s_manager;
  }

  public void registerComponent(final Component c, final ToolTipClient client)
  {
    unregisterComponent(c);
    MouseMotionAdapter tracker = new MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        _update(c, client, e.getX(), e.getY());
      }
    };
    c.addMouseMotionListener(tracker);
    m_registered.put(c, tracker);
    if (c instanceof JComponent)
      javax.swing.ToolTipManager.sharedInstance().registerComponent((JComponent)c);
  }

  public void unregisterComponent(Component c)
  {
    MouseMotionAdapter tracker = m_registered.remove(c);
    if (tracker != null)
      c.removeMouseMotionListener(tracker);
    if (c instanceof JComponent)
    {
      ((JComponent)c).putClientProperty(JComponent.TOOL_TIP_TEXT_KEY, null);
      javax.swing.ToolTipManager.sharedInstance().unregisterComponent((JComponent)c);
    }
  }

  /** The mouse entered the component: its tips are shown from now on. */
  public void enter(Component c)
  {
    if (c instanceof JComponent && m_registered.containsKey(c))
      javax.swing.ToolTipManager.sharedInstance().registerComponent((JComponent)c);
  }

  private void _update(Component c, ToolTipClient client, int x, int y)
  {
    if (!(c instanceof JComponent))
      return;
    ToolTipSite site = client.getToolTipSite(c, x, y);
    String text = null;
    if (site != null && site.getValue() != null)
    {
      MLLabelToolTip tip = site.getToolTip();
      text = (tip != null) ? tip.format(site.getValue()) : site.getValue().toString();
    }
    // set the property itself: components may override setToolTipText for their own ends
    ((JComponent)c).putClientProperty(JComponent.TOOL_TIP_TEXT_KEY, text);
  }
}
