package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixJarClassLoader;

/**
 *	The file groups of a component, by name, and its language file groups (one group per
 *	language). The groups find their entries, and the index mappings their sets refer to, through
 *	the map.
 */
public class OiisFileMap implements Serializable
{
  private Hashtable m_groups = new Hashtable();
  /**
   * Names in the order the groups were first added, since the Hashtable keeps no order.
   */
  private Vector m_groupNames = new Vector();
  private Hashtable m_langGroups = new Hashtable();
  private Vector m_langGroupNames = new Vector();

  private OiisPlatIndexMapping m_platIndMap;
  private OiisLangIndexMapping m_langIndMap;
  private OiisDestinationIndexMapping m_destIndMap;
  /**
   * Transient: a map read back has no class loader until one is set.
   */
  private transient OiixJarClassLoader m_classLoader;
  private transient String m_fileMapPath = "";

  public OiisFileMap()
  {
  }

  public void addFileGroup(OiisFileGroup fg)
  {
    // A group under a name already used replaces the old group but keeps its place, so each name
    // is listed once.
    if (m_groups.put(fg.getName(), fg) == null)
      m_groupNames.addElement(fg.getName());
    // The group reaches its entries and index mappings through this back reference.
    fg.setFileMapRef(this);
  }

  public void addLangFileGroup(OiisLangFileGroup lfg)
  {
    if (m_langGroups.put(lfg.getName(), lfg) == null)
      m_langGroupNames.addElement(lfg.getName());
    lfg.setFileMapRef(this);
  }

  /** The group of the name, null when there is none. */
  public OiisFileGroup getFileGroup(String name)
  {
    OiisFileGroup fg = (name == null) ? null : (OiisFileGroup) m_groups.get(name);
    // Set on every lookup, so a returned group always refers to this map.
    if (fg != null)
      fg.setFileMapRef(this);
    return fg;
  }

  public Enumeration getFileGroupNames()
  {
    return m_groupNames.elements();
  }

  public OiisLangFileGroup getLangFileGroup(String name)
  {
    OiisLangFileGroup lfg = (name == null) ? null : (OiisLangFileGroup) m_langGroups.get(name);
    if (lfg != null)
      lfg.setFileMapRef(this);
    return lfg;
  }

  public Enumeration getLangFileGroupNames()
  {
    return m_langGroupNames.elements();
  }

  public OiisPlatIndexMapping getPlatIndexMapping()
  {
    return m_platIndMap;
  }

  public void setPlatIndexMapping(OiisPlatIndexMapping pim)
  {
    m_platIndMap = pim;
  }

  public OiisLangIndexMapping getLangIndexMapping()
  {
    return m_langIndMap;
  }

  public void setLangIndexMapping(OiisLangIndexMapping lim)
  {
    m_langIndMap = lim;
  }

  public OiisDestinationIndexMapping getDestIndexMapping()
  {
    return m_destIndMap;
  }

  public void setDestIndexMapping(OiisDestinationIndexMapping dim)
  {
    m_destIndMap = dim;
  }

  public OiixJarClassLoader getClassLoader()
  {
    return m_classLoader;
  }

  public void setClassLoader(OiixJarClassLoader cl)
  {
    m_classLoader = cl;
  }

  /** The folder in the jar the group entries files sit in, ending in '/' unless empty. */
  public String getFileMapPath()
  {
    // Field initializers do not run on deserialization, so this transient field is null in a map
    // read back; it reads as empty.
    return (m_fileMapPath == null) ? "" : m_fileMapPath;
  }

  public void setFileMapPath(String path)
  {
    if (path == null)
      path = "";
    // Backslashes become '/' and a trailing '/' is added, so "a\b" gives "a/b/" and names can be
    // appended directly.
    path = path.replace('\\', '/');
    if (path.length() > 0 && !path.endsWith("/"))
      path = path + "/";
    m_fileMapPath = path;
  }

  /** The sizes of all groups' files for the platforms (Integer). */
  public OiisFileSizeInfo computeFileSizeInfo(Vector plats)
  {
    // The sets of all groups are added before initSizesArray and the sizes only after it, and this
    // order holds for every group.
    OiisFileSizeInfo fsi = new OiisFileSizeInfo(m_platIndMap, m_langIndMap, plats);
    for (int i = 0; i < m_groupNames.size(); i++)
      fsi.addFileGroupSetsInfo(getFileGroup((String) m_groupNames.elementAt(i)), plats);
    fsi.initSizesArray();
    for (int i = 0; i < m_groupNames.size(); i++)
      fsi.addFileGroupSizeInfo(getFileGroup((String) m_groupNames.elementAt(i)), plats);
    return fsi;
  }

  public String toString()
  {
    return "File groups: " + m_groupNames + ", language file groups: " + m_langGroupNames;
  }
}
