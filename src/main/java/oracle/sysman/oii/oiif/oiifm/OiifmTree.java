/*
 * Tree view built on a simple root whose tooltip follows the item under the mouse pointer. Mouse
 * motion copies the tooltip text of an OiifmTreeItem under the pointer into m_sToolTip. The shared
 * ToolTipManager, which the tree registers with at construction, reads that text through
 * getToolTipSite, and gaining focus enters the tree with that manager. removeItems and removeAll
 * tear the items down recursively, disposing each OiifmTreeItem, and dispose also unregisters from
 * the manager. logTree writes the tree as indented labels.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeRange;
import oracle.ewt.dTree.DTreeRangeSet;
import oracle.ewt.dTree.DTreeSelection;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSimpleRoot;
import oracle.ewt.popup.MLLabelToolTip;
import oracle.ewt.popup.ToolTipClient;
import oracle.ewt.popup.ToolTipManager;
import oracle.ewt.popup.ToolTipSite;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

public class OiifmTree extends DTree implements ToolTipClient, FocusListener
{
   private String m_sToolTip;
   /**
    * Root installed in the tree; set to null only by dispose, whose null check uses it to run
    * once.
    */
   private DTreeSimpleRoot m_root;

   public OiifmTree()
   {
      ToolTipManager oManager = ToolTipManager.getToolTipManager();
      oManager.registerComponent(this, this);
      m_root = new DTreeSimpleRoot();
      setRoot(m_root);
      addFocusListener(this);
   }

   public DTreeSimpleRoot getSimpleRoot()
   {
      return (DTreeSimpleRoot)super.getRoot();
   }

   public void setToolTipText(String sText)
   {
      m_sToolTip = sText;
   }

   /**
    * Returns a 2x2 site at the pointer position when tooltip text is set, or null so that no
    * tooltip appears.
    */
   public ToolTipSite getToolTipSite(Component over, int x, int y)
   {
      if (m_sToolTip != null)
      {
         return (new ToolTipSite(m_sToolTip, new Rectangle(x, y, 2, 2), null, MLLabelToolTip.getToolTip()));
      }
      return(null);
   }

   protected void processMouseMotionEvent(MouseEvent e)
   {
      // Converts to canvas coordinates before hit-testing; the cast assumes every item in this
      // tree is a DTreeSimpleParent.
      Point p = super.convertOuterToCanvas(e.getX(), e.getY());
      DTreeSimpleParent item = (DTreeSimpleParent)getItemAt(p.x, p.y);
      if (item != null)
      {
         if (item instanceof OiifmTreeItem)
            m_sToolTip = ((OiifmTreeItem)item).getToolTipText();
         else
            m_sToolTip = null;
      }
      else
         m_sToolTip = null;

      // The tooltip text is updated before the superclass handles the event.
      super.processMouseMotionEvent(e);
   }

   public void focusGained(FocusEvent e)
   {
      //let the tooltip manager show tooltips for this tree
      ToolTipManager oManager = ToolTipManager.getToolTipManager();
      oManager.enter(this);
   }

   public void focusLost(FocusEvent e) {}

   /**
    * Depth first: a passed OiifmTreeItem is disposed, then each child is handled and its own
    * children are removed once its subtree is done. With null the walk starts at the tree root,
    * which is not disposed and keeps its direct children.
    */
   public void removeItems(DTreeSimpleParent root)
   {
      if (root == null)
         root = getSimpleRoot();
      else
      {
         if (root instanceof OiifmTreeItem)
         {
            ((OiifmTreeItem)root).dispose();
         }
      }

      int numChildren = root.getItemCount();

      for(int i = 0; i < numChildren; i++)
      {
         //recurse down to the bottom of the tree
         DTreeSimpleParent item = (DTreeSimpleParent)root.getItem(i);
         removeItems(item);

         //remove the children of itself since we are done with them
         item.removeItems(0, item.getItemCount());
      }
   }

   /**
    * Clears what removeItems leaves, the root's direct children, then installs a fresh empty root.
    */
   public void removeAll()
   {
      removeItems(null);
      m_root.removeItems(0, m_root.getItemCount());
      m_root = null;
      m_root = new DTreeSimpleRoot();
      setRoot(m_root);
   }

   public void dispose()
   {
      // After the first call m_root is null, so calling dispose again does nothing.
      if (m_root != null)
      {
         this.removeAll();
         m_root = null;
         m_sToolTip = null;
         ToolTipManager oManager = ToolTipManager.getToolTipManager();
         oManager.unregisterComponent(this);
      }
   }

   /**
    * returns the first item from a selection of items
    */
   public DTreeItem getHilightedItem()
   {
      DTreeItem tItem = null;
      DTreeSelection sel = this.getSelection();
      DTreeRangeSet items = sel.getSelectionRanges();
      // Uses the first selection range and returns the item at its start index within that range's
      // parent; null when nothing is selected.
      if (items.getCount() > 0)
      {
         DTreeRange range = items.getRange(0);
         tItem = range.getParent().getItem(range.getStartIndex());
      }
      return tItem;
   }

   public boolean itemHasFocus(DTreeItem item)
   {
      DTreeItem focusedItem = this.getFocusedItem();
      // Identity comparison with the tree's focused item.
      return item == focusedItem;
   }

   /**
    * Logs the contents of the tree starting from given root.
    */
   public void logTree(DTreeSimpleParent root, String prependStr, int logLevel)
   {
      try
      {
         // Passes no writer, so output goes to the text logger; an IOException is only printed.
         logTree(root, prependStr, logLevel, null);
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
      }
   }

   /**
    * Logs the contents of the tree starting from given root.
    */
   public void logTree(DTreeSimpleParent root, String prependStr, int logLevel, PrintWriter writer) throws IOException
   {

      // A null root starts at the tree root without printing its label; each level down adds two
      // spaces, so child A and grandchild B print as "A" and "  B".
      if (root == null)
         root = getSimpleRoot();
      else
         write(writer,prependStr + root.getLabel(),logLevel);

      int numChildren = root.getItemCount();

      for(int i = 0; i < numChildren; i++)
      {
         //recurse down to the bottom of the tree
         logTree((DTreeSimpleParent)root.getItem(i), prependStr + "  ", logLevel, writer);
      }
   }

   private void write(PrintWriter writer, String text, int logLevel) throws IOException
   {
      if ( writer != null )
         writer.println(text);
      else
         OiiolTextLogger.appendText(text,logLevel);
   }
}
