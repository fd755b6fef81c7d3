/*
 * Parser callback that fills an OiigAvailSoftware from an AvailSoft element, using either the one
 * passed in or a new empty one. Each Comp or Set start tag builds that object from the element's
 * attributes, and the text callback keeps the latest text. A CSets or CComps end tag parses that
 * text into the current set's child set or component ids. The Comp or Set end tag then adds the
 * finished object to the software and records its index, so getAddedComps and getAddedSets list,
 * in parse order, the indexes added during this parse.
 */
package oracle.sysman.oii.oiig;

import java.util.Vector;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIRegHandler;

public class OiigAvailSoftXmlHandler implements OixpIRegHandler
{
    private OiigAvailSoftware m_availSoft;
    private OiigCompInfo m_comp;
    private OiigSetInfo m_set;

    private String m_text;

    /**
     * Each entry is a Long holding the index of a component or set added during parsing.
     */
    private Vector m_addedComps;
    private Vector m_addedSets;

    // Set of XML tags to be handled by this
    private static final String [] s_hndlTags = { "AvailSoft" };

    public OiigAvailSoftXmlHandler(OiigAvailSoftware availSoft)
    {
        m_availSoft = availSoft;
        m_addedSets = new Vector();
        m_addedComps = new Vector();
    }

    public OiigAvailSoftXmlHandler()
    {
        this(new OiigAvailSoftware());
    }

    public boolean doStartTag(OixpIElement el)
    {
        String type = el.getType();

        if (type.equalsIgnoreCase("AvailSoft"))
        el.setObject(m_availSoft);
        else if (type.equalsIgnoreCase("Comp"))
        {
            m_comp = new OiigCompInfo(el);
            el.setObject(m_comp);
        }
        else if (type.equalsIgnoreCase("Set"))
        {
            m_set = new OiigSetInfo(el);
            el.setObject(m_set);
        }

        return false;
    }

    public boolean doText(OixpIElement el, String text)
    {
        m_text = text;
        debug("In doText text=" + m_text);
        return false;
    }

    public boolean doEndTag(OixpIElement el)
    {
        String type = el.getType();
        debug("In doETag, Element type=" + type );

        if (type.equalsIgnoreCase("Comp"))
        {
            // Adds the component built by the latest Comp start tag; a Comp end tag with no Comp
            // start before it throws NullPointerException.
            m_availSoft.addComp(m_comp);
            m_addedComps.addElement(new Long(m_comp.getIndex()));
        }
        else if (type.equalsIgnoreCase("Set"))
        {
            m_availSoft.addSet(m_set);
            m_addedSets.addElement(new Long(m_set.getIndex()));
        }
        else if (type.equalsIgnoreCase("CSets"))
        {
            // CSets and CComps apply to the most recently started Set, so they must appear inside
            // a Set element; before any Set, m_set is null and this throws NullPointerException.
            m_set.setChildrenSets(OiigXmlOps.parseLongArrFromString(m_text));
        }
        else if (type.equalsIgnoreCase("CComps"))
        {
            m_set.setChildrenComps(OiigXmlOps.parseLongArrFromString(m_text));
        }

        return false;
    }

    public String [] getTagsForRegistration()
    {
        return s_hndlTags;
    }

    public OiigAvailSoftware getAvailSoftware()
    {
        return m_availSoft;
    }

    public Vector getAddedSets()
    {
        return m_addedSets;
    }

    public Vector getAddedComps()
    {
        return m_addedComps;
    }

    private void debug(String msg)
    {
    }
}
