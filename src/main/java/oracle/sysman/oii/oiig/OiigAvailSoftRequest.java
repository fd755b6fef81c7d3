/*
 * Describes a request for available software: the ids of sets and components the caller already
 * knows, the set indexes it asks for, and a level count that stays -1 unless one is given. It can
 * be seeded from an OiigAvailSoftware by copying all of its component and set ids, or from a
 * parsed AvailSoftReq element, whose child lists OiigAvailReqXmlHandler then fills in through the
 * setters. writeXmlForm emits the element with one child per list that is not null, in the layout
 * shown in its comment.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;

public class OiigAvailSoftRequest implements OixwIXmlWriter
{
    private Vector m_reqSets; // Vector of Integers objects
    private long[] m_knownComps = null;
    private long[] m_knownSets = null;
    private int  m_numLevels;

    // Xml Tags and tag attributes
    public final static String MAIN_TAG_TYPE    = "AvailSoftReq";

    // Local xml tags
    public final static String KNOWNSETS_TAG    = "KnownSets";
    public final static String KNOWNCOMPS_TAG   = "KnownComps";
    public final static String REQSETS_TAG      = "ReqSets";

    // Xml Attributes
    private final static String NUMLEVELS_ATTR = "NumLevels";

    public OiigAvailSoftRequest()
    {
        m_reqSets = new Vector();
        // -1 marks that no level count has been set; it is written as NumLevels="-1" if left
        // unchanged.
        m_numLevels = -1;
    }

    public OiigAvailSoftRequest(OiigAvailSoftware availSoft)
    {
        this();
        setKnownComps(availSoft.getAllCompIDs());
        setKnownSets(availSoft.getAllSetIDs());
    }

    public OiigAvailSoftRequest(OixpIElement el)
    {
        this();
        String numLevStr = el.getAttribValue(NUMLEVELS_ATTR);
        // Integer.parseInt throws NumberFormatException when NumLevels is missing or not an
        // integer, so the element must carry it.
        setNumLevels(Integer.parseInt(numLevStr));
    }

    public void setReqSets(Vector reqSets)
    {
        m_reqSets = reqSets;
    }

    /**
     * Duplicates are skipped because Vector.contains compares Integer values: calling
     * addSetRequest(3) twice leaves a single 3. Throws NullPointerException if setReqSets(null)
     * was called earlier.
     */
    public void addSetRequest(int setIndex)
    {
        Integer setInt = new Integer(setIndex);

        if (!m_reqSets.contains(setInt))
        m_reqSets.addElement(setInt);
    }

    public void setKnownComps(long[] knownComps)
    {
        m_knownComps = knownComps;
    }

    public void setKnownSets(long[] knownSets)
    {
        m_knownSets = knownSets;
    }

    public void setNumLevels(int numLevels)
    {
        m_numLevels = numLevels;
    }

    public Vector getReqSets()
    {
        return m_reqSets;
    }

    public long[] getKnownComps()
    {
        return m_knownComps;
    }

    public long[] getKnownSets()
    {
        return m_knownSets;
    }

    public int getNumLevels()
    {
        return m_numLevels;
    }

    public void writeXmlForm(PrintWriter pw) throws IOException
    {
        // <AvailSoftReq NumLevels=n>
        //    <KnownSets></KnownSets>
        //    <KnownComps></KnownComps>
        //    <ReqSets></ReqSets>
        // </AvailSoftReq>

        pw.println("<" + OiigAvailSoftRequest.MAIN_TAG_TYPE + " " + NUMLEVELS_ATTR + "=\"" + m_numLevels + "\">");

        // A null list is left out entirely, so a request read back from the output keeps that list
        // null, while an empty array still writes an empty element.
        if (m_knownSets != null)
        pw.println("<" + KNOWNSETS_TAG + ">" +
                   OiigXmlOps.stringWithNumArr(m_knownSets) + "</" + KNOWNSETS_TAG + ">");

        if (m_knownComps != null)
        pw.println("<" + KNOWNCOMPS_TAG + ">" +
                   OiigXmlOps.stringWithNumArr(m_knownComps) + "</" + KNOWNCOMPS_TAG + ">");

        // m_reqSets starts as an empty Vector, so it is null only after setReqSets(null).
        if (m_reqSets != null)
        pw.println("<" + REQSETS_TAG + ">" +
                   OiigXmlOps.stringWithNumVect(m_reqSets) + "</" + REQSETS_TAG + ">");

        pw.println("</" + OiigAvailSoftRequest.MAIN_TAG_TYPE + ">");
    }

    public String toString()
    {
        return "[AvailSoftwareRequest ::  ReqSets : " + OiixVectorOps.objToString(m_reqSets) +
            " NumLevels : " + m_numLevels + " KnownSets : " + OiixVectorOps.objToString(m_knownSets) +
            " KnownComps : " + OiixVectorOps.objToString(m_knownComps) + "]";
    }
}
