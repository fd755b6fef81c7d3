package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 *	The disk space a component takes on one platform in one install type: per language set
 *	index, with one slot more at the end for the files of no language; or only a total.
 */
public class OiisSingleSize implements Serializable
{
  private Integer m_platform;
  private String m_depModeName;
  private long[] m_sizes;
  private Long m_size;
  private long m_largestJar;

  public OiisSingleSize(Integer platform, String depModeName, long[] sizes)
  {
    m_platform = platform;
    m_depModeName = depModeName;
    // The array is kept as given. updateSize adds into it in place unless it must grow.
    m_sizes = sizes;
  }

  public Integer getPlatform()     { return m_platform; }
  public String getDepModeName()   { return m_depModeName; }
  public long[] getSizes()         { return m_sizes; }

  public void setSize(Long size)
  {
    m_size = size;
  }

  /** The total: the sum of the per language sizes when there are any. */
  public Long getSize()
  {
    // With no per-language sizes the set total is used, 0 when unset. With per-language sizes,
    // setSize is ignored.
    if (m_sizes == null)
      return (m_size == null) ? new Long(0L) : m_size;
    long total = 0;
    // Example: {10, 20, 5} gives 35.
    for (int i = 0; i < m_sizes.length; i++)
      total += m_sizes[i];
    return new Long(total);
  }

  /** Adds the sizes, slot by slot. */
  public void updateSize(long[] sizes)
  {
    if (sizes == null)
      return;
    if (m_sizes == null)
    {
      // Cloned, so later additions do not change the caller's array.
      m_sizes = (long[]) sizes.clone();
      return;
    }
    // Grown to the longer input, with new slots starting at 0. Example: {1,2} plus {3,4,5} gives
    // {4,6,5}. A shorter input adds to the first slots only.
    if (m_sizes.length < sizes.length)
    {
      long[] grown = new long[sizes.length];
      System.arraycopy(m_sizes, 0, grown, 0, m_sizes.length);
      m_sizes = grown;
    }
    for (int i = 0; i < sizes.length; i++)
      m_sizes[i] += sizes[i];
  }

  public long getLargestFileGroupJarSize()
  {
    return m_largestJar;
  }

  public void updateLargestFileGroupJarSize(long size)
  {
    // Keeps the largest seen; it starts at 0, so a negative size never lowers it.
    m_largestJar = Math.max(m_largestJar, size);
  }
}
