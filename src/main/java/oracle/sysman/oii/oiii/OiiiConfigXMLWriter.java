/*
 * Builds the whole CONFIG_TOOLS tree in memory, then prints it after the XML directive and the
 * standard header. Each entry that has properties gives one COMP element, with its TOOL children
 * first and its SUPPRESS children after them. Attribute names match those that
 * OiiiConfigXMLHandler reads. The writer holds no state, and one shared instance is handed out by
 * getWriter.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * Writes the configuration tools of components (config.xml): per component its tools and the
 * tools of other components it suppresses. OiiiConfigXMLHandler reads it back.
 */
class OiiiConfigXMLWriter
{
    /**
     * Created lazily. The synchronized getter keeps racing threads from making two instances.
     */
    private static OiiiConfigXMLWriter s_writer = null;

    private OiiiConfigXMLWriter()
    {
    }

    static synchronized OiiiConfigXMLWriter getWriter()
    {
        if (s_writer == null)
            s_writer = new OiiiConfigXMLWriter();
        return s_writer;
    }

    /** Writes the tools of the given entries (OiiiCompInvEntry) to sFile. */
    void writeXML(Vector vEntries, String sFile) throws IOException
    {
        File f = new File(sFile);
        // The parent is null when sFile is a bare file name, and then nothing is created.
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        // Written in the platform default charset. Try-with-resources closes the writer even when
        // building the tree throws.
        try (PrintWriter pw = new PrintWriter(Files.newBufferedWriter(f.toPath(), Charset.defaultCharset())))
        {
            pw.println(OixsXMLOps.createXMLDirective(true));
            pw.println(OixsXMLOps.getStandardHeader());
            XMLElement root = new XMLElement("CONFIG_TOOLS");
            // A null vector gives an empty CONFIG_TOOLS root.
            for (int i = 0; vEntries != null && i < vEntries.size(); i++)
            {
                OiiiCompInvEntry entry = (OiiiCompInvEntry) vEntries.elementAt(i);
                OiisCompProperties props = entry.getCompProperties();
                // An entry without properties gets no COMP element at all, so reading the file
                // back leaves it untouched.
                if (props == null)
                    continue;
                XMLElement elemComp = new XMLElement("COMP");
                // Only name and version are written. The platform is left out, and the reader
                // supplies the current one.
                elemComp.setAttribute("NAME", entry.getCompInstallID().getName());
                elemComp.setAttribute("VER", entry.getCompInstallID().getVersion().getVerString());
                Vector vTools = props.getConfigToolDetails();
                for (int j = 0; vTools != null && j < vTools.size(); j++)
                {
                    OiisConfigToolDetails tool = (OiisConfigToolDetails) vTools.elementAt(j);
                    XMLElement elemTool = new XMLElement("TOOL");
                    // Through setAtt, a null tool field leaves the attribute out, and SAX getValue
                    // then returns null for it on reading.
                    setAtt(elemTool, "NAME", tool.getConfigToolID().getInternalName());
                    setAtt(elemTool, "EXT_NAME", tool.getExternalName());
                    setAtt(elemTool, "DESC", tool.getDescription());
                    setAtt(elemTool, "LOC", tool.getLocation());
                    setAtt(elemTool, "PARAMS", tool.getParameters());
                    setAtt(elemTool, "CLASS", tool.getToolClassName());
                    setAtt(elemTool, "AGGREGATE", tool.getAggregateName());
                    elemComp.appendChild(elemTool);
                }
                Vector vSuppress = props.getConfigToolsToSuppress();
                for (int j = 0; vSuppress != null && j < vSuppress.size(); j++)
                {
                    OiiiConfigToolID tid = (OiiiConfigToolID) vSuppress.elementAt(j);
                    XMLElement elemSup = new XMLElement("SUPPRESS");
                    // Unlike TOOL, SUPPRESS attributes are set directly, without the null filter
                    // of setAtt.
                    elemSup.setAttribute("NAME", tid.getInternalName());
                    elemSup.setAttribute("COMP_NAME", tid.getCompID().getName());
                    elemSup.setAttribute("COMP_VER", tid.getCompID().getVersion().getVerString());
                    elemComp.appendChild(elemSup);
                }
                root.appendChild(elemComp);
            }
            root.print(pw);
        }
    }

    /**
     * Skips null values so that absent tool fields give no attribute.
     */
    private static void setAtt(XMLElement elem, String sName, String sValue)
    {
        if (sValue != null)
            elem.setAttribute(sName, sValue);
    }
}
