/*
 * Reads the file as a stream of parser callbacks and builds each target from state kept between
 * them. A MAKE start tag sets the makefile and make path that later targets take. A TARGET start
 * tag opens a new target. INPUT values and COMP or PATCH ids are collected until the next TARGET
 * end tag. That end tag resolves the arguments, attaches the collected data and registers the
 * target, then resets the state for the next one. The MAKE end tag clears the makefile and make
 * path.
 */
package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oix.oixp.OixpIAttribute;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIHandler;
import oracle.sysman.oix.oixp.OixpIXmlParser;
import oracle.sysman.oix.oixp.OixpXmlParserCreationException;
import oracle.sysman.oix.oixp.OixpXmlParserFactory;

/**
 *	Reads a make dependencies file (ohmd:MAKE_LIST of ohmd:MAKE with ohmd:TARGET, ohmd:INPUT and
 *	ohmd:COMP/ohmd:PATCH elements) into the OiisMakeDeps table. %ORACLE_HOME% and the
 *	component's variables in paths and arguments are resolved. For an install the targets wait
 *	to be selected by the actions that need them; for a deinstall those that run at deinstall
 *	are selected at once.
 */
public class OiisMakeDepsReader implements OixpIHandler
{
  private String m_sLoc;
  private String m_homeLoc;
  private boolean m_bInstall;
  private OiisCompContext m_context;

  private String m_makeFile;
  private String m_makePath;
  /**
   * The target being built, set at a TARGET start tag and null again after its end tag; an end tag
   * with no open target is ignored.
   */
  private OiisRelinkInfo m_cur;
  /**
   * Raw INPUT values and component ids for the open target, kept in document order and emptied
   * after each TARGET end tag.
   */
  private ArrayList m_args = new ArrayList();
  private ArrayList m_comps = new ArrayList();

  public OiisMakeDepsReader(String loc, String homeLoc, boolean bInstall)
  {
    this(loc, homeLoc, bInstall, null);
  }

  public OiisMakeDepsReader(String loc, String homeLoc, boolean bInstall, OiisCompContext context)
  {
    m_sLoc = loc;
    m_homeLoc = homeLoc;
    m_bInstall = bInstall;
    m_context = context;
  }

  public void loadFromFile() throws IOException
  {
    // An unset or missing file reads nothing and raises no error, so the table stays as it was.
    if (m_sLoc == null || !new File(m_sLoc).exists())
      return;
    FileInputStream fis = new FileInputStream(m_sLoc);
    try
    {
      OixpIXmlParser parser = OixpXmlParserFactory.createXmlParser();
      parser.setInputStream(fis);
      parser.setHandler(this);
      parser.readXML();
    }
    catch (OixpXmlParserCreationException e)
    {
      throw new IOException(e.getMessage());
    }
    finally
    {
      // Closed even when parsing or creating the parser throws.
      fis.close();
    }
  }

  private String resolve(String s)
  {
    if (s == null)
      return null;
    // The home is replaced before context variables are expanded; with home /u01/oh,
    // "%ORACLE_HOME%/lib" becomes "/u01/oh/lib".
    if (m_homeLoc != null && m_homeLoc.length() > 0)
      s = OiisIdentifierOps.replaceAll(s, "%ORACLE_HOME%", m_homeLoc);
    if (m_context != null)
      s = OiisIdentifierOps.instantiateString(s, m_context);
    return s;
  }

  private static String tag(OixpIElement el)
  {
    String t = el.getType();
    int colon = t.indexOf(':');
    // Drops any namespace prefix and uppercases the rest, so "ohmd:Target" and "TARGET" both give
    // "TARGET".
    return (colon >= 0) ? t.substring(colon + 1).toUpperCase() : t.toUpperCase();
  }

  public boolean doStartTag(OixpIElement el)
  {
    String t = tag(el);
    if (t.equals("MAKE"))
    {
      m_makeFile = resolve(el.getAttribValue("FILENAME"));
      m_makePath = resolve(el.getAttribValue("MAKEPATH"));
    }
    else if (t.equals("TARGET"))
    {
      m_cur = new OiisRelinkInfo();
      OixpIAttribute[] atts = el.getAllAttributes();
      for (int i = 0; atts != null && i < atts.length; i++)
      {
        // Attribute names match in any case, and any other attribute is ignored; target name and
        // action type are kept unresolved.
        String name = atts[i].getName().toUpperCase();
        if (name.equals("TARGETNAME"))
          m_cur.setTarget(atts[i].getValue());
        else if (name.equals("ACTIONTYPE"))
          m_cur.setActionType(atts[i].getValue());
      }
    }
    else if (t.equals("INPUT"))
      m_args.add(el.getAttribValue("VAL"));
    else if (t.equals("COMP") || t.equals("PATCH"))
      m_comps.add(new OiiiCompInstallID(el.getAttribValue("NAME"),
                                        new OiiiVersion(el.getAttribValue("VERSION")), new Vector(),
                                        new OiiiVersion("0.0.0.0.0"), t.equals("COMP") ? 1 : 2, 0, 0));
    return false;
  }

  public boolean doText(OixpIElement el, String text)
  {
    return false;
  }

  public boolean doEndTag(OixpIElement el)
  {
    String t = tag(el);
    if (t.equals("TARGET") && m_cur != null)
    {
      // The param arguments keep the values as written, and the arguments hold resolved copies in
      // the same order and count.
      String[] params = (String[]) m_args.toArray(new String[m_args.size()]);
      String[] args = new String[params.length];
      for (int i = 0; i < params.length; i++)
        args[i] = resolve(params[i]);
      m_cur.setParamArguments(params);
      m_cur.setArguments(args);
      m_cur.setMakeFileName(m_makeFile);
      m_cur.setMakePath(m_makePath);
      // A copy, so clearing the collected ids below leaves the target's list intact.
      m_cur.setCIDList(new ArrayList(m_comps));
      String type = m_cur.getActionType();
      // On install, every target but DEINSTALL is added and waits for selection; a missing type
      // counts as install. On deinstall, only DEINSTALL or BOTH targets are added, passing
      // Boolean.TRUE. A BOTH target is added in either case.
      if (m_bInstall)
      {
        if (type == null || !type.equalsIgnoreCase("DEINSTALL"))
          OiisMakeDeps.add(m_cur);
      }
      else if (type != null && (type.equalsIgnoreCase("DEINSTALL") || type.equalsIgnoreCase("BOTH")))
        OiisMakeDeps.add(m_cur, Boolean.TRUE);
      m_cur = null;
      m_args.clear();
      m_comps.clear();
    }
    else if (t.equals("MAKE"))
    {
      // A target outside any MAKE element gets a null makefile and make path.
      m_makeFile = null;
      m_makePath = null;
    }
    return false;
  }
}
