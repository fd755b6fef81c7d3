package oracle.sysman.oii.oiii;

import java.util.LinkedHashMap;

import oracle.sysman.oii.oiis.OiisConfigAggregate;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Reads a configuration aggregate file: AGGREGATE (ID, TYPE, PLATFORMS) holding its ACTIONs
 * (ID, TYPE). In a master aggregate an ACTION names only a TYPE and holds the references
 * (AGGREGATE_REF: ID, ORDER, TYPE) to the aggregates that have actions of that type.
 */
public class OiiiConfigAggregateXMLHandler extends OixsDefaultHandler
{
    private OiisConfigAggregate m_aggregate;
    private String              m_sPlatforms;
    /** Action type to (aggregate ID to {order, aggregate type}), for a master aggregate. */
    private LinkedHashMap       m_refs;
    private String              m_sCurActionType;

    public OiiiConfigAggregateXMLHandler() throws SAXException
    {
    }

    protected OixsElementHandler createElementHandlers()
    {
        // Everything below assumes AGGREGATE is the root, since its onStart creates the aggregate
        // and the reference map that the children fill.
        OixsElementHandler root = new OixsElementHandler("AGGREGATE")
        {
            public void onStart(String name, AttributeList atts)
            {
                m_aggregate = new OiisConfigAggregate(atts.getValue("ID"), atts.getValue("TYPE"));
                m_sPlatforms = atts.getValue("PLATFORMS");
                m_refs = new LinkedHashMap();
            }
        };
        OixsElementHandler action = new OixsElementHandler("ACTION")
        {
            public void onStart(String name, AttributeList atts)
            {
                // The type is kept so that the AGGREGATE_REF children of this ACTION are filed
                // under it.
                m_sCurActionType = atts.getValue("TYPE");
                // An ACTION without an ID, as in a master aggregate, adds no action; only its
                // references are recorded.
                if (atts.getValue("ID") != null)
                    m_aggregate.addAction(atts.getValue("ID"), m_sCurActionType);
            }
        };
        action.addChildHandler("AGGREGATE_REF", new OixsElementHandler("AGGREGATE_REF")
        {
            public void onStart(String name, AttributeList atts)
            {
                // ACTIONs of the same type share one map. A repeated reference ID replaces the
                // earlier values but keeps its first position in the order.
                LinkedHashMap refs = (LinkedHashMap) m_refs.get(m_sCurActionType);
                if (refs == null)
                {
                    refs = new LinkedHashMap();
                    m_refs.put(m_sCurActionType, refs);
                }
                // Index 0 holds ORDER and index 1 holds TYPE, both as written in the file, or null
                // when absent.
                refs.put(atts.getValue("ID"), new String[] { atts.getValue("ORDER"), atts.getValue("TYPE") });
            }
        });
        root.addChildHandler("ACTION", action);
        return root;
    }

    public OiisConfigAggregate getConfigAggregate() { return m_aggregate; }
    String getPlatforms()                           { return m_sPlatforms; }
    LinkedHashMap getReferences()                   { return m_refs; }
}
