package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

// The OiigServerConfig object holds information defined in the client side
// about a server: its URL and name, the authentication details, the
// inventory upload attributes and the config attributes.
//
// The confAttrs field, which is a OiigConfigAttrs object, is used to hold
// the variable content as name/value pairs.

public class OiigServerConfig
   implements OixwIXmlWriter
{
   /**
    * Auth details and upload attributes stay null until set, and are written only when present.
    * The config attributes always exist unless replaced by setConfAttrs(null).
    */
   private String m_url = null, m_name = null;
   private OiigAuthDetails m_authDets = null;
   private OiigInvUploadAttrs m_uploadAttrs = null;
   private OiigConfigAttrs m_confAttrs = null;
   public static final String CONFIG_TAG = "ServerConfig";
   private static final String URL_ATTR = "URL";
   private static final String NAME_ATTR = "Name";



   public OiigServerConfig (String url, String name)
   {
      m_url = url; m_name = name;
      m_confAttrs = new OiigConfigAttrs ();
   } // end constructor OiigServerConfig


   /**
    * Only URL and Name are read here; nested auth, upload and config elements must be set
    * separately.
    */
   public OiigServerConfig (OixpIElement el)
   {
      this (el.getAttribValue (URL_ATTR), el.getAttribValue (NAME_ATTR));
   } // end fn OiigServerConfig


   public String getURL () { return m_url; }
   public void setURL (String url) { m_url = url; }
   public String getName () { return m_name; }
   public void setName (String name) { m_name = name; }
   public void setAuthDets (OiigAuthDetails authDets)
   { m_authDets = authDets; }


   public void setUploadAttrs (OiigInvUploadAttrs uploadAttrs)
   { m_uploadAttrs = uploadAttrs; }


   public void setConfAttrs (OiigConfigAttrs confAttrs)
   { m_confAttrs = confAttrs; }


   public OiigAuthDetails getAuthDets () { return m_authDets; }
   public OiigInvUploadAttrs getUploadAttrs ()
   { return m_uploadAttrs; }


   public OiigConfigAttrs getConfAttrs ()
   { return m_confAttrs; }


   public void setConfAttr (String name, String value)
   { m_confAttrs.setAttribute (name, value); }


   public String getConfAttr (String name)
   { return m_confAttrs.getAttribute (name); }


   public Enumeration getConfAttrNames ()
   { return m_confAttrs.getAttrNames (); }


   public String toString ()
   {
      return ("[ServerConfig : " + m_url + ", " + m_name +
               ", " + m_authDets + ", " + m_uploadAttrs +
               ", " + m_confAttrs + "] \n");
   } // end fn toString


   /**
    * Two configs are equal when both URL and name match. A null URL or name in this object throws.
    */
   public boolean equals (OiigServerConfig config)
   {
      return (m_url.equals (config.getURL ()) &&
              m_name.equals (config.getName ())
             );
   } // end fn equals


   /**
    * Comparing with a String matches on the URL only, so this equals is not symmetric with
    * String.equals. hashCode is not overridden to match it.
    */
   public boolean equals (String url)
   {
      return (m_url.equals (url));
   } // end fn equals


   public boolean equals (Object obj)
   {
      if (obj != null)
      {
         if (obj instanceof OiigServerConfig)
            return equals ((OiigServerConfig) obj);
         else if (obj instanceof String)
            return equals ((String) obj);
       } // end if obj != null
       // For other types this falls back to identity comparison.
       return super.equals (obj);
   } // end fn equals


   public void writeXmlForm (PrintWriter pw) throws IOException
   {
      // URL and name are always encoded and written; a null value here depends on how
      // encodeSplChars handles null.
      pw.println ("<" + CONFIG_TAG + " " +
                  URL_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars (m_url) + "\" " +
                  NAME_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars (m_name) + "\">");
      if (m_authDets != null) m_authDets.writeXmlForm (pw);
      if (m_uploadAttrs != null) m_uploadAttrs.writeXmlForm (pw);
      // Unlike the two optional parts above, config attributes are written without a null check.
      m_confAttrs.writeXmlForm (pw);
      pw.println ("</" + CONFIG_TAG + ">");
   } // end fn writeXmlForm


} // end class OiigServerConfig
