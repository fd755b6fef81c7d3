package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;

import oracle.ewt.alert.Alert;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiif.oiifm.OiifmImage;
import oracle.sysman.oii.oiif.oiifm.OiifmImagePanel;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/** The credits dialog */
public class OiifdCreditsDlg extends Alert
{
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 32;

    /** the list of people displayed in the dialog */
    private static final String PEOPLE="Alex Example\n" +
            "Blake Sample\n" +
            "Casey Placeholder\n" +
            "Dana Testperson\n" +
            "Ellis Demo\n" +
            "Frankie Mock\n" +
            "Gray Fictional\n" +
            "Harper Specimen\n" +
            "Indy Dummy\n" +
            "Jesse Stand-in\n" +
            "Kai Invented\n" +
            "Lee Madeup";

    /** The panel that displays all the people */
    private ScrollBox m_peoplePanel;

    /** Constructor */
    public OiifdCreditsDlg(Frame f)
    {
        super(f, "", 0, 1);
        // Initializes the dialog
        init();
    }

    /** Initializes the dialog */
    private void init()
    {
        String [] sArgs = {OiicInstVersion.getCopyrightCurrentYear()};

        String sVer = OiixResourceBundle.getString("S_OUI_NAME") + "\n" +
                OiicInstVersion.getVersionString() + "\n" +
                OiixResourceBundle.getString("S_COPYRIGHT", sArgs);

        setMessage(sVer);

        setTitle(OiixResourceBundle.getString("S_ABOUT_DIALOG_TITLE"));

        OiifmImage imgBundle = new OiifmImage(this, "Oiir");
        // Set the icon for the dialog
        Image image = imgBundle.getImage("1501");
        setIcon(image);
    }

    /**
     * Adds a hidden panel that lists the people who contributed to OUI
     */

    private void addPeoplePanel()
    {
        OiifmImagePanel imagePanel = new OiifmImagePanel("1502");
        // PEOPLE separates its entries with \n, so the label shows one entry per line.
        MultiLineLabel peopleText = new MultiLineLabel(PEOPLE);
        peopleText.setAlignment(3);
        peopleText.setFont(new Font(OiixResourceBundle.getFont(),
            OiixLanguage.getFontStyle(Font.BOLD), 16));
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(peopleText, BorderLayout.CENTER);
        // The scroll box starts hidden, so installing it as the extra component does not change
        // what the alert shows.
        m_peoplePanel = new ScrollBox(imagePanel, 2, 2);
        m_peoplePanel.setVisible(false);
        setExtraComponent(m_peoplePanel);
    }

    /** Shows or hides the people panel*/
    public void setPeopleVisible(boolean visible)
    {
        // Showing builds the panel on first use. Hiding before the panel exists changes nothing
        // but the relayout below.
        if (visible)
        {
            if (m_peoplePanel == null)
                addPeoplePanel();
            m_peoplePanel.setVisible(visible);
        }
        else
        {
            if (m_peoplePanel != null)
                m_peoplePanel.setVisible(visible);
        }

        // validate and pack resize the dialog to fit, whether the panel was just shown or hidden.
        validate();
        pack();
    }
}
