/*
 * Wizard panel that lists the top-level components a pull session offers and lets the user pick
 * which to stage. The constructor fills a list with each component's display name and a vector
 * with its install ID, in the same order, so a list index maps directly to an ID. It preselects
 * the first entry when there is one. getTopLevelComp and getTopLevelComps turn the list selection
 * back into IDs. The information button opens a modal dialog on the current selection, backed by
 * the source's stage inventory.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifd.OiifdCompInfoDlg;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpStgTLSelPanel extends OiifpWizPanel implements ItemListener, ActionListener
{
   private static final boolean s_debug = false;
   private static final int s_debugCategory = 256;

   private static final int LIST_BUTTON_GAP = 5;

   // UI elements (lists and buttons and labels)
   private LWList m_listbox;
   private Vector m_compIDs;     // component IDs, parallel to the list entries

   private PushButton m_infoButton;

   private OiicPullSession m_pullSession;

   public OiifpStgTLSelPanel(OiicPullSession pullSession)
   {
     super(OiixResourceBundle.getString("S_AVAIL_PRODS"));

     m_pullSession = pullSession;

     dlgPanel.setLayout(new BorderLayout());

     LWLabel label2 = new LWLabel(OiixResourceBundle.getString("S_CHOOSE_PROD_PROMPT"));
     dlgPanel.add (label2, "North");

     LWContainer compPanel = new LWContainer();
     compPanel.setLayout(new BorderLayout(LIST_BUTTON_GAP, 1));
     dlgPanel.add(compPanel, "Center");

     //
     // List box object
     //
     m_listbox = new LWList(10, true);
     m_listbox.addItemListener(this);


     Vector tlcomps = m_pullSession.getAvailTopLevelCompIDs();

     int numTLElems = tlcomps.size();
     m_compIDs = new Vector(numTLElems);

     if (OiixInstallUtil.isDebug())
     {
       OiiolTextLogger.appendText("OiifpStgTLSelPanel::Num tlComps = " +
                                              numTLElems);
     }
     // Each name and its ID are added at the same position in both containers, so list index i
     // always refers to m_compIDs element i. Adding to only one of them would misalign every later
     // lookup.
     for (int i = 0; i < numTLElems; i++)
     {
       OiiiCompInstallID cid = (OiiiCompInstallID) tlcomps.elementAt(i);

       String compName = m_pullSession.getStgCompName(cid, false);
       m_listbox.add(compName);
       m_compIDs.addElement(cid);
     }
     // Selection is only made when there is an entry. With at least one entry, getTopLevelComp
     // returns a non-null ID until the user clears the selection.
     if (numTLElems > 0)
     {
       m_listbox.select(0);
     }

     //
     // Information button (belongs with list, but separate)
     //
     m_infoButton = new PushButton(OiixResourceBundle.getString("S_INFORMATION_SHORTFORM"));
     Font f = new Font(OiixResourceBundle.getFont(), Font.BOLD, 14);
     m_infoButton.setFont(f);
     m_infoButton.setToolTipValue(
           OiixResourceBundle.getString("S_INFORMATION"));

     m_infoButton.addActionListener(this);

     LWContainer iPanel = new LWContainer();
     iPanel.setLayout(new BorderLayout());

     iPanel.add (m_infoButton, "South");
     compPanel.add(iPanel, "East");
     compPanel.add(m_listbox, "Center");

     validate();
   }


   public void itemStateChanged(ItemEvent event)
   {
     event.getItem();
   }

   public void actionPerformed(ActionEvent event)
   {
     Object source = event.getSource();
     if (source == m_infoButton)
     {
       OiifdCompInfoDlg infoDlg = new OiifdCompInfoDlg(
                       WindowUtils.parentFrame(this), m_pullSession.getSourceAccess().getStageInventory());
       // The component passed is whatever getTopLevelComp returns, which is null when nothing is
       // selected.
       infoDlg.setComponent(getTopLevelComp(), 0);
       infoDlg.doModal();
       infoDlg.dispose();
     }
   }

   //
   // Returns top level component currently selected
   // null is returned if no selection
   //
   public OiiiCompInstallID getTopLevelComp()
   {
      // -1 means no single selected index. Any other value is used directly as a position in the
      // parallel ID vector.
      int index = m_listbox.getSelectedIndex();
      if (index != -1)
      {
        return (OiiiCompInstallID)m_compIDs.elementAt(index);
      }
      return null;
   }

   //
   // Returns a list of top  components currently selected
   // null is returned if the list gives no selected indexes
   //
   public OiiiCompInstallID[] getTopLevelComps()
   {
      int[] indices = m_listbox.getSelectedIndexes();
      if (indices == null)
      {
        return null;
      }

      // The array follows the order of the indexes the list returns. For example, if entries 0 and
      // 2 are selected, the array holds the first and third IDs added in the constructor.
      OiiiCompInstallID idArr[] = new OiiiCompInstallID[indices.length];
      for (int i = 0; i < indices.length; i++)
      {
         idArr[i] = (OiiiCompInstallID)m_compIDs.elementAt(indices[i]);
      }
      return idArr;
   }

}
