/*
 * Builds the installer's summary panel: a tree of global settings, languages, disk space and the
 * components the session will add, change or remove, plus an optional read-only text area filled
 * from a summary file named by a system property. createPanelElements lays out the widgets and
 * calls init, which loads the install and stage inventories from the session and calls
 * populateTree. populateTree clears the tree, reads expand flags from a system property and then
 * calls the add methods in a fixed order. Normal and language add-on sessions take different add
 * paths. The expand flags, bold font, inventories and chosen top-level component are fields shared
 * across those calls.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.bali.share.sort.LexiComparator;
import oracle.bali.share.sort.Sort;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSimpleRoot;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicLangAddonSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifm.OiifmImage;
import oracle.sysman.oii.oiif.oiifm.OiifmTree;
import oracle.sysman.oii.oiif.oiifm.OiifmTreeItem;
import oracle.sysman.oii.oiif.oiifw.OiifwSummaryWCDE;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiOneoffInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodVolumeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 *   Summary Panel.
 *   Display products that will be installed/deinstalled/upgraded.
 *   Loads the list of affected components from the session and adds them to a tree for the user.
*/

public class OiifpSummaryPanel extends OiifpWizPanel
{
    /**
     *  debugging related data members
     
     */
    private final static boolean s_debug = false;
    private final static int     s_debugCategory = 256;

    private static final int LIST_BUTTON_GAP = 5;

    /**
     * Used as a StringTokenizer delimiter set, so comma and space each split tokens on their own:
     * "Global,Space", "Global Space" and "Global, Space" all give the same two tokens.
     */
    private final static String DELIM = ", ";
    /**
     * Horizontal and vertical gaps, in pixels, for the BorderLayouts of compPanel and
     * summaryPanel.
     */
    private final int BORDER_VGAP = 5;
    private final int BORDER_HGAP = 5;

    // Data Members of the class.
    private OiicInstallSession   m_pullSession;
    private OiiiInstallInventory m_inventory;  //The last loaded inventory of installer
    /**
     * Filled by init; constructSingleItem and getDisplayName read it when bStageInv is true, and
     * addGlobalInfos reads the installation-type entry from it.
     */
    private OiiiStageInventory m_stageInventory;

    /**
     * Set by init only outside language add-on mode, from the first selected ID; addGlobalInfos
     * reads it only under that same condition.
     */
    private OiiiCompInstallID    m_tlComp; //Top-level component selected by the user

    /**
     * Rebuilt from scratch by each populateTree call; dispose releases it and sets it to null.
     */
    private OiifmTree            m_oSummaryTree;

    /**
     * scrollbox wraps the tree; summaryScrollbox, summaryPanel and m_textArea are created only
     * when a summary file is configured.
     */
    private ScrollBox            scrollbox;
    private ScrollBox            summaryScrollbox;
    private LWContainer          compPanel;
    private LWContainer          summaryPanel;

    /**
     * Read-only, word-wrapped area that displaySummaryText fills; it stays null when no summary
     * file is configured, which is why init tests m_sSummaryFile before filling it.
     */
    private LWTextArea m_textArea;

    // Font used to put some headings in BOLD
    private Font                 m_tBoldFont;
    /**
     * Reset to false at the start of addDiskInfo and set true when any local volume needs more
     * space than it has available.
     */
    private boolean              m_diskFull;

    private Boolean              m_bSummary = Boolean.TRUE;
    private static long          s_lStartTime;

    // Expand controls
    private boolean              m_bNodes[];
    /**
     * Expand flags, indexed by the constants below and filled from the
     * oracle.installer.summary_expand_nodes property. UPGRADELANGS shares slot 1 with LANGS and
     * LANGUPGRADECOMPS shares slot 3 with NEWINSTALLS, so in language add-on mode the "Langs" and
     * "NewInstalls" tokens control the upgraded-languages and add-on-products nodes. NUM_NODES is
     * one more than the highest index, 9.
     */
    private final int            NUM_NODES = 10;
    private static final int     GLOBAL          = 0;
    private static final int     LANGS           = 1;
    private static final int     UPGRADELANGS    = 1;
    private static final int     SPACE           = 2;
    private static final int     NEWINSTALLS     = 3;
    private static final int     LANGUPGRADECOMPS= 3;
    private static final int     REINSTALLS      = 4;
    private static final int     DEINSTALLS      = 5;
    private static final int     EXISTINGINSTALLS= 6;
    private static final int     UPGRADES        = 7;
    private static final int     DOWNGRADES      = 8;
    private static final int     NEWLANGS        = 9;

    // Expand control strings
    private static final String  s_global   = "Global";
    /**
     * Tokens matched case-insensitively against the expand-nodes property; each one maps to a
     * single flag index above.
     */
    private static final String  s_langs    = "Langs";
    private static final String  s_space    = "Space";
    private static final String  s_newInstalls  = "NewInstalls";
    private static final String  s_reinstalls   = "Reinstalls";
    private static final String  s_deinstalls   = "Deinstalls";
    private static final String  s_existingInstalls = "ExistingInstalls";
    private static final String  s_upgrades = "Upgrades";
    private static final String  s_downgrades = "Downgrades";
    private static final String  s_newLangs = "NewLangs";

    //absolute path to a file containing custom summary information to be 
    //displayed on the summary screen
    private String               m_sSummaryFile = null;

    /**
     * Falls back to "\n" when the line.separator property is absent; used to join the lines of the
     * summary text.
     */
    private static final String s_sLineSeparator = System.getProperty("line.separator", "\n");

    /**
     * Constructor.
     */
    public OiifpSummaryPanel()
    {
        // The panel title comes from the runtime resource bundle; the flags array is allocated
        // here so populateTree can reset and fill it on every rebuild.
        super(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes"
                                          , "S_SUMMARY")
             );

        m_bNodes = new boolean[NUM_NODES];
    }


    /**
     * Create all instances for various panel contents.
     */
    @Override
    public void createPanelElements()
    {
        // The session comes from the owner of m_wcde and is cast to OiicInstallSession; init and
        // every add method read it.
        m_pullSession = (OiicInstallSession)m_wcde.getVarOwner().getSession();

        // When this property names a file the panel splits into tree and text; when it is absent
        // or empty only the tree is shown.
        m_sSummaryFile = System.getProperty("oracle.installer.shsummary");

        compPanel = new LWContainer();
        compPanel.setLayout(new BorderLayout(BORDER_HGAP, BORDER_VGAP));

        // Create the summary tree
        m_oSummaryTree = new OiifmTree();
        scrollbox = new ScrollBox(m_oSummaryTree, 0, 0);

        compPanel.add(scrollbox, BorderLayout.CENTER);

        //compPanel shares a two-row grid with the summary text if a summary file is to be shown
        if (m_sSummaryFile!=null && m_sSummaryFile.length()!= 0) 
          { 
            // Two rows of equal height, filled in add order: the tree on top, the summary text
            // below.
            dlgPanel.setLayout(new GridLayout(2, 1));

            summaryPanel = new LWContainer();
            summaryPanel.setLayout(new BorderLayout(BORDER_HGAP, BORDER_VGAP));
            summaryPanel.setBackground(Color.white);

            m_textArea = new LWTextArea();
            m_textArea.setTextWrapper( WordWrapper.getTextWrapper() );
            m_textArea.setFill(null);
            m_textArea.setEditable(false);

            summaryScrollbox = new ScrollBox(m_textArea, 0, 0);

            summaryPanel.add(summaryScrollbox, BorderLayout.CENTER);

            //add compPanel (Tree) and summaryPanel (TextArea)
            dlgPanel.add(compPanel);        
            dlgPanel.add(summaryPanel);        
          }
        else
          {
            // An empty property value becomes null here, so init's null test alone decides whether
            // displaySummaryText runs, and m_textArea is never touched when it was not created.
            m_sSummaryFile = null;
            dlgPanel.setLayout(new GridLayout(1, 1));
            //No Summary file, simply show compPanel (Tree)
            dlgPanel.add(compPanel);
          }

        // init needs the session, tree and scrollbox set up above, so it has to come after them.
        init();
        validate();
    }

    /**
     * Cleanup all panel contents.
     */
    @Override
    public void dispose()
    {
        // Releases the widgets from the inside out and drops the session and inventory references;
        // after this, init and populateTree would hit null fields until createPanelElements runs
        // again.
        if (scrollbox != null)
        {
            scrollbox.removeAll();
        }

        if (m_oSummaryTree != null)
        {
            m_oSummaryTree.dispose();
        }

        if (compPanel != null)
        {
            compPanel.removeAll();
        }

        if (dlgPanel != null)
        {
            dlgPanel.removeAll();
        }

        if (mainPanel != null)
        {
            mainPanel.removeAll();
        }

        // Removes whatever remains in the panel itself after its nested containers were emptied.
        removeAll();

        dlgPanel = null;
        compPanel = null;
        scrollbox = null;
        mainPanel = null;
        m_oSummaryTree = null;

        m_pullSession = null;
        m_inventory = null;
        m_stageInventory = null;
    }

    /**
     * This method returns whether to show summary
     */
    public Boolean getShowSummary()
    {
        return m_bSummary;
    }

    /**
     * Sets whether to show summary
     * @param bShow
     */
    public void setShowSummary(Boolean bShow)
    {
        this.m_bSummary = bShow;
    }


    /**
     * Loads the inventories, sets the subtitle for a single top-level component
     * and populates the tree and the custom summary text.
     */
    public void init()
    {
        // Both inventories are read from the session on each init, so a repeated init picks up the
        // session's current inventories rather than those seen when the panel was built.
        m_inventory = m_pullSession.getInstallAreaControl().getInstallInventory();
        m_stageInventory= m_pullSession.getSourceAccess().getStageInventory();
        // In language add-on mode no top-level component is recorded and the subtitle is left
        // unchanged.
        if(!OiicPullSession.isLangAddonMode())
        {
                OiiiCompInstallID[] cids = m_pullSession.getSelTopLevelCompIDs();
                // The first selected ID is kept for addGlobalInfos even when several are selected;
                // the subtitle names it only when it is the sole selection.
                m_tlComp  = cids[0];

                if (cids.length == 1)
                {
                    String[] arr = new String[1];

                    // OiixOraparam decides between the plain name and the full display name, the
                    // latter optionally without the build number; the one-element array only
                    // carries the chosen string.
                    if( !OiixOraparam.canShowSummaryVersion() )
                    {
                        arr[0] = getCompInvEntry(m_tlComp).getName();
                    }
                    else
                    {
                        arr[0] = (getCompInvEntry(m_tlComp)).getFullDisplayName(
                                 OiixOraparam.canIgnoreBuildNumber());
                    }

                    this.setSubTitleLabel(arr[0]);
                }
        }

        // The tree is rebuilt first, then the optional text is loaded, then scrollbox and panel
        // are validated so the layout reflects both.
        populateTree();

        //display content of the (custom)summary file (if any)
        if (m_sSummaryFile!=null)
        {
          displaySummaryText();
        }

        scrollbox.validate();
        validate();
    }

    /**
     * Looks the ID up in the stage inventory taken from the session at call time rather than in
     * the m_stageInventory field; init uses it for the subtitle.
     */
    private OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid)
    {
        OiiiStageInventory stageInv =
            m_pullSession.getSourceAccess().getStageInventory();
        OiiiCompInvEntry entry = stageInv.getStageCompInvEntry(cid);
        return entry;
    }

    /**
     * Populate the tree with information regarding the products.
     * Basically, Global Product Settings, Space Information and Products that will
     * be installed/deinstalled.
     */
    public void populateTree()
    {
        // Create a bold font for later inclusion for the header strings
        if (m_tBoldFont == null)
        {
            // Created once and reused across rebuilds: the bundle's font, bold style adjusted for
            // the current language by OiixLanguage, size 12.
            m_tBoldFont = new Font(OiixResourceBundle.getFont(),
                                   OiixLanguage.getFontStyle(Font.BOLD),
                                   12);
        }

        // Clears every node so that repeated calls rebuild the tree instead of appending to it.
        m_oSummaryTree.removeAll();

        int i;

        // Initialize expand state data
        for (i=0; i < m_bNodes.length; i++)
            m_bNodes[i] = false;

        // Example: "Global,Space newinstalls" sets the GLOBAL, SPACE and NEWINSTALLS flags, since
        // matching ignores case; unknown tokens are skipped. A missing property leaves every flag
        // false, so every top-level node starts collapsed.
        String sList = System.getProperty("oracle.installer.summary_expand_nodes");
        OiiolTextLogger.appendText( "oracle.installer.summary_expand_nodes = " + sList
                                   ,OiiolTextLogger.LOG_DETAILED);

        if (sList != null)
        {
            StringTokenizer tokenizer = new StringTokenizer(sList, DELIM);

            while (tokenizer.hasMoreTokens())
            {
                String sNode = tokenizer.nextToken();
                if (sNode.equalsIgnoreCase(s_global))
                    m_bNodes[GLOBAL] = true;
                else if (sNode.equalsIgnoreCase(s_langs))
                    m_bNodes[LANGS] = true;
                else if (sNode.equalsIgnoreCase(s_space))
                    m_bNodes[SPACE] = true;
                else if (sNode.equalsIgnoreCase(s_newInstalls))
                    m_bNodes[NEWINSTALLS] = true;
                else if (sNode.equalsIgnoreCase(s_reinstalls))
                    m_bNodes[REINSTALLS] = true;
                else if (sNode.equalsIgnoreCase(s_deinstalls))
                    m_bNodes[DEINSTALLS] = true;
                else if (sNode.equalsIgnoreCase(s_existingInstalls))
                    m_bNodes[EXISTINGINSTALLS] = true;
                else if (sNode.equalsIgnoreCase(s_upgrades))
                    m_bNodes[UPGRADES] = true;
                else if (sNode.equalsIgnoreCase(s_downgrades))
                    m_bNodes[DOWNGRADES] = true;
                else if (sNode.equalsIgnoreCase(s_newLangs))
                    m_bNodes[NEWLANGS] = true;

            }
        }

        // Root order follows these calls: Global first, then Space, and the language node is
        // inserted at Space's index so it lands between them; product nodes follow. The language
        // methods look the Space node up, so addSpaceInfos has to run before them.
        addGlobalInfos();

        // Language add-on sessions show upgraded languages and the add-on's components instead of
        // the normal language list and install buckets.
        if( OiicPullSession.isLangAddonMode() )
        {
            //SPACE
            addSpaceInfos();

            //LANGS
            addUpgradedLangsInfo();

            //New Installs
            addLangAddonProductInfos();

        }
        else
        {
            //SPACE
            addSpaceInfos();

            //LANGS
            addLangInfo();

            //Products
            addProductInfos();
        }
    }

    /**
     * displays the content of the custom (i.e. pre/postinstall) summary file (if any)
     */
     public void displaySummaryText()
     {
         // Only an OiifwSummaryWCDE supplies summary text; with any other wizard data element the
         // text area keeps its current content.
         if (m_wcde!=null && m_wcde instanceof OiifwSummaryWCDE) 
         {
             OiifwSummaryWCDE summaryWCDE=(OiifwSummaryWCDE)m_wcde;
             Vector oSummaryText=summaryWCDE.getSummaryText();

             // The summary file is processed on first display only; later calls reuse the lines
             // the WCDE already holds.
             if (oSummaryText == null) 
             {
                 summaryWCDE.processSummaryFile();
                 oSummaryText=summaryWCDE.getSummaryText();
             }

             if (oSummaryText!=null) 
             {
               // Each line gets a trailing separator, the last one included: lines "a" and "b"
               // give "a\nb\n" where the separator is "\n".
               int numLines=oSummaryText.size();
               String text="";
               for (int i=0; i<numLines; i++) 
               {
                 text=text+oSummaryText.elementAt(i)+s_sLineSeparator;
               }
               m_textArea.setText(text);
             }
         }
     }

    /**
     * Logs summary information based on the current tree
     */
     public void logSummaryInfo()
     {
         // Writes the whole tree at basic log level; does nothing before createPanelElements or
         // after dispose, when the tree is null.
         if (m_oSummaryTree != null)
         {
             m_oSummaryTree.logTree( null, "", OiiolTextLogger.LOG_BASIC );
         }
     }

    
    /**
     * Returns the same full display name that constructSingleItem uses as a label, so sorted order
     * matches what the user sees. bStageInv selects the stage inventory; otherwise the
     * installed-inventory entry at the component's home index is read.
     */
    private String getDisplayName(
          OiiiCompIdOhPair coh,
          boolean bStageInv)
    {
       OiiiCompInstallID cid = coh.getCompID();
       OiiiCompInvEntry entry;

       if(bStageInv)
          entry = m_stageInventory.getStageCompInvEntry(cid);
       else
          entry = m_inventory.getCompInvEntry(cid,
                                              m_pullSession.getHomeIndex(cid));
       return entry.getFullDisplayName();
    }

    /**
     * Sorts a vector of OiiiCompIdOhPair in place by display name. The code reads aiSortIndex[i]
     * as the original position of the element for slot i, and copies the vector to an array first
     * because setElementAt overwrites slots still to be read. Example: if the sort returns 1, 0, 2
     * for names B, A, C, the vector becomes the A, B, C elements.
     */
    private void sortCompListByName(
          Vector v,
          boolean bStageInv)
    {
       //Temporary arrays for sorting names and components
       int vectSize = v.size();

       String[] asNames = new String[vectSize];

       OiiiCompIdOhPair earlEl;
       int i;
       for(i = 0; i < vectSize; i++)
       {
          earlEl = (OiiiCompIdOhPair)v.elementAt(i);
          asNames[i] = getDisplayName(earlEl, bStageInv);
       }

       int aiSortIndex[] = Sort.indirectQSort(
                                 asNames, asNames.length,
                                 LexiComparator.getComparator());
       Object[] aoVectElems = new Object[vectSize];
       v.toArray(aoVectElems);
       for(i = 0; i < vectSize; i++)
          v.setElementAt(aoVectElems[aiSortIndex[i]], i);
    }

    /**
     * Same index-based reordering as sortCompListByName, applied to the strings themselves, so the
     * sort keys and the moved elements are the same values.
     */
    private void sortLangListByName(
          Vector v)
    {
       //Temporary arrays for sorting names
       int vectSize = v.size();

       String[] asNames = new String[vectSize];

       String earlEl;
       int i;
       for(i = 0; i < vectSize; i++)
       {
          earlEl = (String)v.elementAt(i);
          asNames[i] = earlEl;
       }

       int aiSortIndex[] = Sort.indirectQSort(
                                 asNames, asNames.length,
                                 LexiComparator.getComparator());
       Object[] aoVectElems = new Object[vectSize];
       v.toArray(aoVectElems);
       for(i = 0; i < vectSize; i++)
          v.setElementAt(aoVectElems[aiSortIndex[i]], i);
    }

    /**
     * Add product list to the tree
     */
    private void addProductInfos()
    {
        // Builds the Deinstalls node first, then adds the Reinstalls, Downgrades, Upgrades, New
        // Installs and In Machine buckets to the root in that order, fills them from the
        // dependency engine, and finally labels, prunes and expands them.
        String resString;
        String displayString;
        List oOneoffs;
        List oMiniPatchsets;
        DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();
        // Item for de-installing one-off patches
        OiifmTreeItem oDeinstallOneoffs = new OiifmTreeItem( OiixResourceBundle
                                                                .getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                          ,"S_ONEOFF_DEINSTALL_STRING"),
                                                                null, null);
        // The Deinstalls node is built up front but added to the root only if some one-off or mini
        // patchset is listed under it.
        oDeinstallOneoffs.setFont(m_tBoldFont);
        boolean bAddOneoffDeinsNode=false;

        // Add one-offs to be deinstalled to the tree
        if( m_inventory != null )
        {
            // Only the keys of the conflicting map are shown; their listing order follows the key
            // set's iteration order.
            Map oConflictingOneoffs = m_pullSession.getDepEngine().getConflictingOneoffs();
            Set oOneOffsList = oConflictingOneoffs.keySet();
            int iSize = oOneOffsList.size();

            if( iSize > 0 )
            {
                bAddOneoffDeinsNode=true;
                Iterator iter = oOneOffsList.iterator();

                while ( iter.hasNext() )
                {
                    OiiiOneoffIdOhPair oOneoffIdOhPair =
                    (OiiiOneoffIdOhPair)iter.next();
                    OiiiOneoffInstallID oID = oOneoffIdOhPair.getOneoffID();

                    resString = "";
                    displayString = "";

                    // The pair's isOneoff result picks both the message key and which display
                    // string of the ID fills its placeholder.
                    if( oOneoffIdOhPair.isOneoff() )
                    {
                        resString = "S_CONFLICTING_ONE_OFF";
                        displayString = oID.getDisplayString();
                    }
                    else
                    {
                        resString = "S_CONFLICTING_MINIPS";
                        displayString = oID.getDisplayStringForMiniPatchset();
                    }
                    // Conflicting entries carry the image keyed 5000 from the Oiir bundle, the
                    // same image addDiskInfo puts on short volumes; the plain deinstall entries
                    // below get no icon.
                    OiifmImage imgBundle = new OiifmImage(null, "Oiir");
                    Image image = imgBundle.getImage("5000");
                    
                    OiifmTreeItem oOneoffItem = new OiifmTreeItem( OiixResourceBundle
                                                                   .getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                              ,resString, new String[]{displayString})
                                                                   , image, oID);
                    // The tooltip shows the raw ID while the label shows the formatted message.
                    oOneoffItem.setToolTipText(oID.getID());
                    oOneoffItem.setForeground( Color.black );
                    oDeinstallOneoffs.addItem(oOneoffItem);
                }
            }

            // Get the list of one-offs to de-install
            oOneoffs = m_pullSession.getDepEngine().getOneoffsToDeinstall();
            // Three sources feed the one node: conflicts above, one-offs here and mini patchsets
            // below; any non-empty source sets bAddOneoffDeinsNode.
            iSize = oOneoffs.size();

            if( iSize > 0 )
            {
               OiifmTreeItem oOneoffItem;
               bAddOneoffDeinsNode=true;

               for( int ij=0; ij < iSize; ij++ )
               {
                  OiiiOneoffInstallID oID = (OiiiOneoffInstallID)oOneoffs.get(ij);

                  oOneoffItem = new OiifmTreeItem(oID.getDisplayString(), null, oID);
                  oOneoffItem.setToolTipText(oID.getID());

                  oDeinstallOneoffs.addItem(oOneoffItem);
               }
            }

            // Get the list of minipatch sets to de-install
            oMiniPatchsets = m_pullSession.getDepEngine().getMiniPatchsetsToDeinstall();
            iSize = oMiniPatchsets.size();

            if( iSize > 0 )
            {
               OiifmTreeItem oOneoffItem;
               bAddOneoffDeinsNode=true;

               for( int ij=0; ij < iSize; ij++ )
               {
                  OiiiOneoffInstallID oID = (OiiiOneoffInstallID)oMiniPatchsets.get(ij);

                  oOneoffItem = new OiifmTreeItem(
                                       oID.getDisplayStringForMiniPatchset(), null, oID);
                  oOneoffItem.setToolTipText(oID.getID());
                  oDeinstallOneoffs.addItem(oOneoffItem);
               }
            }
        }

        // Add "Deinstalls" node in the tree
        if (bAddOneoffDeinsNode)
        {
            // Added before the bucket nodes, so Deinstalls comes first among product nodes; it
            // never passes through setInitPositions, so its label gets no count and it keeps its
            // own expand flag.
            root.addItem(oDeinstallOneoffs);
            oDeinstallOneoffs.setExpanded(m_bNodes[DEINSTALLS]);
        }

        // Add the "Reinstalls" node in the tree
        String reinstallStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REINSTALL");
        // The bucket nodes are added while still empty, fixing their root order; setInitPositions
        // later removes any that stay empty.
        OiifmTreeItem oReinstallsItem = new OiifmTreeItem(reinstallStr, null, null);
        oReinstallsItem.setFont(m_tBoldFont);
        root.addItem(oReinstallsItem);

        // Add "Downgrades" node in the tree
        String downgradeStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                           ,"S_DOWNGRADES");
        OiifmTreeItem oDowngradeItem = new OiifmTreeItem(downgradeStr, null, null);
        oDowngradeItem.setFont(m_tBoldFont);
        root.addItem(oDowngradeItem);

        // Add "Upgrades" node in the tree
        String upgradeStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                           ,"S_UPGRADES");
        OiifmTreeItem oUpgradeItem = new OiifmTreeItem(upgradeStr, null, null);
        oUpgradeItem.setFont(m_tBoldFont);
        root.addItem(oUpgradeItem);

        // Add "New Installs" node in the tree
        String newStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                     ,"S_NEW_INSTALL");
        OiifmTreeItem oNewInstallItem = new OiifmTreeItem(newStr, null, null);
        oNewInstallItem.setFont(m_tBoldFont);
        root.addItem(oNewInstallItem);


        // Add "In Machine" item.
        String inMachine = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INMACHINE");
        OiifmTreeItem oInMachineItem = new OiifmTreeItem(inMachine, null, null);
        oInMachineItem.setFont(m_tBoldFont);
        root.addItem(oInMachineItem);

        // Add the products affected by the installer
        Vector installIEs=m_pullSession.getSessionPlan().getSuccessfulAdditions(10);
        // installIEs is used below only as a membership test. comps gets the selected patch sets
        // merged into it in place and is then sorted by stage display name, so each bucket fills
        // in name order.
        Vector comps= m_pullSession.getDepEngine().getCompsToInstallAsOhVector();
        Vector vPatchSets = m_pullSession.getDepEngine().getSelectedPatchSetsAsOhVector();
        OiixVectorOps.unionInPlace(comps,vPatchSets);

        sortCompListByName(comps, true);

        int numElems=comps.size();

        for (int i=0; i<numElems; i++)
        {
            OiiiCompIdOhPair coh=(OiiiCompIdOhPair)comps.elementAt(i);
            OiiiCompInstallID cid= coh.getCompID();
            // Patchsets are always listed, other components only if successfully added
            if(cid.getCompType()==4 ||
               OiixVectorOps.vectIndexOf(installIEs, cid)!= -1)
            {
               // The install type picks the bucket: 0 new install, 1 upgrade, 2 reinstall, 3
               // downgrade; any other value drops the item that was just built.
               OiifmTreeItem oCompItem=constructSingleItem(cid, true);
               switch(coh.getCompInstallType())
               {
                  case 0:
                     oNewInstallItem.addItem(oCompItem);
                     break;
                  case 1:
                     oUpgradeItem.addItem(oCompItem);
                     break;
                  case 2:
                     {
                        //If this component is a top-level one, then we should not do fastcopy
                        OiiodDepEngine depEngine=m_pullSession.getDepEngine();
                        if(depEngine!=null&&depEngine.isTopLevelSelComp(cid))
                        {
                           // This JVM-wide system property stays set for the rest of the process;
                           // nothing in this panel sets it back, even when the tree is rebuilt.
                           System.setProperty("oracle.installer.fastcopy", "false"); //disable fast copy
                        }
                        oReinstallsItem.addItem(oCompItem);
                     }
                     break;
                  case 3:
                     oDowngradeItem.addItem(oCompItem);
                     break;
                  default:
                     break;
               }
            }
        }

        // populate already installed components
        // for the node "In Machine"
        if( m_inventory != null )
        {
            // Already installed components are looked up in the installed inventory (bStageInv
            // false), both for sorting and for their labels.
            comps = m_pullSession.getDepEngine().getAlreadyIntalledCompsAsOhVector();

            sortCompListByName(comps, false);

            numElems = comps.size();

            for ( int i=0; i<numElems; i++ )
            {
                OiiiCompIdOhPair coh=(OiiiCompIdOhPair)comps.elementAt(i);
                OiiiCompInstallID cid= coh.getCompID();
                OiifmTreeItem oCompItem = constructSingleItem(cid, false);
                oInMachineItem.addItem(oCompItem);
            }
        }

        // Now let's see which trees are not empty and set labels/initial expand positions
        // Keep only those seen here as non-empty
        boolean bExpanded = false;

        // NEW INSTALLS
        if (setInitPositions(oNewInstallItem, newStr))
        {
            // At most one of New Installs, Upgrades and Reinstalls ends up expanded: the first in
            // that order that is non-empty and flagged. Example: with UPGRADES and REINSTALLS
            // flagged and both nodes non-empty, Upgrades expands and Reinstalls stays collapsed
            // from setInitPositions.
            bExpanded = m_bNodes[NEWINSTALLS];
            oNewInstallItem.setExpanded(bExpanded);
        }

        // UPGRADES
        if (setInitPositions(oUpgradeItem, upgradeStr) && !bExpanded)
        {
            // setInitPositions sits left of the && so labelling and pruning run even when
            // bExpanded is already true.
            bExpanded = m_bNodes[UPGRADES];
            oUpgradeItem.setExpanded(bExpanded);
        }

        // DOWNGRADES
        setInitPositions(oDowngradeItem, downgradeStr);
        // Downgrades and In Machine follow their own flags, independent of bExpanded.
        oDowngradeItem.setExpanded(m_bNodes[DOWNGRADES]);

        // REINSTALLS
        if (setInitPositions(oReinstallsItem, reinstallStr) && !bExpanded)
        {
            bExpanded = m_bNodes[REINSTALLS];
            oReinstallsItem.setExpanded(bExpanded);
        }

        // IN MACHINE
        setInitPositions(oInMachineItem, inMachine);
        oInMachineItem.setExpanded(m_bNodes[EXISTINGINSTALLS]);
    }

    /**
     *  Add the products of a language add-on session to the tree.
     */
    private void addLangAddonProductInfos()
    {
        // Every successful addition goes under one node labelled from OIIFP1001, in the order the
        // session plan returns them and without sorting; unlike the normal buckets it gets no
        // count and is not pruned when empty.
        DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();

        OiifmTreeItem oLangAddonProductItem= new OiifmTreeItem(OiixResourceBundle
                                                    .getString ("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                , "OIIFP1001"),
                                                    null, null);
        oLangAddonProductItem.setFont(m_tBoldFont);
        root.addItem(oLangAddonProductItem);

        Vector installIEs=m_pullSession.getSessionPlan().getSuccessfulAdditions(10);

        for(int i = 0 ; i < installIEs.size() ; i++)
        {
            // Each entry is cast to OiiiCompInvEntry only for its install ID; the label then comes
            // from the stage inventory.
            OiiiCompInstallID compID = ((OiiiCompInvEntry)installIEs.elementAt(i)).getCompInstallID();
            OiifmTreeItem currentCompItem  =  constructSingleItem(compID, true);
            oLangAddonProductItem.addItem(currentCompItem);
        }
        // Slot 3 is shared with NEWINSTALLS, so the "NewInstalls" token expands this node.
        oLangAddonProductItem.setExpanded(m_bNodes[LANGUPGRADECOMPS]);
    }

    /**
     * Remove empty nodes, and label and collapse non-empty nodes
     * @param item to process
     * @param sLabel String desired label
     * @return true if the node remains in the tree
     */
    private boolean setInitPositions(OiifmTreeItem item, String sLabel)
    {
        // Example: sLabel "New Installs" with 2 children gets the S_PRODUCTS text formatted with
        // "2" appended and is collapsed; with 0 children the node is removed from its parent at
        // its own index and false is returned. Callers expand surviving nodes afterwards if they
        // want them open.
        boolean bRemains = true;

        int childCount = item.getItemCount();
        item.setLabel(sLabel + getProductCountStr(childCount));

        if (childCount > 0)
        {
            item.setExpanded(false);
        }
        else
        {
            DTreeSimpleParent root = (DTreeSimpleParent)item.getParent();
            root.removeItems(item.getIndex(), 1);
            bRemains = false;
        }

        return bRemains;
    }
    /**
     * Call this to construct a product to be added to one of the sub-root buckets.
     * @param cid the component id for the component
     * @param bStageInv true to read the entry from the stage inventory
     * @returns OiifmTreeItem - the product to be added
     */
    private OiifmTreeItem constructSingleItem(OiiiCompInstallID cid, boolean bStageInv)
    {
        //Use OiiiCompInvEntry to put "full" display name on Summary Screen
        OiiiCompInvEntry entry;

        // Callers pass true for planned components and false for the In Machine list, which reads
        // the installed inventory at the component's home index.
        if(bStageInv)
            entry = m_stageInventory.getStageCompInvEntry(cid);
        else
            entry=m_inventory.getCompInvEntry(cid,
                                             m_pullSession.getHomeIndex(cid));
        // The full display name becomes the label and the component ID the item's user object; the
        // tooltip falls back to that name whenever the description is missing.
        String compName= entry.getFullDisplayName();
        String description = entry.getDescription();

        //If the description from inventory is null, set description to component name
        if(description == null)
        {
    	    description = compName;
        }

        //If the description from inventory is of zero length, set description to component name
        if(description.length() == 0)
            description = compName;

        OiifmTreeItem oCompItem= new OiifmTreeItem(compName, null, cid);
        oCompItem.setToolTipText(description);
        return oCompItem;
    }

    private String getProductCountStr(int prodCount)
    {
        // Exactly one uses the singular string with no number; any other value, zero included,
        // formats S_PRODUCTS. The count is passed as a string so MessageFormat inserts its digits
        // as is, for example "1000" rather than a locale-grouped "1,000".
        if (prodCount == 1)
            return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PRODUCT");
        else
        {
            String pcountStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                            , "S_PRODUCTS");

            String[] arr = { "" + prodCount };
            return MessageFormat.format(pcountStr, arr);
        }
    }


    /**
     * Add global information to the tree
     */
    private void addGlobalInfos()
    {
        // Every child here is a plain text item under one bold node, built in this order: source
        // location, optional ORACLE_BASE line, home, optional APPL_TOP, optional cluster nodes,
        // optional installation type.
        DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();

        // Global settings node
        OiifmTreeItem oSettingsItem = new OiifmTreeItem(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_TREE_GS"), null, null);
        oSettingsItem.setFont(m_tBoldFont);
        root.addItem(oSettingsItem);

        OiicSessionContext oContext = m_pullSession.getSessionContext();

 	    // Item Source location
        OiisVariable oSource = oContext.getVariable("FROM_LOCATION");
        // FROM_LOCATION must hold a String; its value fills the single placeholder of
        // S_SUMMARY_INFO_STAGE.
        String[] msgArr = { (String)oSource.getValue() };
        String sStgLabel = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                              , "S_SUMMARY_INFO_STAGE"), msgArr);

        OiifmTreeItem oStagingAreaItem = new OiifmTreeItem(sStgLabel, null, null);
        oSettingsItem.addItem(oStagingAreaItem);

        // Item OB, using the ORACLE_BASE variable
        String s = System.getProperty("oracle.installer.useORACLE_BASE");
        // Only the text "true", in any case, turns on the ORACLE_BASE line; a missing property
        // leaves it out.
        if (s!= null && s.equalsIgnoreCase("true"))
        {
            OiisVariable ob = oContext.getVariable("ORACLE_BASE");
            String sOBLabel = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                                , "S_SUMMARY_INFO_OB")
                                                   , new String[]{(String)ob.getValue(), null});

            OiifmTreeItem oBaseItem = new OiifmTreeItem(sOBLabel, null, null);
            oSettingsItem.addItem(oBaseItem);
        }

        // Item OH
        OiisVariable oOH = oContext.getVariable("ORACLE_HOME");
        OiisVariable oOHNameVar = oContext.getVariable("ORACLE_HOME_NAME");
        // Home path and home name fill the two placeholders of S_SUMMARY_INFO_OH.
        String[] msgArr1 = {(String)oOH.getValue(), (String)oOHNameVar.getValue()};
        String sOHLabel = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_INFO_OH"), msgArr1);
        OiifmTreeItem oOHItem = new OiifmTreeItem(sOHLabel, null, null);
        oSettingsItem.addItem(oOHItem);

        // APPL_TOP
        if (OiixOraparam.isApplTopStage())
        {
            OiisVariable oAppltopVar = oContext.getVariable("APPLTOP");
            OiisVariable oAppltopNameVar = oContext.getVariable("APPLTOP_NAME");
            // Reusing msgArr1 for APPL_TOP works because the home label was already formatted into
            // sOHLabel.
            msgArr1[0] = (String)oAppltopVar.getValue();
            msgArr1[1] = (String)oAppltopNameVar.getValue();
            String sAppltopLabel = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                                     , "S_SUMMARY_INFO_APPLTOP")
                                                        , msgArr1);
            OiifmTreeItem oAppltopItem = new OiifmTreeItem(sAppltopLabel, null, null);
            oSettingsItem.addItem(oAppltopItem);
        }

        // Cluster Nodes
        String[] remoteNodes = (String[])oContext.getVarValue("REMOTE_NODES");
        String localNode = (String)oContext.getVarValue("LOCAL_NODE");

        // The cluster node list appears when the local node name is non-blank or the remote list
        // is non-empty; unionStr merges the two before each name becomes a child item, and the
        // group is added collapsed.
        if( (localNode != null && localNode.trim().length() > 0) ||
                (remoteNodes != null && remoteNodes.length > 0) )
        {
           String[] nodeMsgArr = OiixFunctionOps.unionStr(localNode, remoteNodes);
           
           String sNodeNamesLabel= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                , "S_SUMMARY_CLUSTER_NODES");

           OiifmTreeItem oClusterNodesItem = new OiifmTreeItem(sNodeNamesLabel, null, null);
           for( int i=0; i< nodeMsgArr.length; i++ )
           {
              String sNodeMsg = nodeMsgArr[i];
              OiifmTreeItem oNodeItem = new OiifmTreeItem(sNodeMsg, null, null);
              oClusterNodesItem.addItem(oNodeItem);
           }

           oClusterNodesItem.setExpanded( false );
           oSettingsItem.addItem(oClusterNodesItem);
        }

        // Item Installation Type
        // Not displayed in language add-on mode
        if(!OiicPullSession.isLangAddonMode() && m_tlComp.getCompType() == 1)
        {
            // Reached only outside language add-on mode, where init set m_tlComp, and only for
            // component type 1; the DEP_MODE value selects a mode from the component's dependency
            // info, whose name fills S_SUMMARY_INFO_IT.
            OiiiStageCompInvEntry entry= m_stageInventory.getStageCompInvEntry(m_tlComp);

            // particular inst. type
            OiisVariable oDepMode = oContext.getVariable("DEP_MODE");
            String nMode = (String)oDepMode.getValue();
            OiisDepInfo depInfo = entry.getDepInfo();
            OiisDepMode oMode = depInfo.getDepMode(nMode);
            String sModeLabel = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                                , "S_SUMMARY_INFO_IT")
                                                     , new String[] { oMode.getName() } );
            OiifmTreeItem oTypeItem = new OiifmTreeItem(sModeLabel, null, null);
            oSettingsItem.addItem(oTypeItem);
        }

        // Only the Global node follows its flag; its Cluster Nodes child stays collapsed either
        // way.
        oSettingsItem.setExpanded(m_bNodes[GLOBAL]);
    }

    /**
     * Add space information to the tree
     */
    private void addSpaceInfos()
    {
        // The Space node keeps its plain resource label, which addLangInfo and
        // addUpgradedLangsInfo depend on when findLabeledRoot looks it up by that string.
        DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();

        // Takes care of addition and formatting of root item
        OiifmTreeItem oSpaceTopItem = new OiifmTreeItem(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_TREE_SPACE"), null, null);
        oSpaceTopItem.setFont(m_tBoldFont);
        root.addItem(oSpaceTopItem);

        // Call method to compute information provided by the dependency engine
        addDiskInfo(oSpaceTopItem);
    }

    /**
     * Add disk space information to the tree
     * @param oSpaceTopItem Space root node in the tree
     */
    private void addDiskInfo(OiifmTreeItem oSpaceTopItem)
    {
        // Reset so the flag reflects only the volumes of this call.
        m_diskFull = false;
        // contact d.e. for disk space
        OiiodDepEngine depEngine=m_pullSession.getDepEngine();
        List oVolumeInfo=null;

        // In language add-on mode the required space is computed from the session's successful
        // additions; otherwise it comes from the dependency engine's getRequiredSpace.
        if(OiicPullSession.isLangAddonMode())
        {
            Vector installIEs=m_pullSession.getSessionPlan().getSuccessfulAdditions(10);
            oVolumeInfo=depEngine.getLangAddonRequiredSpace(installIEs);
        }
        else
        {
            oVolumeInfo = depEngine.getRequiredSpace(false);
        }

        int nSize=oVolumeInfo.size();
        OiiodVolumeInfo oVolInfo;
        String sVolume;
        String sReqSpace;
        String sAvailSpace;
        String sTempSpace;
        String sLabel;
        long lSpacePerDrive;
        long lAvailSpace;
        long lTempSize;
        boolean bDisplayClusterSpace = false;
        OiicInstallSession instSession = m_pullSession;
        OiicSessionContext oContext = m_pullSession.getSessionContext();
        
        String[] remoteNodes = (String[])oContext.getVarValue("REMOTE_NODES");
        // Remote space is listed only when REMOTE_NODES holds at least one name; a null value or
        // an empty array skips that part.
        if( remoteNodes != null )
            if( remoteNodes.length > 0 )
                bDisplayClusterSpace = true;
        
        
        
        
        for (int i=0; i<nSize; i++)
        {
            oVolInfo=(OiiodVolumeInfo) oVolumeInfo.get(i);
            // Take the volume
            sVolume=oVolInfo.getVolumeName();

            //Take the space from the volume info
            long lReqSpace=oVolInfo.getRequiredSpace();
            //Getting the temporary space from the Volume Info
            lTempSize = oVolInfo.getTempSpace();

            // Get the post-install space
            long lPostSpace = oVolInfo.getPostInstallSpace();

            //Package space required per drive.
            lSpacePerDrive = oVolInfo.getTotalRequiredSpace(true);
            // Format the required space
            sReqSpace=OiixPathOps.getDiskSpaceString(lSpacePerDrive,1);
            //Format the temporary space required on the drive
            sTempSpace=OiixPathOps.getDiskSpaceString(lTempSize,2);

            // The available-space text switches to format style 2 only when the volume needs more
            // than it has, for example 2000 needed against 1500 free.
            lAvailSpace=oVolInfo.getAvailableSpace();
            sAvailSpace=OiixPathOps.getDiskSpaceString(lAvailSpace,1);
            //Compares the available space with the space required per drive.
            if(lSpacePerDrive > lAvailSpace)
            {
                sAvailSpace=OiixPathOps.getDiskSpaceString(lAvailSpace,2);
            }

            // With temp space, S_SUMMARY_INFO_SPACE2 shows volume, required, temp and available
            // when required exceeds temp; otherwise S_SUMMARY_INFO_SPACE3 gets the temp text in
            // place of required, so slots {1} and {2} both hold it. Example: required 500 and temp
            // 800 choose SPACE3 with 800 in both. Without temp space, S_SUMMARY_INFO_SPACE takes
            // volume, required and available.
            if(lTempSize > 0)
            { 
              Object[] obj = new Object[4];
              obj[0] = sVolume;
              obj[1] = sReqSpace;
              obj[2] = sTempSpace;
              obj[3] = sAvailSpace;

              //Compares the final space required with the size of temp required per drive.
              if(lSpacePerDrive > lTempSize)
              {
                  sLabel = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                         , "S_SUMMARY_INFO_SPACE2");

                  sLabel = MessageFormat.format(sLabel, obj);
              }
              else   // Shows temporary space to be  bigger than the final space required.
              {
                  obj[1] = sTempSpace;
                  sLabel = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                         , "S_SUMMARY_INFO_SPACE3");

                  sLabel = MessageFormat.format(sLabel, obj);
              }
            }
            else   // No temporary space is required for the current drive.
            {
              Object[] obj = new Object[3];
              obj[0] = sVolume;
              obj[1] = sReqSpace;
              obj[2] = sAvailSpace;

              sLabel = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_INFO_SPACE");

              sLabel = MessageFormat.format(sLabel, obj);
            }

           /* Adds the label depending on the temporary space required and the
            * space required per drive.
            */
            if(lSpacePerDrive > 0)
            {
              // Volumes needing no space per drive, 0 or less, get no line even though a label was
              // built for them; each added line is expanded.
              OiifmTreeItem oSpaceItem = new OiifmTreeItem(sLabel, null, null);
              oSpaceItem.setExpanded(true);
              oSpaceTopItem.addItem(oSpaceItem);

              //Changes the icon of the tree item if available space is less
       	      //than the space required for the drive.
 	      	  if(lSpacePerDrive > lAvailSpace)
              {
			      // A short volume gets the same warning image as conflicting one-offs and sets
			      // m_diskFull; both branches use a black foreground.
			      OiifmImage imgBundle = new OiifmImage(null, "Oiir");
                  Image image = imgBundle.getImage("5000");
 		          oSpaceItem.setIcon(image);
                  oSpaceItem.setForeground( Color.black );
                  m_diskFull = true;
 	          }
              else
              {
                  oSpaceItem.setForeground(Color.black);
              }
            }
        }

        // Space on remote nodes
        if( bDisplayClusterSpace )
        {
            // Per-volume arrays for the remote listing; required space here uses the false variant
            // of getTotalRequiredSpace, not the true variant used for the local lines.
            String[] sVolume1         = new String[nSize];
            long[]   lReqSize         = new long[nSize];
            String[] sReqSpace1       = new String[nSize];
            boolean[] bCFS            = new boolean[nSize];
            OiiodVolumeInfo[] oVolInfo1        = new OiiodVolumeInfo[nSize];
            
            // Stays true only when every volume is a cluster file system; with no volumes at all
            // it also stays true, so no remote list is shown.
            boolean bAllVolsShared    = true;

            for (int i=0; i<nSize; i++)
            {
            
               oVolInfo1[i] = (OiiodVolumeInfo) oVolumeInfo.get(i);

               // Take the volume
               sVolume1[i] = oVolInfo1[i].getVolumeName();

               // Take the local space required and make a string.
               lReqSize[i] = oVolInfo1[i].getTotalRequiredSpace(false);
               
               sReqSpace1[i] = OiixPathOps.getDiskSpaceString(lReqSize[i],
                                                            1);

               // Verifies if the volume given is a CFS [Cluster file System]
               // Each cfs will not be repeated in the lists that display the node names
               bCFS[i] = oVolInfo1[i].isCFS();
               if (!bCFS[i])   // If at least one non-cfs volume exists, set the bAllVolsShared flag to false
               {
                  // Set this only if this is NOT a common file system
                  bAllVolsShared = false;
               }
            }

            if(! bAllVolsShared)    // If all volumes are shared (i.e. cfs), don't list remote nodes
            {
               String clusterNodes= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                      , "S_REMOTE_NODES");

               OiifmTreeItem clusterSpaceItem = new OiifmTreeItem(clusterNodes, null, null);
               clusterSpaceItem.setForeground(Color.black);
               clusterSpaceItem.setExpanded(false);

               String sClusterLabel = null;


               long lAvailSpaceCluster = 0;
               String sAvailSpaceCluster = null;

               // Add a node for each remote node
               for (int j=0; j<remoteNodes.length; j++)
               {
                  // expand belongs to one remote node and, once a short volume sets it, stays set
                  // for that node's later volumes.
                  boolean expand = false;
                  
                   OiifmTreeItem RemoteNodeItem = new OiifmTreeItem(remoteNodes[j],null, null);
                   clusterSpaceItem.addItem(RemoteNodeItem);
                   
                   // For each volume show the free space available on the cluster;
                   // Don't do  this for cfs's as they are already taken care of by the summary space items.
                   for (int k=0; k<nSize; k++)
                   {
                      //This gets executed only if it's not a cfs
                      if (!bCFS[k])        // k = volumes
                      {
                          // Remote free space is compared against the same lReqSize shown in the
                          // label; for example 800 needed against 600 free shows style 2, adds the
                          // warning image and expands both this node and the Remote Nodes group.
                          lAvailSpaceCluster= oVolInfo1[k].getAvailableSpace(remoteNodes[j]);
                          sAvailSpaceCluster = OiixPathOps.getDiskSpaceString(lAvailSpaceCluster,
                                                                            1);
                          if (lReqSize[k] > lAvailSpaceCluster)
                          {
                        	  sAvailSpaceCluster = OiixPathOps.getDiskSpaceString(lAvailSpaceCluster,
                                                                                2);
                          }
                          else
                          {
                              sAvailSpaceCluster = OiixPathOps.getDiskSpaceString(lAvailSpaceCluster,
                                                                                1);
                          }

                          Object[] clusterobj = new Object[4];
                          clusterobj[0] = sVolume1[k];
                          clusterobj[1] = sReqSpace1[k];
                          clusterobj[2] = sAvailSpaceCluster;

                          sClusterLabel = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                              , "S_CLUSTER_SUMMARY_INFO_SPACE");

                          sClusterLabel = MessageFormat.format(sClusterLabel,clusterobj);
                          OiifmTreeItem clusterNodesSpaceItem = new OiifmTreeItem(sClusterLabel, null, null);
                          RemoteNodeItem.addItem(clusterNodesSpaceItem);
                          if (lReqSize[k] > lAvailSpaceCluster)
                          {
                              expand =  true;
                              OiifmImage imgBundle = new OiifmImage(null, "Oiir");
                              Image image = imgBundle.getImage("5000");
                              clusterNodesSpaceItem.setIcon(image);
                              clusterNodesSpaceItem.setForeground(Color.black);
                          }
                          else
                          {
                                          clusterNodesSpaceItem.setForeground(Color.black);
                          }
                      }
                          // The check runs after each volume, so the first short volume already
                          // expands the node and its group.
                          if (expand)
                      {
                          RemoteNodeItem.setExpanded(true);
                                          clusterSpaceItem.setForeground(Color.black);
                          clusterSpaceItem.setExpanded(true);
                      }
                   }
               }
               // The Remote Nodes group is added after all the local volume lines.
               oSpaceTopItem.addItem(clusterSpaceItem);
            }

        }
        // The Space node follows its flag, while a short remote volume still expands the nested
        // group inside it.
        oSpaceTopItem.setExpanded(m_bNodes[SPACE]);
    }

    /**
     * Add language information to the tree
     */
    private void addLangInfo()
    {
        // Has to run after addSpaceInfos: the language node is inserted at the Space node's index,
        // placing it just before Space, and without a Space node oSpaceItem would be null.
        DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();
        OiifmTreeItem oSpaceItem = findLabeledRoot(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_TREE_SPACE"));

        // Clean the tree item for languages in case this callback is reentered
        OiifmTreeItem oLangTopItem=findLabeledRoot(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_TREE_LANG"));

        if (oLangTopItem != null)
        {
            DTreeSimpleParent parent = (DTreeSimpleParent)oLangTopItem.getParent();
            parent.removeItems(oLangTopItem.getIndex(), 1);
        }

        oLangTopItem = new OiifmTreeItem(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                     ,"S_SUMMARY_TREE_LANG")
                                         ,null
                                         ,null);
        oLangTopItem.setFont(m_tBoldFont);
        root.addItem(oLangTopItem, oSpaceItem.getIndex());

        OiicSessionContext oContext = m_pullSession.getSessionContext();

        //Get the 'selected langs' vector from patchset layer if possible.
        Vector sLangs = null;

        // Component type 4 takes its languages from the WCDE's patchset list; any other type
        // converts the SELECTED_LANGUAGES string array into a vector of Locales through
        // OiixLanguage.
        if(m_pullSession.getSelTopLevelCompID().getCompType() == 4)
        {
            OiifwSummaryWCDE summaryWCDE=(OiifwSummaryWCDE)m_wcde;
            sLangs = summaryWCDE.getPatchsetLangs();
        }
        else
        {

            OiisVariable oLangs= oContext.getVariable("SELECTED_LANGUAGES");
            String[] strLangs=(String[])oLangs.getValue();
            sLangs= OiixLanguage.getLangsVector(strLangs);
        }

        Vector langNames = new Vector();
        int i;
        for(i = 0; i < sLangs.size(); i++)
        {
            // A null display name from OiixLanguage falls back to Locale.getDisplayLanguage, which
            // answers in the JVM's default locale.
            Locale l = (Locale)sLangs.elementAt(i);
            String displayString = OiixLanguage.getDisplayName(l);
            if( displayString == null )
               displayString = l.getDisplayLanguage();
            langNames.add( displayString );
        }

        // Sorted by display name, so the list shows the order the user reads rather than the
        // selection order.
        sortLangListByName(langNames);

        for(i = 0; i < langNames.size(); i++)
        {
            String displayString = (String)langNames.elementAt(i);
            OiifmTreeItem oLangItem = new OiifmTreeItem(displayString, null, null);
            oLangTopItem.addItem(oLangItem);
        }
        oLangTopItem.setExpanded(m_bNodes[LANGS]);
    }

    /**
     * Add language upgrades information to the tree
     */
    private void addUpgradedLangsInfo()
    {
        // Called only in language add-on mode, where the session is cast to OiicLangAddonSession
        // below. Like addLangInfo it inserts its node at the Space node's index, so addSpaceInfos
        // has to run first.
        DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();
        OiifmTreeItem oSpaceItem = findLabeledRoot(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_TREE_SPACE"));

        // Clean the tree item for languages in case this callback is reentered
        OiifmTreeItem oLangUpgradesItem = findLabeledRoot(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"
                                                                                       , "OIIFP1000"));

        if (oLangUpgradesItem != null)
        {
            DTreeSimpleParent parent = (DTreeSimpleParent)oLangUpgradesItem.getParent();
            parent.removeItems(oLangUpgradesItem.getIndex(), 1);
        }

        oLangUpgradesItem = new OiifmTreeItem(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFP1000"), null, null);
        oLangUpgradesItem.setFont(m_tBoldFont);
        root.addItem(oLangUpgradesItem, oSpaceItem.getIndex());

        OiicSessionContext oContext = m_pullSession.getSessionContext();
        Vector tlcActuallyUpgraded = ( (OiicLangAddonSession)m_pullSession ).getTopLevelComponentsUpgraded();

        for (int i=0 ; i<tlcActuallyUpgraded.size(); i++)
        {
            OiiiCompInstallID compInstallID = (OiiiCompInstallID) tlcActuallyUpgraded.elementAt(i);
            //A patchset is only listed when it is the only upgraded top-level component
            if (compInstallID.getCompType() != 4 || tlcActuallyUpgraded.size()<=1)
            {
                // Each listed top-level component gets a child item whose own children are its
                // upgraded languages sorted by display name; that item is always expanded, while
                // the parent follows the UPGRADELANGS flag, which is the LANGS slot.
                OiifmTreeItem oTLCLangItem=constructSingleItem(compInstallID, true);
                oLangUpgradesItem.addItem(oTLCLangItem);
                Vector upgradedLangs = null;
                    
                //Top-level patchset: use the selected languages
                if(compInstallID.getCompType() == 4)
                {
                    // Type 4 uses the session-wide SELECTED_LANGUAGES instead of the component's
                    // own upgrade list.
                    OiisVariable oLangs= oContext.getVariable("SELECTED_LANGUAGES");
                    String[] strLangs=(String[])oLangs.getValue();
                    upgradedLangs= OiixLanguage.getLangsVector(strLangs);
                }
                else
                {
                    OiisCompInstallation oCompInstall = m_pullSession.getCompInstall(compInstallID);
                    upgradedLangs = oCompInstall.getUpgradeLangs();
                }

                Vector upgradedLangsNames = new Vector();
                int j = 0;					
                // A null upgrade list leaves the component item with no children.
                if( upgradedLangs != null )
                {
                    for(j = 0; j < upgradedLangs.size(); j++)
                    {
                        Locale l = (Locale)upgradedLangs.elementAt(j);
                        String displayString = OiixLanguage.getDisplayName(l);
                        if( displayString == null )
                            displayString = l.getDisplayLanguage();
                        upgradedLangsNames.add( displayString );
                    }
     
                    sortLangListByName(upgradedLangsNames);
                    
                    for(int k = 0; k < upgradedLangsNames.size(); k++)
                    {
                        String displayString = (String)upgradedLangsNames.elementAt(k);
                        OiifmTreeItem oLangItem = new OiifmTreeItem(displayString, null, null);
                        oTLCLangItem.addItem(oLangItem);
                    }
                }                
                oTLCLangItem.setExpanded(true);			    
            }
        }

        oLangUpgradesItem.setExpanded(m_bNodes[UPGRADELANGS]);
    }

    /**
     * Find a direct child of the tree root that has the given label
     * @param sLabel String label to search
     * @return OiifmTreeItem found node, or null if there is none
     */
    private OiifmTreeItem findLabeledRoot(String sLabel)
    {
        // Scans only the root's direct children and returns the first whose label equals sLabel
        // exactly. Nodes relabelled by setInitPositions carry a count suffix and would not match;
        // the Space and language nodes are never relabelled.
        DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();

        for (int i=0; i<root.getItemCount(); i++)
        {
            OiifmTreeItem item = (OiifmTreeItem)root.getItem(i);

            if (item.getLabel().equals(sLabel))
                return item;
        }

        return null;
    }
}
