/*
 * Holds whether inventory upload to a server is on and how often, as an int code. Two parallel
 * arrays map the codes 0, 5 and 10 to the names used in the Frequency attribute. Reading an
 * element turns a name into its code, and writing turns the code back into its name.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;

public class OiigInvUploadAttrs implements OixwIXmlWriter {

    private boolean m_bUploadServer;
    private int m_frequency;

    public static final String INVUPLOAD_TAG = "InvUpload";

    private static final String UPLOAD_ATTR    = "Upload";
    private static final String FREQUENCY_ATTR = "Frequency";

    // Valid values of m_frequency
    public static final int UPL_USER_INIT = 0;
    public static final String UPL_USER_INIT_STR = "UserInitiated";
    public static final int UPL_SERVER_CONN = 5;
    public static final String UPL_SERVER_CONN_STR = "PerConnection";
    public static final int UPL_EVERY_SESSION = 10;
    public static final String UPL_EVERY_SESSION_STR = "PerSession";

    // Two arrays that define a mapping between integer
    // and string frequency values.
    private static final int[] s_iFreqs =
    {UPL_USER_INIT, UPL_SERVER_CONN, UPL_EVERY_SESSION};
    /**
     * Entry i names code s_iFreqs[i], so both arrays must keep the same length and order.
     */
    private static final String[] s_sFreqs =
    {UPL_USER_INIT_STR, UPL_SERVER_CONN_STR, UPL_EVERY_SESSION_STR};

    public OiigInvUploadAttrs(boolean bUploadServer, int frequency)
    {
        m_bUploadServer = bUploadServer;
        m_frequency = frequency;
    }

    public OiigInvUploadAttrs(OixpIElement el)
    {
        this(Boolean.valueOf(el.getAttribValue(UPLOAD_ATTR)).booleanValue(),
        stringFreqToInt(el.getAttribValue(FREQUENCY_ATTR)));
    }

    /**
     * Scans every entry and keeps the last match; a code with no entry, such as 7, returns null.
     */
    public static String intFreqToString(int freq)
    {
        String sFreq = null;
        for ( int i = 0; i < s_iFreqs.length; i++ )
        {
            if (freq == s_iFreqs[i])
            {
                sFreq = s_sFreqs[i];
            }
        }
        return sFreq;
    }

    /**
     * Ignores case, so "persession" gives 10; an unknown name falls back to 0, and sFreq must not
     * be null.
     */
    public static int stringFreqToInt(String sFreq)
    {
        int freq = UPL_USER_INIT; // Default 
        for ( int i = 0; i < s_iFreqs.length; i++ )
        {
            if (sFreq.equalsIgnoreCase(s_sFreqs[i]))
            {
                freq = s_iFreqs[i];
            }
        }
        return freq;
    }

    public boolean isUploadServer()
    {
        return m_bUploadServer;
    }

    public void setUploadServer(boolean bUploadServer)
    {
        m_bUploadServer = bUploadServer;
    }

    public int getFrequency()
    {
        return m_frequency;
    }

    public void setFrequency(int frequency)
    {
        m_frequency = frequency;
    }

    public String toString()
    {
        return "[InvUpload : " + m_bUploadServer + " at " +
        intFreqToString(m_frequency) + "] ";
    }

    /**
     * True when both the upload flag and the frequency code match; upload must not be null.
     */
    public boolean equals(OiigInvUploadAttrs upload)
    {
        return ((m_bUploadServer == upload.isUploadServer()) &&
                (m_frequency == upload.getFrequency()));
    }

    /**
     * A true flag with code 5 gives <InvUpload Upload="true"
     * Frequency="PerConnection"></InvUpload>; a code with no name writes the text "null", which
     * reads back as 0.
     */
    public void writeXmlForm(PrintWriter pw)
    throws IOException
    {
        pw.println("<" + INVUPLOAD_TAG + " " +
                UPLOAD_ATTR	+ "=\"" +
                m_bUploadServer	+ "\" " +
                FREQUENCY_ATTR + "=\"" +
                intFreqToString(m_frequency) + "\"></" +
                INVUPLOAD_TAG + ">" );
    }

}
