package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * The progress listener of add-on installs, shared by the process: it records each state and
 * percentage in the installer's log.
 */
public class OiiiAddOnProgressListener implements OiiiIAddOnProgressListener
{
    private static OiiiAddOnProgressListener s_instance = null;

    /**
     * The step last set. Each percentage is logged with it, so setStatus has to come before the
     * percentages of a step.
     */
    private int  m_nStatus;

    private OiiiAddOnProgressListener()
    {
    }

    /**
     * Synchronized so threads that ask at the same moment all get the one instance.
     */
    public static synchronized OiiiIAddOnProgressListener getAddOnProgressListenerInstance()
    {
        if (s_instance == null)
            s_instance = new OiiiAddOnProgressListener();
        return s_instance;
    }

    public void setStatus(int nStatus)
    {
        m_nStatus = nStatus;
    }

    public void setPercentageDone(long lPercent)
    {
        OiiolTextLogger.appendText("Add-on install, step " + m_nStatus + ": " + lPercent + "% done");
    }
}
