package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * Writes, after languages were added to a home, the aggregate that the configuration step of
 * the home reads: the home and the top level components whose languages were added.
 */
public class OiiiAddLanguageXMLWriter
{
    private Vector m_vCompNames;
    private String m_sHomeName;
    private String m_sHomeLoc;

    public OiiiAddLanguageXMLWriter(Vector vCompNames, String sHomeName, String sHomeLoc)
    {
        // A null list writes an aggregate with no COMP children.
        m_vCompNames = (vCompNames == null) ? new Vector() : vCompNames;
        m_sHomeName = sHomeName;
        m_sHomeLoc = sHomeLoc;
    }

    /** Writes the aggregate into the home's configuration directory. */
    public void write() throws IOException
    {
        String sDir = OiixPathOps.concatPath(m_sHomeLoc, OiiiInstallAreaControl.getConfigXMLDirRltPath());
        // The result of mkdirs is not checked; a directory that cannot be made shows up as an
        // IOException when the file is opened.
        new File(sDir).mkdirs();
        File f = new File(OiixPathOps.concatPath(sDir,
                              OiiiInstallAreaControl.getAddLanguageAggregateName() + ".xml"));
        XMLElement elem = new XMLElement("AGGREGATE");
        // The file name and the NAME attribute come from the same aggregate name, so they always
        // match.
        elem.setAttribute("NAME", OiiiInstallAreaControl.getAddLanguageAggregateName());
        elem.setAttribute("HOME_NAME", m_sHomeName);
        elem.setAttribute("HOME_LOC", m_sHomeLoc);
        for (int i = 0; i < m_vCompNames.size(); i++)
        {
            XMLElement elemComp = new XMLElement("COMP");
            elemComp.setAttribute("NAME", (String) m_vCompNames.elementAt(i));
            elem.appendChild(elemComp);
        }
        // Written in the platform's default charset, replacing any existing file. The writer is
        // closed even when printing fails.
        try (PrintWriter pw = new PrintWriter(Files.newBufferedWriter(f.toPath(), Charset.defaultCharset())))
        {
            // The XML directive must come before the element.
            pw.println(OixsXMLOps.createXMLDirective(true));
            elem.print(pw);
        }
    }
}
