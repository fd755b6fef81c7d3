/*
 * Collects authorization categories from parsed XML. Each Category start tag becomes a new
 * OiigAuthCategory built from that element and is appended to a vector in document order.
 * getAuthCategories returns that vector, and text and end tags change only m_text.
 */
package oracle.sysman.oii.oiig;

import java.util.Vector;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIRegHandler;

public class OiigExtAuthCatXmlHandler implements OixpIRegHandler {

    /**
     * Created once per handler, so parsing two documents with the same handler gathers the
     * categories of both.
     */
    private Vector m_authCats = null;

    private String m_text; // last text received in doText

    private static final String[] s_hndlTags = {
            "Category" };

    public OiigExtAuthCatXmlHandler()
    {
        m_authCats = new Vector();
    }

    public boolean doStartTag(OixpIElement	el)
    {
        String type = el.getType();

        if (type.equalsIgnoreCase("Category"))
        {
            // Tag match ignores case; each Category element adds an entry, even when it repeats an
            // earlier one.
            m_authCats.addElement(new OiigAuthCategory(el));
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

        return false;
    }

    public String[] getTagsForRegistration()
    {
        return s_hndlTags;
    }

    public Vector getAuthCategories()
    {
        return m_authCats;
    }

    private void debug(String msg)
    {
    }

}
