/*
 * Parses an Oracle Home info XML file with a SAX parser and an OiiiOracleHomeInfoXMLHandler, which
 * writes the parsed values into the given home object as elements end. getOHInfoXMLReader lazily
 * creates one shared instance and returns it on every call. updateHomeProperties returns nothing:
 * it catches parse and I/O failures and logs them instead of throwing.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oui.nioutil.NioFileWrapper;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * This utility class deals with the specifics of reading the Oracle
 * Home Info. XML file.
 */
public class OiiiOracleHomeInfoXMLReader
{
    /**
     * Created on the first call to getOHInfoXMLReader and reused by every later call.
     */
    private static OiiiOracleHomeInfoXMLReader s_oReader;

    /**
     * Private constructor to preserve singleton.
     */
    private OiiiOracleHomeInfoXMLReader()
    {
    }// end <code>OiiiOracleHomeInfoXMLReader()</code>.

    /**
     * This method parses the passed xml file to update the Oracle Home's
     * properties.
     */
    public void updateHomeProperties(
        OiiiOracleHomeInfo home,
        String sFileName)
    {
        OiiiOracleHomeInfoXMLHandler handler = null;
        InputStreamReader oReader = null;
        BufferedReader bReader = null;

        try
        {
            Parser parser = OixsXMLOps.createSAXParser();

            // The parser is given a character stream, so the bytes are decoded as UTF-8 whatever
            // encoding the file declares.
            InputStream fReader  = Files.newInputStream(NioFileWrapper.getPath(sFileName));
            oReader = new InputStreamReader(fReader, "UTF-8");
            bReader = new BufferedReader(oReader);

            try
            {
            	// With a null home the flag stays false, so the handler expects an ORACLEHOME_INFO
            	// root; a composite home expects COMPOSITEHOME_INFO instead.
            	boolean isCompositeHome = false;
            	if ( home != null )
            		isCompositeHome = home.isCompositeHome();
            	
                // The same handler receives both the document callbacks and the parse errors.
                handler = new OiiiOracleHomeInfoXMLHandler(home, isCompositeHome);
                parser.setDocumentHandler(handler);
                parser.setErrorHandler(handler);

                parser.parse(new InputSource(bReader));
            }
            catch (SAXException e)
            {
                // A SAX failure is logged with the file name and does not skip the stream closing
                // below.
                String sMsg =
                    OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "OUI-6003",
                        new Object[] { sFileName });

                OiiolTextLogger.appendText(sMsg);
            }// end try and catch

            // Streams are closed in the reverse order of wrapping, outermost reader first.
            bReader.close();
            oReader.close();
            fReader.close();
        }
        catch (IOException ex)
        {
            // Ignore the exception; only log it.
            if (OiiolTextLogger.getLogLevel()
                    >= OiiolTextLogger.LOG_DETAILED)
            {
                // The message names the home when one was given, otherwise the file; it is written
                // only at detailed log level, so at lower levels read failures leave no trace.
                String sMsg =
                    OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "OUI-6002",
                        new Object[] { home != null ? home.getName() : sFileName });
                OiiolTextLogger.appendText(sMsg);
            }
        }// end try and catch
    }// end <code>updateHomeProperties(OiiiOracleHomeInfo, String)</code>.

    /**
     * Returns the OracleHomeInfoXMLReader object.
     */
    public static OiiiOracleHomeInfoXMLReader getOHInfoXMLReader()
    {
        if (s_oReader == null)
            s_oReader = new OiiiOracleHomeInfoXMLReader();

        return s_oReader;
    }// end <code>getOHInfoXMLReader</code>.
}// end <code>OiiiOracleHomeInfoXMLReader</code>.
