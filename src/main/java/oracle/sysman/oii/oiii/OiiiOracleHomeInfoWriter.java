package oracle.sysman.oii.oiii;

import java.io.IOException;

/**
 * Writes a home's information to its home properties file.
 */
abstract class OiiiOracleHomeInfoWriter
{
    /** The writer of the given home's properties file at sPath. */
    static OiiiOracleHomeInfoWriter getOracleHomeInfoWriter(OiiiOracleHomeInfo ohi, String sPath)
    {
        // This is always the XML writer.
        return new OiiiOracleHomeInfoXMLWriter(ohi, sPath);
    }

    /** Writes the file, or brings the existing one up to date. */
    abstract void updateHomeProperties() throws IOException;
}
