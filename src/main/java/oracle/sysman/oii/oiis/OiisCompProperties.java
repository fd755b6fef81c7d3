package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;

/**
 *	The properties of a component, written when it was staged: its jar's table of contents,
 *	languages, help book, configuration tools and readmes, and the action (0), query (1) and
 *	dialog (2) libraries it depends on with the phases each is needed in.
 */
public class OiisCompProperties implements Serializable, Cloneable
{
  /**
   * One slot per library type (0 action, 1 query, 2 dialog) in m_libDeps and m_phaseMaps. Indices
   * outside 0 to 2 throw ArrayIndexOutOfBoundsException.
   */
  private static final int LIB_TYPES = 3;

  private OiiiCompInstallID m_cid;
  private OiisCompJarInfo m_compJarInfo;
  private Vector m_supportedLangs;
  private Locale m_defaultLang;
  private String m_helpBookName;
  private boolean m_noPreReqAvailable;
  private boolean m_noProdHomeAvailable;
  private Vector m_configToolDetails = new Vector();
  private Vector m_configToolsToSuppress = new Vector();
  private Vector m_readmeDetails = new Vector();
  private Vector m_readmesToSuppress = new Vector();
  private Vector[] m_libDeps = new Vector[LIB_TYPES];
  // Per library type: OiiiLibraryID -> Integer, the phases the library is needed in.
  private Hashtable[] m_phaseMaps = new Hashtable[LIB_TYPES];
  /**
   * Not serialized, so it is null after deserialization until setResBundle is called.
   */
  private transient OiixJarResourceBundle m_resBundle;

  public OiisCompProperties(OiiiCompInstallID cid)
  {
    m_cid = cid;
    // Fills every slot, so getLibraryDeps never answers null for types 0 to 2.
    convertLibDepsVector();
  }

  public OiiiCompInstallID getCompInstallID()
  {
    return m_cid;
  }

  public OiisCompJarInfo getCompJarInfo()
  {
    return m_compJarInfo;
  }

  public void setCompJarInfo(OiisCompJarInfo cji)
  {
    m_compJarInfo = cji;
  }

  public OiixJarResourceBundle getResBundle()
  {
    return m_resBundle;
  }

  public void setResBundle(OiixJarResourceBundle rb)
  {
    m_resBundle = rb;
  }

  public Vector getSupportedLangs()
  {
    return m_supportedLangs;
  }

  public void setSupportedLangs(Vector langs)
  {
    m_supportedLangs = langs;
  }

  public Locale getDefaultLang()
  {
    return m_defaultLang;
  }

  public String getHelpBookName()
  {
    return m_helpBookName;
  }

  public void setHelpBookName(String name)
  {
    m_helpBookName = name;
  }

  public boolean isNoPreReqAvailable()
  {
    return m_noPreReqAvailable;
  }

  public void setNoPreReqAvailable(boolean b)
  {
    m_noPreReqAvailable = b;
  }

  public boolean isNoProdHomeAvailable()
  {
    return m_noProdHomeAvailable;
  }

  public void setNoProdHomeAvailable(boolean b)
  {
    m_noProdHomeAvailable = b;
  }

  /** The component's configuration tools, as OiisConfigToolDetails. */
  public Vector getConfigToolDetails()
  {
    return m_configToolDetails;
  }

  public int getConfigToolCount()
  {
    return (m_configToolDetails == null) ? 0 : m_configToolDetails.size();
  }

  public Vector getConfigToolsToSuppress()
  {
    return m_configToolsToSuppress;
  }

  /** The component's readmes, as OiisReadmeDetails. */
  public Vector getReadmeDetails()
  {
    return m_readmeDetails;
  }

  public Vector getReadmesToSuppress()
  {
    return m_readmesToSuppress;
  }

  public Vector[] getLibDeps()
  {
    return m_libDeps;
  }

  /** The libraries of the type (0 action, 1 query, 2 dialog), as OiiiLibraryID. */
  public Vector getLibraryDeps(int libType)
  {
    // Converts first, so OiisLibDeps entries come back as library ids with their phases recorded.
    convertLibDepsVector();
    return m_libDeps[libType];
  }

  public void setLibraryDeps(Vector libs, int libType)
  {
    // The list is kept, not copied. A null is replaced by an empty list at the next conversion,
    // and OiisLibDeps entries are converted on the next read.
    m_libDeps[libType] = libs;
  }

  /** The phases a library of the type is needed in; 0 when none were recorded. */
  public int getPhaseMap(OiiiLibraryID lid, int libType)
  {
    convertLibDepsVector();
    Hashtable map = m_phaseMaps[libType];
    Integer phases = (map == null) ? null : (Integer) map.get(lid);
    return (phases == null) ? 0 : phases.intValue();
  }

  /**
   * Gives every library type a list, and turns the OiisLibDeps a stage lists into library ids
   * whose phases go into the phase maps.
   */
  public void convertLibDepsVector()
  {
    // Either array may be null, because field initializers do not run when an object is
    // deserialized. Each is rebuilt with one slot per type.
    if (m_libDeps == null)
      m_libDeps = new Vector[LIB_TYPES];
    if (m_phaseMaps == null)
      m_phaseMaps = new Hashtable[LIB_TYPES];
    for (int i = 0; i < LIB_TYPES; i++)
    {
      if (m_libDeps[i] == null)
        m_libDeps[i] = new Vector();
      if (m_phaseMaps[i] == null)
        m_phaseMaps[i] = new Hashtable();
      for (int j = 0; j < m_libDeps[i].size(); j++)
      {
        Object o = m_libDeps[i].elementAt(j);
        // Entries already converted are library ids and are passed over, so this can run on every
        // read. The list keeps its order and size.
        if (o instanceof OiisLibDeps)
        {
          OiisLibDeps ld = (OiisLibDeps) o;
          m_libDeps[i].setElementAt(ld.getLibraryID(), j);
          // A library listed twice keeps the phases of its last entry.
          m_phaseMaps[i].put(ld.getLibraryID(), new Integer(ld.getDepMap()));
        }
      }
    }
  }

  public Object clone()
  {
    try
    {
      OiisCompProperties p = (OiisCompProperties) super.clone();
      // Only the arrays are copied. The Vectors and Hashtables in them, and every other field,
      // stay shared with the original, so setLibraryDeps on the copy does not touch the original.
      p.m_libDeps = (Vector[]) m_libDeps.clone();
      p.m_phaseMaps = (Hashtable[]) m_phaseMaps.clone();
      return p;
    }
    catch (CloneNotSupportedException e)
    {
      // Cannot happen, as the class is Cloneable.
      return null;
    }
  }
}
