/*
 * Parses a component's file map XML into an OiisFileMap, and one entries file into a Vector of
 * OiisFileEntry, both through one shared DOM parse helper. Plain GROUP children of the root become
 * file groups, and each LANG_GROUP gathers its nested GROUP elements under their language. The
 * reader has no instance state, so getReader hands one lazily made instance to every caller.
 */
package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiix.OiixLanguage;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *	Reads the XML form of a component's file map and of its groups' entries files:
 *	<pre>
 *	&lt;FILE_MAP&gt;
 *	  &lt;GROUP NAME="g" ARCHIVE="T" LOC="" JAR="g" ENTRIES="g"/&gt;
 *	  &lt;LANG_GROUP NAME="lg"&gt; &lt;GROUP LANG="fr" NAME="lg_fr" .../&gt; &lt;/LANG_GROUP&gt;
 *	&lt;/FILE_MAP&gt;
 *	&lt;ENTRIES&gt; &lt;FILE SRC="a" DST="%ORACLE_HOME%/a" SIZE="10" DIR="F" LANGSET="0" PLATSET="0"/&gt; &lt;/ENTRIES&gt;
 *	</pre>
 */
public class OiisFileMapXMLReader
{
  private static OiisFileMapXMLReader s_reader;

  private OiisFileMapXMLReader()
  {
  }

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized OiisFileMapXMLReader getReader()
  {
    if (s_reader == null)
      s_reader = new OiisFileMapXMLReader();
    return s_reader;
  }

  /**
   * Any parser or configuration failure comes back as an IOException carrying only the message,
   * not the cause.
   */
  private static Element parse(InputStream is) throws IOException
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage());
    }
  }

  private static OiisFileGroup readGroup(Element el)
  {
    // Archived unless ARCHIVE is exactly "F"; a missing attribute reads as the empty string, so it
    // counts as archived.
    OiisFileGroup fg = new OiisFileGroup(el.getAttribute("NAME"), !"F".equals(el.getAttribute("ARCHIVE")),
                                         el.getAttribute("LOC"));
    if (el.hasAttribute("JAR"))
      fg.setJarName(el.getAttribute("JAR"));
    // Without ENTRIES the entries file takes the group's name, e.g. NAME="g" gives "g".
    fg.setEntriesFileName(el.hasAttribute("ENTRIES") ? el.getAttribute("ENTRIES") : fg.getName());
    return fg;
  }

  public OiisFileMap readFileMapXML(InputStream is) throws IOException
  {
    Element root = parse(is);
    OiisFileMap fm = new OiisFileMap();
    NodeList nl = root.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
    {
      // Only direct element children count, so GROUPs nested in a LANG_GROUP are not added as
      // plain groups.
      if (!(nl.item(i) instanceof Element))
        continue;
      Element el = (Element) nl.item(i);
      if (el.getTagName().equals("GROUP"))
        fm.addFileGroup(readGroup(el));
      else if (el.getTagName().equals("LANG_GROUP"))
      {
        OiisLangFileGroup lfg = new OiisLangFileGroup(el.getAttribute("NAME"));
        NodeList groups = el.getElementsByTagName("GROUP");
        for (int j = 0; j < groups.getLength(); j++)
        {
          Element g = (Element) groups.item(j);
          // Only the first language of LANG is used, and a group whose LANG yields none is
          // dropped.
          Vector langs = OiixLanguage.strToVect(g.getAttribute("LANG"));
          if (langs != null && langs.size() > 0)
            lfg.addFileGroup((Locale) langs.elementAt(0), readGroup(g));
        }
        fm.addLangFileGroup(lfg);
      }
    }
    return fm;
  }

  /** The entries (OiisFileEntry) of one entries file. */
  public Vector readFileEntriesXML(InputStream is) throws IOException
  {
    Element root = parse(is);
    NodeList nl = root.getElementsByTagName("FILE");
    Vector entries = new Vector(nl.getLength());
    for (int i = 0; i < nl.getLength(); i++)
    {
      Element el = (Element) nl.item(i);
      // A missing or non-numeric SIZE leaves the size at 0.
      int size = 0;
      try
      {
        size = Integer.parseInt(el.getAttribute("SIZE").trim());
      }
      catch (NumberFormatException e)
      {
      }
      OiisFileEntry fe = new OiisFileEntry(el.getAttribute("SRC"), el.getAttribute("DST"), size,
                                           "T".equals(el.getAttribute("DIR")));
      fe.setLangBitSetRefPos(intAttr(el, "LANGSET"));
      fe.setPlatBitSetRefPos(intAttr(el, "PLATSET"));
      entries.addElement(fe);
    }
    return entries;
  }

  /**
   * A missing or non-numeric attribute gives -1, the same position an OiisFileEntry starts with.
   */
  private static int intAttr(Element el, String name)
  {
    try
    {
      return Integer.parseInt(el.getAttribute(name).trim());
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }
}
