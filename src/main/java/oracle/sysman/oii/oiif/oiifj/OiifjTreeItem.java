package oracle.sysman.oii.oiif.oiifj;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTree;

/**
 * Item of an OiifjInventoryTree: a label with a Swing icon, the object it stands for, and an
 * enabled state. The tree hands it the mouse presses and key events aimed at it.
 */
public class OiifjTreeItem extends DTreeSimpleParent
{
  private Object m_ID;
  private boolean m_enabled = true;

  public OiifjTreeItem(String label, Icon icon, Object id)
  {
    // The tree item takes an Image, so the Swing icon is turned into one.
    super(label, toImage(icon));
    m_ID = id;
  }

  public Object getID()
  {
    return m_ID;
  }

  public void setIcon(Icon icon)
  {
    setIcon(toImage(icon));
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
    DTree tree = getTree();
    // Repaints so the grey or normal look shows at once; an item not yet in a tree just keeps the
    // flag.
    if (tree != null)
      tree.repaint();
  }

  /** A press on the item selects it in its tree. */
  public void mousePressed(MouseEvent evt)
  {
    DTree tree = getTree();
    // A disabled item cannot be selected with the mouse.
    if (tree != null && m_enabled)
      tree.selectItem(this);
  }

  /** Key events typed while the item has the focus; items that act on keys override this. */
  public void processKeyEvent(KeyEvent evt)
  {
  }

  /** Disabled items are drawn grey. */
  public void paint(Graphics g, boolean isSelected, boolean isFocused, int itemWidth, int itemHeight)
  {
    Color old = g.getColor();
    if (!m_enabled)
      g.setColor(Color.lightGray);
    super.paint(g, isSelected, isFocused, itemWidth, itemHeight);
    // Restores the colour so that what is painted after this item is not grey.
    g.setColor(old);
  }

  /** Lets go of the object; the item stays in the tree until its parent removes it. */
  public void dispose()
  {
    m_ID = null;
  }

  private static Image toImage(Icon icon)
  {
    if (icon == null)
      return null;
    // An ImageIcon already holds an Image, which is used as is.
    if (icon instanceof ImageIcon)
      return ((ImageIcon)icon).getImage();
    // Any other icon is painted into a new image of at least 1 x 1, since BufferedImage rejects a
    // width or height of zero.
    BufferedImage img = new BufferedImage(Math.max(icon.getIconWidth(), 1),
                                          Math.max(icon.getIconHeight(), 1),
                                          BufferedImage.TYPE_INT_ARGB);
    Graphics g = img.getGraphics();
    // The icon is painted with no component, so it must not need one.
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return img;
  }
}
