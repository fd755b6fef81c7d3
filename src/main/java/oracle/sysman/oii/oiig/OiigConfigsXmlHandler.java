/*
 * Fills a source-configurations object from XML parser callbacks. Each start tag builds an object
 * from that element's attributes, attaches it to the element and keeps it in a field. The matching
 * end tag then links the finished object to its parent: staging areas and server configs go to the
 * source configs, while auth details, upload attributes and config attributes go to the latest
 * server config. A ServerConfig start tag must therefore come before those child end tags.
 */
package oracle.sysman.oii.oiig;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIRegHandler;

public class OiigConfigsXmlHandler implements OixpIRegHandler {

    /**
     * Receives the results; the fields below hold each tag's object from its start tag to its end
     * tag, and a later tag of the same kind replaces it.
     */
    private OiigSourceConfigs m_srcConfigs;
    private OiigStgAreaInfo m_stgArea;
    private OiigServerConfig m_svrCfg;
    private OiigAuthDetails m_authDets;
    private OiigInvUploadAttrs m_uploadAttrs;
    private OiigConfigAttrs m_cfgAttrs;

    private String m_text; // last text received in doText

    private static final String[] s_hndlTags = {"SourceConfigs"};

    /**
     * Results are added to the given container, which getSourceConfigs later returns.
     */
    public OiigConfigsXmlHandler(OiigSourceConfigs srcConfigs)
    {
        m_srcConfigs = srcConfigs;
    }

    public OiigConfigsXmlHandler()
    {
        this(new OiigSourceConfigs());
    }

    public boolean doStartTag(OixpIElement	el)
    {
        String type = el.getType();

        // Tag names are compared ignoring case, so "stgarea" is handled the same as "StgArea".
        if (type.equalsIgnoreCase("SourceConfigs"))
        {
            el.setObject(m_srcConfigs);
        }
        else if (type.equalsIgnoreCase("StgArea"))
        {
            m_stgArea = new OiigStgAreaInfo(el);
            el.setObject(m_stgArea);
        }
        else if (type.equalsIgnoreCase("ServerConfig"))
        {
            m_svrCfg = new OiigServerConfig(el);
            el.setObject(m_svrCfg);
        }
        else if (type.equalsIgnoreCase("AuthDetails"))
        {
            m_authDets = new OiigAuthDetails(el);
            el.setObject(m_authDets);
        }
        else if (type.equalsIgnoreCase(OiigInvUploadAttrs.INVUPLOAD_TAG))
        {
            m_uploadAttrs = new OiigInvUploadAttrs(el);
            el.setObject(m_uploadAttrs);
        }
        else if (type.equalsIgnoreCase("ConfAttribs"))
        {
            m_cfgAttrs = new OiigConfigAttrs(el);
            el.setObject(m_cfgAttrs);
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
        debug("In doETag, Element type=" + type);

        // Only at the end tag is each object handed to its parent, so anything its constructor did
        // not set from the start tag's attributes is already in place.
        if (type.equalsIgnoreCase("StgArea"))
        {
            m_srcConfigs.addStgArea(m_stgArea);
        }
        else if (type.equalsIgnoreCase("ServerConfig"))
        {
            m_srcConfigs.addSvrConfig(m_svrCfg);
        }
        else if (type.equalsIgnoreCase("AuthDetails"))
        {
            // Goes onto whichever ServerConfig was started last; AuthDetails before any
            // ServerConfig would call a method on a null m_svrCfg.
            m_svrCfg.setAuthDets(m_authDets);
        }
        else if (type.equalsIgnoreCase(OiigInvUploadAttrs.INVUPLOAD_TAG))
        {
            m_svrCfg.setUploadAttrs(m_uploadAttrs);
        }
        else if (type.equalsIgnoreCase("ConfAttribs"))
        {
            m_svrCfg.setConfAttrs(m_cfgAttrs);
        }
        return false;
    }

    public String[] getTagsForRegistration()
    {
        return s_hndlTags;
    }

    public OiigSourceConfigs getSourceConfigs()
    {
        return m_srcConfigs;
    }

    private void debug(String msg)
    {
    }
}
