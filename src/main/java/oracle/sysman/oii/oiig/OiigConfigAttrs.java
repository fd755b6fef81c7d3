package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sysman.oix.oixp.OixpIAttribute;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

// The OiigConfigAttrs object holds the variable settings of a server
// configuration as name/value pairs, written as the attributes of a
// ConfAttribs element.

public class OiigConfigAttrs
   implements OixwIXmlWriter
{
   public static final String CONFATTRS_TAG = "ConfAttribs";
   private Hashtable m_attrs = new Hashtable ();


   public OiigConfigAttrs ()
   {
   } // end constructor OiigConfigAttrs


   /** Takes every attribute of the ConfAttribs element. */
   public OiigConfigAttrs (OixpIElement el)
   {
      OixpIAttribute[] attrs = el.getAllAttributes ();
      // An element with no attributes (a null array) gives an empty set.
      for (int i = 0; attrs != null && i < attrs.length; i++)
         setAttribute (attrs[i].getName (), attrs[i].getValue ());
   } // end constructor OiigConfigAttrs


   /** A null value removes the attribute. */
   public void setAttribute (String name, String value)
   {
      // Hashtable takes no null values, which is why a null removes the name instead.
      if (value == null) m_attrs.remove (name);
      else m_attrs.put (name, value);
   } // end fn setAttribute


   /**
    * Null when the attribute is not set.
    */
   public String getAttribute (String name)
   { return (String) m_attrs.get (name); }


   public Enumeration getAttrNames ()
   { return m_attrs.keys (); }


   public String toString ()
   { return "[ConfAttribs : " + m_attrs + "]"; }


   public void writeXmlForm (PrintWriter pw) throws IOException
   {
      StringBuffer sb = new StringBuffer ("<" + CONFATTRS_TAG);
      // Attribute order follows the hashtable and is not stable. Only values are escaped, so names
      // must already be valid XML attribute names.
      for (Enumeration e = m_attrs.keys (); e.hasMoreElements (); )
      {
         String name = (String) e.nextElement ();
         sb.append (" " + name + "=\"" +
                    OixwXmlWriterOps.encodeSplChars ((String) m_attrs.get (name)) + "\"");
      }
      // Written as an empty element with an explicit end tag, all on one line.
      sb.append ("></" + CONFATTRS_TAG + ">");
      pw.println (sb.toString ());
   } // end fn writeXmlForm


} // end class OiigConfigAttrs
