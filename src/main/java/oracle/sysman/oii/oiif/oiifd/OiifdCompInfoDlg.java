package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmImagePanel;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Modal information dialog showing name, version and description of one inventory component, with
 * OK and Help buttons. It hides itself on OK or window close and is never disposed here, so one
 * instance can be reused through setComponent.
 */
public class OiifdCompInfoDlg extends BufferedDialog
                              implements ActionListener, WindowListener
{
   private static final boolean s_debug = false;
   private static final int     s_debugCategory = 32;
   // Constants
   public final static int OK   = 0;
   public final static int HELP = 2;

   // Border size for non-etched border
   private final static int INSETS = 10;

   // Gap between image and description text
   private final static int BUTTON_IMAGE_GAP = 15;

   // Gap between description  and buttons
   private final static int BUTTON_DESC_GAP = 15;

   // Gap between buttons
   private final static int BUTTON_BUTTON_GAP = 15;

   // Buttons
   private LWButton m_ok, m_help;

   // Text fields
   private LWLabel m_name;
   private LWLabel m_version;
   private LWContainer centerPanel;
   private MultiLineLabel m_description;
   private OiifmImagePanel m_imagePanel;

   // Inventory area
   private OiiiAreaInventory m_inventory;

   /**
    * Builds the layout only; the labels show raw resource text until setComponent fills them, so a
    * caller must call setComponent before doModal.
    */
   public OiifdCompInfoDlg(Frame f, OiiiAreaInventory inventory) {
      super(f, OiixResourceBundle.getString("S_INFORMATION"),
            true);

      /* Allow converting standard key events into actions */
      /* Register myself for these actions */
      OiifmKeyActionConverter keyActionConverter = new OiifmKeyActionConverter();
      // Keys pressed while the dialog has focus are turned into actions delivered to
      // actionPerformed, so keyboard and mouse go through one handler.
      addKeyListener( keyActionConverter );
      keyActionConverter.setActionListener( this );

      GridBagLayout       gridbag;
      GridBagConstraints  c;

      // Set the inventory location
      m_inventory = inventory;

      setBackground (Color.lightGray);


      // Set the main dialog layout
      setLayout (new BorderLayout());

      // Create the main panel of the dialog
      LWContainer mainPanel = new LWContainer();
      mainPanel.setLayout(new BorderLayout());
      mainPanel.setBorderPainter (new FixedBorderPainter (INSETS, INSETS,
                                                          INSETS, INSETS));

      // Create the grid bag layout for the main panel
      gridbag = new GridBagLayout();

      // And constraints for it
      c = new GridBagConstraints();

      // Create the panel containing components for dialog
      centerPanel = new LWContainer();
      centerPanel.setLayout( gridbag );

      mainPanel.add (centerPanel,BorderLayout.CENTER);

      // Set the insets with a gap between the icon and the description
      c.insets = new Insets ( 0, 0, 0, INSETS );

      // Component as much room as possible in both directions - image
      // differs with locale and as a result has different dimensions
      c.weightx = 1.0;
      c.weighty = 1.0;

      // Don't stretch the image
      c.fill = GridBagConstraints.NONE;

      // The image is the end of the first row
      c.gridwidth = GridBagConstraints.RELATIVE;

      // The image spans all rows but the last
      c.gridheight = GridBagConstraints.RELATIVE;

      // Add the image
      m_imagePanel = new OiifmImagePanel ( "2000" );
      // RELATIVE width and height make the image take every column but the last and every row but
      // the last, so the labels fall into the column to its right.
      gridbag.setConstraints (m_imagePanel, c);
      centerPanel.add (m_imagePanel);

      // We want the description to be the next column across
      c.insets.right = 0;

      // Anchor the labels to the west
      c.anchor = GridBagConstraints.WEST;
      // REMAINDER ends the row after each label, so name, version and description stack vertically
      // beside the image.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.gridheight = 1;

      // Create the name
      m_name = new LWLabel (OiixResourceBundle.getString("S_PROD_NAME_LABEL"));
      gridbag.setConstraints (m_name, c);
      centerPanel.add (m_name);

      // Add the version
      m_version = new LWLabel(OiixResourceBundle.getString("S_VERSION_LABEL"));
      gridbag.setConstraints (m_version, c);
      centerPanel.add (m_version);

      // Create the description area
      c.fill = GridBagConstraints.HORIZONTAL;
      // The description is the last row next to the image; the button panel then takes the final
      // row, which the image does not span.
      c.gridheight = GridBagConstraints.RELATIVE;

      // Set the description text area
      m_description = new MultiLineLabel (WordWrapper.getTextWrapper(), "");
      gridbag.setConstraints (m_description, c);
      centerPanel.add (m_description);

      // Set the insets for the button panel
      c.insets.top = INSETS;
      c.fill = GridBagConstraints.BOTH;
      c.gridheight = GridBagConstraints.REMAINDER;

      // Create a panel for the buttons
      LWContainer buttonPanel = new LWContainer();
      // One row, two columns, so Help sits left of OK with BUTTON_BUTTON_GAP pixels between them.
      buttonPanel.setLayout (new GridLayout (1, 2, BUTTON_BUTTON_GAP, 1));

      gridbag.setConstraints (buttonPanel, c);
      centerPanel.add (buttonPanel);

      // Create the help button
      m_help = new LWButton (OiixResourceBundle.getString("S_HELP_BUTTON"));
      buttonPanel.add (m_help);
      m_help.addActionListener (this);

      // Create the ok button
      m_ok = new LWButton (OiixResourceBundle.getString("S_OK_BUTTON"));
      buttonPanel.add (m_ok);
      m_ok.addActionListener (this);

      /* Default to help button */
      keyActionConverter.setHelpButton( m_help );

      // Add the main panel
      add ( mainPanel, BorderLayout.CENTER );
      addWindowListener ( this );
      validate();
   }

   /**
    * Convenience form that builds the dialog and fills it for an id and Oracle home index pair.
    */
   public OiifdCompInfoDlg(Frame f, OiiiAreaInventory inventory, OiiiCompIdOhPair comp) {
      this(f, inventory);
      setComponent(comp);
   }

   public OiifdCompInfoDlg(Frame f, OiiiAreaInventory inventory, OiiiCompInstallID comp, int ohIndex) {
      this(f, inventory);
      setComponent(comp, ohIndex);
   }

   // set components
   public void setComponent(OiiiCompIdOhPair pair) {
      setComponent( pair.getCompID(), pair.getOHIndex() );
   }

   /**
    * An install inventory looks the entry up by component and home index; any other inventory is
    * cast to a stage inventory, where ohIndex is ignored. Any other inventory type throws
    * ClassCastException, and a null entry or version throws NullPointerException.
    */
   public void setComponent(OiiiCompInstallID comp, int ohIndex) {
      OiiiCompInvEntry entry;
      if( m_inventory instanceof OiiiInstallInventory )
      {
          entry = ((OiiiInstallInventory)m_inventory).
                                     getInstallCompInvEntry(comp, ohIndex);
      }
      else
      {
          entry = ((OiiiStageInventory)m_inventory).
                                     getStageCompInvEntry(comp);
      }
      String name = entry.getName();
      String version = entry.getVersion().toString();
      String description = entry.getDescription();

      m_name.setText(name);

      // Pass version string as only element in arguments array to Format().
      // It should contain exactly one placeholder matching { token.
      String[] objs = new String[1];
      // S_VERSION_LABEL is used as a MessageFormat pattern with the version as argument {0}; the
      // constructor shows the same text unformatted, so a placeholder is visible until this runs.
      objs[0] = version;

      String msg = OiixResourceBundle.getString("S_VERSION_LABEL");
      m_version.setText(MessageFormat.format(msg, objs));
      m_description.setText(description);

      // Text lengths change the preferred sizes, so the layout is redone before repainting.
      validate();
      repaint();
   }

   /**
    * Sets up the layout, sets the default button, sizes the
    * dialog, and sets it visible.
    *
    * @return return status
    */
   public int doModal() {

      if ( OiixInstallUtil.isDebug() )
      { OiiolTextLogger.appendText("OiifdCompInfoDlg::In Modal Dialog"); }

      // pack must run before centring so the window size used for centring is final.
      pack();
      WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));

      m_ok.requestFocus ();
      Toolkit.getDefaultToolkit().beep ();

      // On a modal dialog this call blocks until the dialog is hidden by OK or window close.
      setVisible( true );
      return OK;
   }

   /**
    * Buttons event handler.  Ok and Help
    */
   public void actionPerformed(ActionEvent event) {

      Object source = event.getSource();

      if (source == m_ok)
      {
         setVisible ( false );
         if ( OiixInstallUtil.isDebug() )
         { OiiolTextLogger.appendText("OiifdCompInfoDlg::Pressed OK"); }
      }
      else if (source == m_help)
      {
         if ( OiixInstallUtil.isDebug() )
         { OiiolTextLogger.appendText("OiifdCompInfoDlg::Pressed help"); }
         // Help leaves the dialog open.
         OiixHelp.displayInstHelp( "OiifdCompInfoDlg" );
      }
   }

/////////////////////////////////////////////////
//       WindowListener handlers
/////////////////////////////////////////////////

   /**
    * windowActivated event handler.
    * empty for now
    */
   public void windowActivated(WindowEvent e) {
   }

   /**
    * windowClosed event handler.
    * empty for now
    */
   public void windowClosed(WindowEvent e) {
   }

   /**
    * windowClosing event handler.
    * Hide dialog on closing
    */
   public void windowClosing(WindowEvent e) {
      // Only hides the window, matching the OK button, so the instance stays usable.
      setVisible(false);
   }

   /**
    * windowDeactivated event handler.
    * empty for now
    */
   public void windowDeactivated(WindowEvent e) {
   }

   /**
    * windowDeiconified event handler.
    * empty for now
    */
   public void windowDeiconified(WindowEvent e) {
   }

   /**
    * windowIconified event handler.
    * empty for now
    */
   public void windowIconified(WindowEvent e) {
   }

   /**
    * windowOpened event handler.
    * empty for now
    */
   public void windowOpened(WindowEvent e) {
   }


/////////////////////////////////////////////////
//       Convenience methods
/////////////////////////////////////////////////

   private void debug( String msg) {
   }
}
