package oracle.sysman.oii.oiig;

import java.io.InputStream;
import java.util.Vector;

import oracle.sysman.oix.oixp.OixpIAttribute;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIHandler;
import oracle.sysman.oix.oixp.OixpIRegHandler;
import oracle.sysman.oix.oixp.OixpIXmlParser;
import oracle.sysman.oix.oixp.OixpMultiHandler;
import oracle.sysman.oix.oixp.OixpXmlParserFactory;

/**
 *	Reads the XML result of a request and dispatches its tags to the
 *	registered handlers.
 *
 */

public class OiigXmlResultReader implements OixpIRegHandler
{

    private int                   m_returnCode;

    private OixpMultiHandler      m_xmlHandlers  = null;
    private Vector                m_lsMgr        = null;
    private OixpIXmlParser        m_parser       = null;

    public OiigXmlResultReader()
    {
        // 50 is the value reported when no result tag with a code is read.
        m_returnCode  = 50;
        m_xmlHandlers = new OixpMultiHandler();
        m_lsMgr       = new Vector();
    }


    public void readResult(InputStream in) throws OiigException
    {
        try
        {
            OixpIXmlParser parser = getXmlParser();
            parser.setInputStream(in);
            parser.readXML();
        }
        catch(Exception e)
        {
            throw new OiigException(e.getMessage());
        }
    }


    public OixpIXmlParser getXmlParser() throws OiigException
    {
    	if (m_parser != null) return m_parser;
        try
        {
        	// This object is created and thrown away; handlers registered earlier stay in
        	// m_xmlHandlers.
        	new OixpMultiHandler();
			m_parser = OixpXmlParserFactory.createXmlParser();
            // The parser is created once and reused, with this reader as its only handler, so it
            // dispatches all other tags itself.
            m_parser.setHandler(this);
        }
        catch (Exception e)
        {
            throw new OiigException(e.getMessage());
        }
        return m_parser;
    }

    /**
	 * Associates a XML handler to handle the given tag
	 * @param type the XML tag
	 * @param hndl the XML handler
	 */
    public void addXmlHandler(String type, OixpIHandler hndl)
    {
        m_xmlHandlers.registerHandler(type, hndl);
    }

	/**
	 * Adds any number of XML handlers
	 * @param hndl the registrable XML handler - if it implements OixpIRegHandler, then
	 * 			the hndl.getTagsForRegistration() method will be looked up to determine the tags
	 *			that it wants to handle, otherwise it will be looked up to all tags
	 */
    public void addXmlHandler(OixpIRegHandler hndl)
    {
        m_xmlHandlers.registerHandler(hndl);
    }


    public boolean doStartTag(OixpIElement el)
    {
        // look for the result tag; everything else goes to the handlers
        if (!el.getType().equalsIgnoreCase("OSPUBRLT"))
            {
            return m_xmlHandlers.doStartTag(el);
        }
        
        OixpIAttribute[] attrs = el.getAllAttributes();
        // A result tag with no attributes keeps the previous return code.
        if (null == attrs) return false;
        if (attrs.length < 1) return false;
        // Only the first attribute is taken as the code, whatever its name; a non-numeric value
        // throws NumberFormatException.
        setReturnCode(Integer.parseInt(attrs[0].getValue()));
        
        return false;
    }

    public boolean doText(OixpIElement el, String text)
    {
        return m_xmlHandlers.doText(el, text);
    }

    public boolean doEndTag(OixpIElement el)
    {
        if (!el.getType().equalsIgnoreCase("OSPUBRLT"))
            return m_xmlHandlers.doEndTag(el);
        return true;
    }

    public String[] getTagsForRegistration()
    {
        String[] ar = new String[1];
        ar[0] = "OSPUBRLT";
        return ar;
    }

    private void setReturnCode( int code )
    {
    	m_returnCode = code;
    }
    
    public int getReturnCode()
    {
    	return m_returnCode;
    }
}
