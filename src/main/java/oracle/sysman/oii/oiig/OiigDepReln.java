/*
 * Records one dependency between two components, named by their ids, with an integer dependency
 * type. It can be read from a DepReln element's three attributes and written back as an element
 * with the same attributes.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;

public class OiigDepReln implements OixwIXmlWriter {

    private long m_dependentId;
    private long m_dependeeId;
    private int m_depType;

    public static final String DEPRELN_TAG = "DepReln";

    private static final String DEPDNT_ID_ATTR = "DependentId";
    private static final String DEPDEE_ID_ATTR = "DependeeId";
    private static final String DEPTYPE_ATTR   = "DepType";

    public OiigDepReln(long dependentId, long dependeeId, int depType)
    {
        m_dependentId = dependentId;
        m_dependeeId  = dependeeId;
        m_depType     = depType;
    }

    /**
     * Both ids must parse as long and the type as int, or NumberFormatException is thrown.
     */
    public OiigDepReln(OixpIElement el)
    {
        this(Long.parseLong(el.getAttribValue(DEPDNT_ID_ATTR)),
        Long.parseLong(el.getAttribValue(DEPDEE_ID_ATTR)),
        Integer.parseInt(el.getAttribValue(DEPTYPE_ATTR)));
    }

    public long getDependentId() {
        return m_dependentId;
    }

    public long getDependeeId() {
        return m_dependeeId;
    }

    public int getDepType() {
        return m_depType;
    }

    /**
     * This one-argument overload and the next two assign the field they name rather than return
     * it.
     */
    public void getDependentId(long dependentId) {
        m_dependentId = dependentId;
    }

    public void getDependeeId(long dependeeId) {
        m_dependeeId = dependeeId;
    }

    public void getDepType(int depType) {
        m_depType = depType;
    }

    public String toString()
    {
        return "\n[DependentId " + m_dependentId +
        ": DependeeId = " + m_dependeeId +
        ": DepType = " + m_depType + "]";
    }

    /**
     * All values are numbers and need no escaping; ids 3 and 7 with type 1 give <DepReln
     * DependentId="3" DependeeId="7" DepType="1"></DepReln>.
     */
    public void writeXmlForm(PrintWriter pw)
    throws IOException
    {
        pw.println("<" + DEPRELN_TAG + " " +
                DEPDNT_ID_ATTR	+ "=\"" +
                m_dependentId		+ "\" " +
                DEPDEE_ID_ATTR	+ "=\"" +
                m_dependeeId		+ "\" " +
                DEPTYPE_ATTR		+ "=\"" +
                m_depType			+ "\"></" +
                DEPRELN_TAG + ">" );
    }

}
