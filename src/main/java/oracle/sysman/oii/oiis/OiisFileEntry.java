package oracle.sysman.oii.oiis;

import java.util.Locale;

/**
 *	A file (or directory) of a file group, with its size and the indexes of its platform and
 *	language sets in the component's index mappings.
 */
public class OiisFileEntry extends OiisPathEntry
{
  private int m_size;
  private boolean m_bDirectory;
  /**
   * -1 means no set. The XML reader also stores -1 when the index is missing or not a number.
   */
  private int m_platPos = -1;
  private int m_langPos = -1;
  /**
   * Transient, so it is null after deserialization until set again. Until then the platforms and
   * languages come back empty and isForAllStagedPlats is false.
   */
  private transient OiisFileGroup m_group;

  public OiisFileEntry(String source, String destination, int size, boolean bDirectory)
  {
    super(source, destination);
    m_size = size;
    m_bDirectory = bDirectory;
  }

  public int getSizeEx()
  {
    return m_size;
  }

  public void setSizeEx(int size)
  {
    m_size = size;
  }

  public boolean isDirectoryEntry()
  {
    return m_bDirectory;
  }

  public int getPlatBitSetRefPos()
  {
    return m_platPos;
  }

  public void setPlatBitSetRefPos(int pos)
  {
    m_platPos = pos;
  }

  public int getLangBitSetRefPos()
  {
    return m_langPos;
  }

  public void setLangBitSetRefPos(int pos)
  {
    m_langPos = pos;
  }

  public void setGroupRef(OiisFileGroup group)
  {
    m_group = group;
  }

  /** The volume the file goes to: the leading %VARIABLE% of its destination, or null. */
  public String getTargetVolume()
  {
    String d = getDestination();
    if (d != null && d.startsWith("%"))
    {
      // The search starts at 1 so the leading '%' is not found again. "%ORACLE_HOME%/a" gives
      // "%ORACLE_HOME%", and with no closing '%' there is no volume.
      int end = d.indexOf('%', 1);
      if (end > 0)
        return d.substring(0, end + 1);
    }
    return null;
  }

  /** The platforms (Integer) of the entry's platform set. */
  public Integer[] getPlatforms()
  {
    int[] plats = (m_group == null) ? new int[0] : m_group.getPlatformsForPlatSet(m_platPos);
    // An unknown set may give null here, but callers always get an array.
    if (plats == null)
      plats = new int[0];
    Integer[] ret = new Integer[plats.length];
    for (int i = 0; i < plats.length; i++)
      ret[i] = new Integer(plats[i]);
    return ret;
  }

  /** The languages of the entry's language set. */
  public Locale[] getLanguages()
  {
    Locale[] langs = (m_group == null) ? null : m_group.getLanguagesForLangSet(m_langPos);
    return (langs == null) ? new Locale[0] : langs;
  }

  /** Whether the entry goes to every platform the component is staged for. */
  public boolean isForAllStagedPlats()
  {
    if (m_group == null)
      return false;
    OiisPlatIndexMapping pim = (m_group.getFileMapRef() == null) ? null
                               : m_group.getFileMapRef().getPlatIndexMapping();
    if (pim == null)
      return false;
    java.util.BitSet bs = pim.getPlatSetForIndex(m_platPos);
    if (bs == null)
      return false;
    // An "all" set counts as every platform. So does a set with at least as many bits as there are
    // staged platforms: with 3 staged platforms, bits {0,1,2} give true.
    return OiisPlatIndexMapping.isPlatAllBitSet(bs) || bs.cardinality() >= pim.getPlats().length;
  }

  /** Adds the entry's size to the sizes of its destination, languages and platforms. */
  public void updateFileSizeInfo(OiisFileSizeInfo fsi)
  {
    fsi.updateSize(m_langPos, m_platPos, getTargetVolume(), m_size);
  }
}
