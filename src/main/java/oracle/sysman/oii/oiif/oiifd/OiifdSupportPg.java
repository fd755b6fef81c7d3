/*
 * Builds a support-registration property page that shows an editable upload location among
 * explanatory labels and saves the edited location back into the session's notification
 * configuration. The constructor reads the location from the session's notification config.
 * onCreatePage puts it in the text field and adds nine components with add calls whose second
 * argument runs from 0 to 8. validateControls trims the field text and writes it back, but only
 * once onCreatePage has created the field.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.Component;

import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicNotifChecker;
import oracle.sysman.oii.oiig.OiigNotifConfig;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdSupportPg extends OiifdPropertyPage {

    private static final boolean s_debug = false;

    private static final int s_debugCategory = 32;

    private LWLabel m_info = null;

    /**
     * Holds the location read at construction, so onCreatePage can fill the field with it later.
     */
    private String m_uploadLoc = null;

    private LWTextField m_url = null;

    private LWLabel upload = null;

    private LWLabel include = null;

    private LWLabel oh = null;

    private LWLabel comp = null;

    private LWLabel order = null;

    private LWLabel log = null;

    private LWLabel detect = null;

    private OiicInstallSession m_insSession = null;

    /**
     * Constructor
     */
    public OiifdSupportPg(final OiicInstallSession insSession) {
        // The page title comes from the resource bundle rather than a literal string.
        super(OiixResourceBundle.getString("S_REG_SUPPORT"));
        m_insSession = insSession;
        OiicNotifChecker notifChecker = m_insSession.getNotifChecker();
        OiigNotifConfig notifCfg = notifChecker.getNotifConfig();
        // The value is read only here, so the field shows the config's location as it was when the
        // page was constructed.
        m_uploadLoc = notifCfg.getUploadLoc();
    }

    protected void initializePage() {
    }

    protected void onCreatePage() {
        OiifdPropertySheet _ps = null;

        if (_ps == null) {
            // Walks up every ancestor and keeps the last OiifdPropertySheet found, which is the
            // outermost one if sheets are nested.
            for (Component c = this; (c = c.getParent()) != null; ) {
                if (c instanceof OiifdPropertySheet) {
                    _ps = (OiifdPropertySheet) c;
                }
            }
        }

        LWLabel m_info = new LWLabel(OiixResourceBundle.getString("S_REG_INFO"));

        m_url = new LWTextField();

        MultiLineLabel m_upload = new MultiLineLabel(WordWrapper.getTextWrapper(), OiixResourceBundle
            .getString("S_REG_UPLOAD"));

        LWLabel m_include = new LWLabel(OiixResourceBundle.getString("S_REG_INCLUDE"));

        LWLabel m_oh = new LWLabel(OiixResourceBundle.getString("S_REG_ORACLE_HOME"));

        LWLabel m_comp = new LWLabel(OiixResourceBundle.getString("S_REG_DIFF_COMPS"));

        LWLabel m_order = new LWLabel(OiixResourceBundle.getString("S_REG_ORDER"));

        LWLabel m_log = new LWLabel(OiixResourceBundle.getString("S_REG_LOG"));

        MultiLineLabel m_detects = new MultiLineLabel(WordWrapper.getTextWrapper(), OiixResourceBundle
            .getString("S_REG_DETECT"));

        // Seeds the editable field with the cached location, which validateControls later reads
        // back.
        m_url.setText(m_uploadLoc);

        add(m_info, 0, 0, 1, 1, 2, 18, 1.0, 0.0, 12, 8, 0, 8, 0, 0);

        add(m_url, 0, 1, 1, 1, 2, 18, 1.0, 0.0, 5, 8, 0, 8, 0, 0);

        add(m_upload, 0, 2, 1, 1, 1, 18, 1.0, 0.0, 5, 8, 0, 8, 0, 0);

        add(m_include, 0, 3, 1, 1, 2, 18, 1.0, 0.0, 0, 8, 0, 8, 0, 0);

        add(m_oh, 0, 4, 1, 1, 2, 18, 1.0, 0.0, 8, 8, 0, 8, 0, 0);

        add(m_comp, 0, 5, 1, 1, 2, 18, 1.0, 0.0, 8, 8, 0, 8, 0, 0);

        add(m_order, 0, 6, 1, 1, 2, 18, 1.0, 0.0, 8, 8, 0, 8, 0, 0);

        add(m_log, 0, 7, 1, 1, 2, 18, 1.0, 0.0, 8, 8, 0, 8, 0, 0);

        add(m_detects, 0, 8, 1, 1, 1, 18, 1.0, 1.0, 8, 8, 0, 8, 0, 0);
    }

    protected void addComponents() {
    }

    /**
     * Validates the contents of the page.
     * 
     * @return true if the contents of this page could be validated.
     */
    public boolean validateControls() {
        // Save uploadLoc into OiigNotifConfig.
        if (m_url != null) {
            // Trims surrounding whitespace, so a field holding only spaces stores an empty string.
            String uploadLoc = m_url.getText().trim();
            OiicNotifChecker notifChecker = m_insSession.getNotifChecker();
            OiigNotifConfig notifCfg = notifChecker.getNotifConfig();
            notifCfg.setUploadLoc(uploadLoc);
            // The new value is logged only when installer debugging is on.
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiifdSupportPg::validateControls set uploadloc to " + uploadLoc);
            }
        }
        // Always returns true, so this page never blocks leaving it.
        return true;
    }
}
