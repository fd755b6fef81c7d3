/*
 * Builds a wizard panel with a single-selection list of either readme files or configurable tools,
 * picked by the constructor's isReadme flag, which also picks the title, prompt and list label.
 * Action events on the list, or typing a space in it, pass the selected label and index to the
 * readme or config listener, with a wait cursor shown during the call. Listeners are attached
 * afterwards through the setters; until one is set, selections do nothing. workCompleted calls
 * clearClient on the config listener, so one must be set before work completes.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigListener;
import oracle.sysman.oii.oiif.oiifb.OiifbReadmeListener;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiix.OiixBufferOutputStream;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixWorkNotifiable;

/**
 * This UI contains the lists of products that can potentially be configured and
 * readme files that have been chosen by the user during installation. <br>
 * Using this UI, users can review the opt-in tools that they can configure or
 * read the readme files associated with the product.
 *
 */
public class OiifpConfigReadmePanel extends OiifpWizPanel implements
                                                          ActionListener,
                                                          KeyListener,
                                                          OiixWorkNotifiable
{

    private final static boolean   s_debug         = false;
    private final static int       s_debugCategory = 256;

    /**
     * Pixel gaps between the list label and the list in the dialog panel's BorderLayout.
     */
    private final int              HGAP            = 15;

    private final int              VGAP            = 5;

    /**
     * Number of rows the list is asked to show at once.
     */
    private final int              VIS_LINES       = 15;

    private LWList                 m_list;

    /**
     * Set once in the constructor; decides both the resource strings used and which of the two
     * listeners receives selections.
     */
    private boolean                m_isReadme;

    private OiifbConfigListener    m_configListener;

    private OiifbReadmeListener    m_readmeListener;

    public OiifpConfigReadmePanel(String[] items, boolean isReadme)
    {
        // The title is empty here and set later through setTitleLabel, once the mode is known.
        super("");

        // Set up the required italic font
        Font font_italic = new Font( OiixResourceBundle.getFont(),
                OiixLanguage.getFontStyle(Font.ITALIC), 12);

        m_isReadme = isReadme;

        String title;
        String prompt;
        String label;

        if (isReadme)
        {
            title = OiixResourceBundle.getString("S_READMES");
            prompt = OiixResourceBundle.getString("S_README_PROMPT");
            label = OiixResourceBundle.getString("S_README_LABEL");
        }
        else
        {
            title = OiixResourceBundle.getString("S_OPT_TOOLS");
            prompt = OiixResourceBundle.getString("S_CONFIG_PROMPT");
            label = OiixResourceBundle.getString("S_CONFIG_LABEL");
        }

        setTitleLabel(title);

        // Add body text to the top of panel
        TextWrapper twrap = WordWrapper.getTextWrapper();
        MultiLineLabel promptLabel = new MultiLineLabel(twrap, prompt);
        promptLabel.setPreferredAspectRatio(0.0f);

        mainPanel.add(promptLabel, BorderLayout.NORTH);

        // Create the panel for the body of the panel
        dlgPanel.setLayout(new BorderLayout(HGAP, VGAP));

        new GridLayout(1, 2, HGAP, VGAP);

        // Create a list and its label and add them to the dialog panel
        LWLabel listLabel = new LWLabel(label);
        dlgPanel.add(listLabel, BorderLayout.NORTH);

        // Single-selection list; this panel is registered for both its action and key events, so
        // both input paths reach the same dispatch.
        m_list = new LWList(VIS_LINES, false);
        m_list.addActionListener(this);
        m_list.addKeyListener(this);

        populateLists(items);

        dlgPanel.add(m_list, BorderLayout.CENTER);

        // Instructions text at the bottom
        prompt = OiixResourceBundle.getString("S_CLICK_DONE");
        LWLabel bodyLabel4 = new LWLabel(prompt);
        bodyLabel4.setFont(font_italic);
        mainPanel.add(bodyLabel4, BorderLayout.SOUTH);
    }

    /**
     * Clears the list and refills it from items. When at least one item is present, the first is
     * selected, so an immediate action or space key already has a target. A null or empty array
     * leaves the list empty with no selection.
     */
    public void populateLists(String[] items)
    {
        m_list.removeAll();
        if (items != null)
        {
            for (int i = 0; i < items.length; i++)
            {
                m_list.add(items[i]);
            }

            if (items.length > 0)
            {
                m_list.select(0);
            }
        }
    }

    private void displayConfig()
    {
        OiifmCursorUtil.setCursor(Cursor.WAIT_CURSOR, this);

        OiixBufferOutputStream results = new OiixBufferOutputStream();
        // getting selected list Item

        int itemIndex = m_list.getSelectedIndex();

        // Determine what tool is selected.
        String itemLabel = m_list.getSelectedItem();

        // Nothing is called when no item is selected (index below zero, as after an empty
        // populateLists) or no config listener is set.
        if (itemIndex >= 0 && m_configListener != null)
            m_configListener
                    .onSelectConfig(itemLabel, itemIndex, 3, results);

        OiifmCursorUtil.setCursor(Cursor.DEFAULT_CURSOR, this);
    }

    private void displayReadme()
    {
        OiifmCursorUtil.setCursor(Cursor.WAIT_CURSOR, this);

        int itemIndex = m_list.getSelectedIndex();

        // Determine which Readme.
        String itemLabel = m_list.getSelectedItem();

        // Same guard as for configs: the readme listener only runs with a selection and a
        // registered listener.
        if (itemIndex >= 0 && m_readmeListener != null)
            m_readmeListener.onSelectReadme(itemLabel, itemIndex);

        OiifmCursorUtil.setCursor(Cursor.DEFAULT_CURSOR, this);
    }

    // ActionListener methods

    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();

        // Only events from the list are handled; the mode flag routes them to the readme or config
        // display.
        if (source == m_list)
        {
            if (m_isReadme)
                displayReadme();
            else
                displayConfig();
        }
    }

    // KeyListener methods

    public void keyTyped(KeyEvent event)
    {
        Object source = event.getSource();
        char charTyped = event.getKeyChar();

        // A space typed in the list acts like an action event and goes through the same
        // readme/config choice.
        if (charTyped == ' ' && source == m_list)
        {
            if (m_isReadme)
                displayReadme();
            else
                displayConfig();
        }
    }

    public void keyPressed(KeyEvent event)
    {

    }

    public void keyReleased(KeyEvent event)
    {

    }

    // Class-specific methods

    public void setConfigListener(OiifbConfigListener cListener)
    {
        m_configListener = cListener;
    }

    public void setReadmeListener(OiifbReadmeListener rListener)
    {
        m_readmeListener = rListener;
    }

    public void workStarted(Object obj)
    {
    }

    public void workCompleted(Object obj)
    {
        // Requires a config listener to have been set through setConfigListener, even when the
        // panel is in readme mode.
        m_configListener.clearClient();
    }

}
