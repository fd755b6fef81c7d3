/*
 * Drop-down choice that keeps a tooltip text for each item in a Vector held parallel to the items,
 * index for index. Every insert and remove goes through overridden methods that change both lists
 * together. Selecting an item can show its tooltip when that option is on. Items can be looked up
 * by label or by tooltip text, with or without case sensitivity.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.util.Vector;

import oracle.ewt.lwAWT.LWChoice;

public class OiifmToolTipChoice extends LWChoice
{
   /**
    * Tooltip strings at the same indices as the choice's items.
    */
   private Vector m_toolTips;

   private boolean m_showToolTip = false;
   private boolean m_caseSensitive = true;

   public OiifmToolTipChoice()
   {
      m_toolTips = new Vector();
   }

   public OiifmToolTipChoice(Vector items, Vector toolTips)
   {
      this();
      add(items, toolTips);
   }

   /**
    * If the tooltip associated with a value should be displayed when it is selected.
    *
    * Default: false
    */
   public boolean isShowToolTip()
   {
      return m_showToolTip;
   }

   public void setShowToolTip(boolean showToolTip)
   {
      m_showToolTip = showToolTip;
   }

   /**
    * If values should be treated a case sensitive or not.
    *
    * Default: true
    */
   public boolean isCaseSensitive()
   {
      return m_caseSensitive;
   }

   public void setCaseSensitive(boolean caseSensitive)
   {
      m_caseSensitive = caseSensitive;
   }

   /**
    * Pairs items and tips by position; items past the end of toolTips use their own text as tip,
    * so 3 items with 1 tip give tips [tip0, item1, item2].
    */
   public void add(Vector items, Vector toolTips)
   {
      int numItems = items.size();
      int numTips = toolTips.size();

      for (int i = 0; i < numItems; i++)
      {
         if (i < numTips)
         {
            add((String)items.elementAt(i), (String)toolTips.elementAt(i));
         }
         else
         {
            add((String)items.elementAt(i));
         }
      }
   }

   public void add(String item, String toolTip)
   {
      if (item == null)
         throw new NullPointerException("cannot add null item to LWChoice");

      // A null tooltip falls back to the item text, so every index holds a String.
      if (toolTip == null)
         toolTip = item;

      int newPosition = getItemCount();
      insert(item, toolTip, newPosition);

      // The first item added becomes the selection.
      if (newPosition == 0)
         select(0);
   }

   public void add(String item)
   {
      addItem(item);
   }

   public void addItem(String item)
   {
      add(item, item);
   }

   public void insert(String item, String toolTip, int index)
   {
      // The item is inserted first and the tooltip then at the same index, keeping both lists
      // aligned.
      super.insert(item, index);
      m_toolTips.insertElementAt(toolTip, index);
   }

   public void insert(String item, int index)
   {
      insert(item, item, index);
   }

   public void remove(String item)
   {
      int index = indexOf(item, true);
      if (index >= 0)
         remove(index);
   }

   public void remove(int index)
   {
      super.remove(index);
      m_toolTips.removeElementAt(index);
   }

   public void removeAll()
   {
      super.removeAll();
      m_toolTips.removeAllElements();
   }

   public void select(int pos)
   {
      super.select(pos);

      // The tooltip is shown only when the option is on and pos has a tooltip entry.
      if ((pos < m_toolTips.size()) && m_showToolTip)
         setToolTipValue((String)m_toolTips.elementAt(pos));
   }

   public void select(String str)
   {
      int index = indexOf(str, true);
      if (index >= 0)
         select(index);
   }

   /**
    * Selects the item whose tooltip, not its label, matches str.
    */
   protected void selectToolTip(String str)
   {
      int index = indexOf(str, false);
      if (index >= 0)
         select(index);
   }

   public String getToolTip(int index)
   {
      return (String)m_toolTips.elementAt(index);
   }

   /**
    * Returns the first index whose label (disp true) or tooltip (disp false) matches str under the
    * current case rule, or -1 if none does.
    */
   private int indexOf(String str, boolean disp)
   {
      int index = -1;

      int len = getItemCount();

      for (int i = 0; i < len; i++)
      {
         String chkStr = (disp ? getItem(i) : (String)m_toolTips.elementAt(i));
         boolean eq;

         if (isCaseSensitive())
            eq = chkStr.equals(str);
         else
            eq = chkStr.equalsIgnoreCase(str);

         if (eq)
         {
            index = i;
            break;
         }
      }

      return index;
   }
}
