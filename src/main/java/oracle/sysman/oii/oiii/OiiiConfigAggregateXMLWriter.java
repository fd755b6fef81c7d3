package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.SAXException;

/**
 * Writes the master configuration aggregate of a top level component: per action type, the
 * aggregates of the stage that have actions of that type, in their order. An existing master
 * is read first so that it can be updated.
 */
public class OiiiConfigAggregateXMLWriter
{
    private String        m_sFile;
    private String        m_sCompName;
    private String        m_sPlatforms;
    /** Action type to (aggregate ID to {order, aggregate type}). */
    private LinkedHashMap m_refs = new LinkedHashMap();

    /**
     * Unless bOverwrite is set, the existing master at sFile is parsed first, so later adds merge
     * into what it already holds.
     */
    public OiiiConfigAggregateXMLWriter(String sFile, String sCompName, boolean bValidate,
                                        boolean bOverwrite) throws IOException, SAXException
    {
        m_sFile = sFile;
        m_sCompName = sCompName;
        OiiiConfigAggregateXMLHandler handler = bOverwrite ? null
                                                           : OiiiConfigAggregateXMLReader.parse(sFile);
        // The platforms are kept only when the master has references. Otherwise m_refs stays empty
        // and m_sPlatforms stays null until setPlatforms.
        if (handler != null && handler.getReferences() != null)
        {
            m_refs = handler.getReferences();
            m_sPlatforms = handler.getPlatforms();
        }
    }

    public void setPlatforms(String sPlatforms)
    {
        m_sPlatforms = sPlatforms;
    }

    /**
     * Adds, for an action type, the aggregates (ID to order) that have such actions; aggTypes
     * gives each aggregate's type.
     */
    public void addActionsToMaster(String sActionType, Hashtable aggOrders, Hashtable aggTypes)
    {
        // Action types keep the order in which they were first added. Putting an ID that is
        // already there replaces its value but keeps its place.
        LinkedHashMap refs = (LinkedHashMap) m_refs.get(sActionType);
        if (refs == null)
        {
            refs = new LinkedHashMap();
            m_refs.put(sActionType, refs);
        }
        // Hashtable enumeration order is unspecified, so new IDs from one call are appended in no
        // defined order. An ID missing from aggTypes gets a null type.
        for (Enumeration en = aggOrders.keys(); en.hasMoreElements();)
        {
            String sID = (String) en.nextElement();
            refs.put(sID, new String[] { (String) aggOrders.get(sID), (String) aggTypes.get(sID) });
        }
    }

    /** As addActionsToMaster, replacing what the master said for those aggregates. */
    public void updateActionsToMaster(String sActionType, Hashtable aggOrders, Hashtable aggTypes)
    {
        // This behaves exactly as addActionsToMaster.
        addActionsToMaster(sActionType, aggOrders, aggTypes);
    }

    /** Forgets the references read from the master, which the stage's aggregates then give anew. */
    public void updateReferences()
    {
        // Only the references are dropped; the platforms read from the master are kept.
        m_refs = new LinkedHashMap();
    }

    public void generateXML() throws IOException
    {
        write();
    }

    public void updateXML() throws IOException
    {
        write();
    }

    /**
     * Both generateXML and updateXML rewrite the whole file from m_refs. Any content the master
     * had that is not in m_refs is lost.
     */
    private void write() throws IOException
    {
        XMLElement root = new XMLElement("AGGREGATE");
        root.setAttribute("ID", m_sCompName);
        root.setAttribute("TYPE", "master");
        if (m_sPlatforms != null)
            root.setAttribute("PLATFORMS", m_sPlatforms);
        for (Iterator it = m_refs.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            XMLElement action = new XMLElement("ACTION");
            action.setAttribute("TYPE", (String) e.getKey());
            for (Iterator refs = ((Map) e.getValue()).entrySet().iterator(); refs.hasNext();)
            {
                Map.Entry r = (Map.Entry) refs.next();
                String[] val = (String[]) r.getValue();
                XMLElement ref = new XMLElement("AGGREGATE_REF");
                ref.setAttribute("ID", (String) r.getKey());
                // A null order or type leaves its attribute out rather than writing an empty one.
                if (val[0] != null)
                    ref.setAttribute("ORDER", val[0]);
                if (val[1] != null)
                    ref.setAttribute("TYPE", val[1]);
                action.appendChild(ref);
            }
            root.appendChild(action);
        }
        File f = new File(m_sFile);
        // Missing parent directories are created. A bare file name has no parent, so this step is
        // skipped for it.
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        // The file is created or truncated and written in the platform default charset, with the
        // XML directive on the first line.
        try (PrintWriter pw = new PrintWriter(Files.newBufferedWriter(f.toPath(), Charset.defaultCharset())))
        {
            pw.println(OixsXMLOps.createXMLDirective(true));
            root.print(pw);
        }
    }
}
