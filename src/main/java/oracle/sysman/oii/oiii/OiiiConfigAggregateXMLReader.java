/*
 * Loads a configuration aggregate from a file path. It returns null when the file is absent;
 * otherwise it parses the file with SAX into a fresh OiiiConfigAggregateXMLHandler and hands back
 * what that handler built.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import oracle.sysman.oii.oiis.OiisConfigAggregate;
import oracle.sysman.oix.oixs.OixsXMLOps;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Reads configuration aggregate files.
 */
public class OiiiConfigAggregateXMLReader
{
    /** The aggregate in sFile, or null when there is no such file. */
    public static OiisConfigAggregate loadConfigAggregate(String sFile, boolean bValidate)
        throws IOException, SAXException
    {
        // A null handler means the file does not exist.
        OiiiConfigAggregateXMLHandler handler = parse(sFile);
        return (handler == null) ? null : handler.getConfigAggregate();
    }

    static OiiiConfigAggregateXMLHandler parse(String sFile) throws IOException, SAXException
    {
        File f = new File(sFile);
        if (!f.exists())
            return null;
        OiiiConfigAggregateXMLHandler handler = new OiiiConfigAggregateXMLHandler();
        // The reader uses the platform default charset and is closed by try-with-resources even
        // when parsing throws.
        try (BufferedReader reader = Files.newBufferedReader(f.toPath(), Charset.defaultCharset()))
        {
            Parser parser = OixsXMLOps.createSAXParser();
            parser.setDocumentHandler(handler);
            // The handler also receives parse errors and warnings.
            parser.setErrorHandler(handler);
            parser.parse(new InputSource(reader));
        }
        return handler;
    }
}
