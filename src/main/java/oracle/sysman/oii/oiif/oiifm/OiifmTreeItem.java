/*
 * Tree node holding an ID, an enabled flag, a tooltip, its own colour and font, a vector of
 * similar items and whether selection is highlighted. Setters for the enabled flag, colour and
 * font repaint the owning tree when the item is attached to one. paint applies those settings
 * around the superclass paint. The accessible context is a proxy that reports the tooltip text as
 * the accessible description, and dispose drops the item's references.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.accessibility.AccessibleContext;

import oracle.ewt.access.AccessibleContextProxy;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeSimpleParent;

public class OiifmTreeItem extends DTreeSimpleParent
{

   protected Object m_ID;
   protected boolean m_enabled;
   /**
    * Flag kept by its own setter; setSimilars does not change it.
    */
   private boolean m_bSimilarsSet;
   protected Image m_disabledIcon;
   private String m_sToolTip;
   private Color m_color;
   /**
    * False by default, so a selected item is painted as unselected until setSelectable(true) is
    * called.
    */
   private boolean m_selectable;
   private Font m_font;

   private Vector m_vSimilars;
   private AccessibleContext m_accessibleContext;

   public OiifmTreeItem(String label, Image icon, Object id)
   {
      super(label, icon);
      m_ID = id;
      m_enabled = true;
      m_disabledIcon = null;
      m_bSimilarsSet = false;
      m_vSimilars = new Vector();
      m_selectable = false;
   }

   public Object getID()
   {
      return m_ID;
   }

   public void setEnabled(boolean enabled)
   {
      m_enabled = enabled;
      DTree theTree = getTree();
      if ( theTree != null )
         theTree.repaint();
   }

   public boolean isEnabled()
   {
      return m_enabled;
   }

   public void setSimilars(Vector vSimilars)
   {
      m_vSimilars = vSimilars;
   }

   public Vector getSimilars()
   {
      return m_vSimilars;
   }

   public boolean isSimilarsSet()
   {
      return m_bSimilarsSet;
   }

   public void setSimilarsSet(boolean bSimilarsSet)
   {
      m_bSimilarsSet = bSimilarsSet;
   }

   public void setToolTipText(String sText)
   {
      // Stores a new String copy of the text; a null argument throws NullPointerException.
      m_sToolTip = new String(sText);
   }

   public String getToolTipText()
   {
      return m_sToolTip;
   }

   public void setForeground(Color newColor)
   {
      m_color = newColor;
      DTree theTree = this.getTree();
      if ( theTree != null )
         theTree.repaint();
   }

   public Color getForeground()
   {
      return m_color;
   }

   public void setFont(Font newFont)
   {
      m_font = newFont;
      DTree theTree = this.getTree();
      if ( theTree != null )
         theTree.repaint();
   }

   public Font getFont()
   {
      return m_font;
   }

   public AccessibleContext getAccessibleContext()
   {
      // Built once, wrapping the superclass context, and reused on later calls.
      if ( m_accessibleContext == null )
      {
         m_accessibleContext = new AccessibleTreeItemProxy( super.getAccessibleContext() );
      }
      return m_accessibleContext;
   }

   /**
    * Returns the cached proxy without creating it, so it is null until getAccessibleContext has
    * run.
    */
   protected AccessibleContext accessAccessibleContext()
   {
      return m_accessibleContext;
   }

   public void setSelectable( boolean highlightSelection )
   {
      m_selectable = highlightSelection;
   }

   /**
    * Paints the item with its own color and font; grey when disabled.
    */
   public void paint(Graphics g, boolean isSelected,
                     boolean isFocused, int itemWidth, int itemHeight)
   {
      boolean selected = isSelected;
      if ( !m_selectable )
      {
         selected = false;
      }
      Color old_color = g.getColor();
      // Disabled items are drawn light grey, overriding any colour of their own.
      if (!m_enabled)
         g.setColor(Color.lightGray);
      else
      {
         if (m_color != null)
            g.setColor(m_color);
      }

      Font old_font = g.getFont();
      if ( m_font != null )
         g.setFont(m_font);

      super.paint(g,selected,isFocused,itemWidth,itemHeight);

      // The graphics colour and font are restored so the next item painted is unaffected.
      g.setColor(old_color);
      g.setFont(old_font);
   }

   /**
    * Compares by ID; taking an OiifmTreeItem parameter, it overloads Object.equals rather than
    * overriding it.
    */
   public boolean equals (OiifmTreeItem item)
   {
      if (item != null)
         return (m_ID.equals(item.getID()));
      else
         return false;
   }

   public void dispose()
   {
      m_ID = null;
      m_sToolTip = null;
      m_vSimilars = null;
      m_color = null;
      m_font = null;
   }

   private class AccessibleTreeItemProxy extends AccessibleContextProxy
   {
      AccessibleContext m_context;

      public AccessibleTreeItemProxy(AccessibleContext context)
      {
         m_context = context;
      }

      public String getAccessibleDescription()
      {
         // The tooltip text doubles as the accessible description.
         return m_sToolTip;
      }

      protected AccessibleContext getAccessibleContext()
      {
         return m_context;
      }

   }
}
