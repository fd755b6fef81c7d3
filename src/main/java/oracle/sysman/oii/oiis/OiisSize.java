package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 *	The disk space of a component, per platform and install type (OiisSingleSize).
 */
public class OiisSize implements Serializable
{
  private Vector m_singleSizes = new Vector();
  private transient OiisLangIndexMapping m_langIndMap;

  public OiisSize()
  {
  }

  public Vector getSingleSizes()
  {
    return m_singleSizes;
  }

  public void setLangIndexMapping(OiisLangIndexMapping lim)
  {
    m_langIndMap = lim;
  }

  /**
   * Platform must be equal and install type match ignoring case. With bCreate, a pair not yet held
   * is added with no size, so the setters below never get null.
   */
  private OiisSingleSize find(Integer plat, String sDepMode, boolean bCreate)
  {
    for (int i = 0; i < m_singleSizes.size(); i++)
    {
      OiisSingleSize s = (OiisSingleSize) m_singleSizes.elementAt(i);
      if (s.getPlatform().equals(plat) && s.getDepModeName() != null
          && s.getDepModeName().equalsIgnoreCase(sDepMode))
        return s;
    }
    if (!bCreate)
      return null;
    OiisSingleSize s = new OiisSingleSize(plat, sDepMode, null);
    m_singleSizes.addElement(s);
    return s;
  }

  public void setSize(Integer plat, String sDepMode, Long size)
  {
    find(plat, sDepMode, true).setSize(size);
  }

  public void updateSize(Integer plat, String sDepMode, long[] sizes)
  {
    find(plat, sDepMode, true).updateSize(sizes);
  }

  public void updateLargestFileGroupJarSize(Integer plat, String sDepMode, long size)
  {
    find(plat, sDepMode, true).updateLargestFileGroupJarSize(size);
  }

  /** The space on the platform in the install type, all languages; 0 when not known. */
  public Long getSize(Integer plat, String sDepMode)
  {
    OiisSingleSize s = find(plat, sDepMode, false);
    // A pair never set reads as 0, not null.
    return (s == null) ? new Long(0L) : s.getSize();
  }

  /**
   * The space for the languages (Locale) only: the language sets that hold any of them and the
   * files of no language. Without per language sizes, the total.
   */
  public Long getSize(Integer plat, String sDepMode, Vector langs)
  {
    OiisSingleSize s = find(plat, sDepMode, false);
    if (s == null)
      return new Long(0L);
    long[] sizes = s.getSizes();
    if (sizes == null || m_langIndMap == null || sizes.length == 0)
      return s.getSize();
    // The last slot holds the files of no language; the slots before it are one per language set.
    // E.g. sizes {10, 20, 5} with relevant sets {1} give 5 + 20 = 25.
    long total = sizes[sizes.length - 1];
    int[] sets = m_langIndMap.getRelevantLangSetList(langs, false);
    for (int i = 0; i < sets.length; i++)
      if (sets[i] < sizes.length - 1)
        total += sizes[sets[i]];
    return new Long(total);
  }

  public void optimize()
  {
    m_singleSizes.trimToSize();
  }
}
