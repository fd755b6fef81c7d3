package oracle.sysman.oii.oiio.oiiol;

import java.util.logging.XMLFormatter;

/**
 ** <code>OiiolXMLFormatter</code> formats the XML logs of the installer's loggers, one record
 ** element per entry.
 **/
public class OiiolXMLFormatter extends XMLFormatter
{
}
