package oracle.sysman.oii.oiig;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIRegHandler;

/**
 * Reads a reply whose result is a plain string (a URL, a location): the text inside the result.
 * It takes every tag, so it sees the text of the result element itself.
 */
public class OiigXmlSimpleResultHandler implements OixpIRegHandler
{
   /**
    * Stays null until a text with content is seen; it is never reset, so one handler serves one
    * reply.
    */
   private String m_result = null;

   public boolean doStartTag (OixpIElement el)
   { return false; }

   public boolean doText (OixpIElement el, String text)
   {
      // Blank text between the tags is not the result.
      if (text != null && text.trim ().length () > 0)
         m_result = text.trim ();
      return false;
   }

   public boolean doEndTag (OixpIElement el)
   { return false; }

   public String[] getTagsForRegistration ()
   { return null; }

   /** The result string of the reply, or null when it held none. */
   public String getResultString ()
   { return m_result; }
} // end class OiigXmlSimpleResultHandler
