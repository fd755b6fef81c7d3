/*
 * Wraps a Properties table of file names. Each getter returns the value under its key, or else the
 * matching default name from OiiiInstallAreaControl. load reads the table from a stream and write
 * stores it back. The caller opens and closes the streams.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The names of a home's inventory files, kept in the home's invDetails.properties; a name not
 * given there is the default one.
 */
public class OiiiHomeInvDetails
{
    static final String COMPS_KEY       = "CompsXML";
    static final String LIBS_KEY        = "LibsXML";
    static final String CONFIGTOOLS_KEY = "ConfigToolsXML";
    static final String OHPROPS_KEY     = "OHPropsXML";

    private Properties m_props;

    public OiiiHomeInvDetails()
    {
        this(new Properties());
    }

    public OiiiHomeInvDetails(Properties props)
    {
        // A null table is replaced with an empty one, so every getter falls back to its default.
        m_props = (props == null) ? new Properties() : props;
    }

    /** Details naming the default files. */
    public static OiiiHomeInvDetails getDefault()
    {
        return new OiiiHomeInvDetails();
    }

    public static OiiiHomeInvDetails load(InputStream is) throws IOException
    {
        Properties props = new Properties();
        // Properties.load on an InputStream reads ISO 8859-1 and leaves the stream open.
        props.load(is);
        return new OiiiHomeInvDetails(props);
    }

    public void write(OutputStream os) throws IOException
    {
        m_props.store(os, null);
    }

    public String getCompsFileName()
    {
        return m_props.getProperty(COMPS_KEY, OiiiInstallAreaControl.XML_COMPS_FILENAME);
    }

    public String getLibsFileName()
    {
        return m_props.getProperty(LIBS_KEY, OiiiInstallAreaControl.XML_LIBS_FILENAME);
    }

    public String getConfigToolsFileName()
    {
        return m_props.getProperty(CONFIGTOOLS_KEY, OiiiInstallAreaControl.XML_CONFIGTOOLS_FILENAME);
    }

    public String getOHPropsFileName()
    {
        return m_props.getProperty(OHPROPS_KEY, OiiiInstallAreaControl.XML_OHINFO_FILENAME);
    }
}
