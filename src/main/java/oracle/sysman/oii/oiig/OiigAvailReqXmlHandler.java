/*
 * Parser callback that rebuilds one OiigAvailSoftRequest from an AvailSoftReq element. The start
 * tag creates the request from its NumLevels attribute, each text callback keeps the latest text,
 * and the end tags of KnownComps, KnownSets and ReqSets parse that text as number lists into the
 * request. getAvailSoftReq returns the result after parsing.
 */
package oracle.sysman.oii.oiig;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIRegHandler;

public class OiigAvailReqXmlHandler implements OixpIRegHandler
{
    private OiigAvailSoftRequest m_availReq;

    private String m_text;

    // Set of XML tags to be handled by this
    private static final String [] s_hndlTags = { OiigAvailSoftRequest.MAIN_TAG_TYPE };

    public OiigAvailReqXmlHandler()
    {
    }

    public boolean doStartTag(OixpIElement el)
    {
        String type = el.getType();

        if (type.equalsIgnoreCase(OiigAvailSoftRequest.MAIN_TAG_TYPE))
        {
            // Only the first AvailSoftReq element creates the request; a later one reuses it and
            // its NumLevels attribute is not read.
            if (m_availReq == null)
            m_availReq = new OiigAvailSoftRequest(el);

            el.setObject(m_availReq);
        }

        return false;
    }

    public boolean doText(OixpIElement el, String text)
    {
        // Only the most recent text is kept, so each list end tag parses whatever text came just
        // before it.
        m_text = text;
        debug("In doText text=" + m_text);
        return false;
    }

    public boolean doEndTag(OixpIElement el)
    {
        String type = el.getType();
        debug("In doETag, Element type=" + type );

        if (type.equalsIgnoreCase(OiigAvailSoftRequest.KNOWNCOMPS_TAG))
        {
            // Relies on an AvailSoftReq start tag having come first; otherwise m_availReq is null
            // and this throws NullPointerException.
            m_availReq.setKnownComps(OiigXmlOps.parseLongArrFromString(m_text));
        }
        else if (type.equalsIgnoreCase(OiigAvailSoftRequest.KNOWNSETS_TAG))
        {
            m_availReq.setKnownSets(OiigXmlOps.parseLongArrFromString(m_text));
        }
        else if (type.equalsIgnoreCase(OiigAvailSoftRequest.REQSETS_TAG))
        {
            m_availReq.setReqSets(OiigXmlOps.parseLongVectFromString(m_text));
        }

        return false;
    }

    public String [] getTagsForRegistration()
    {
        return s_hndlTags;
    }

    public OiigAvailSoftRequest getAvailSoftReq()
    {
        return m_availReq;
    }

    private void debug(String msg)
    {
    }
}
