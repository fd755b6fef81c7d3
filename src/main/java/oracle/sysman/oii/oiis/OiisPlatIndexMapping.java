package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Vector;

/**
 *	The platforms a component's files are staged for, and the platform sets its files name by
 *	index. A set is a BitSet whose bit i stands for the i-th known platform; the "all" set, with
 *	every bit of its size set, stands for every platform, also those added later. Set 0 is always
 *	the "all" set.
 */
public class OiisPlatIndexMapping implements Serializable
{
  /**
   * A platform's position here is its bit index in every set. Platforms are only ever appended, so
   * existing bits keep their meaning.
   */
  private Vector m_plats = new Vector();
  private Vector m_platSets = new Vector();

  public OiisPlatIndexMapping()
  {
    // Set 0 is made when no platform is known yet and matches any later "all" set.
    m_platSets.addElement(genPlatAllBitSet());
  }

  /** Whether the set is an "all platforms" set. */
  public static boolean isPlatAllBitSet(BitSet bs)
  {
    // size() counts allocated bits, a multiple of 64. An "all" set has every allocated bit set:
    // with 3 platforms, 64 of 64 bits. Bits {0,1,2} alone give 3 of 64, so that set is not "all".
    return bs != null && bs.size() > 0 && bs.cardinality() == bs.size();
  }

  public BitSet genPlatAllBitSet()
  {
    // At least 1, so even with no platforms the set has one 64-bit word. A size of 0 would fail
    // the size() > 0 test.
    BitSet bs = new BitSet(Math.max(m_plats.size(), 1));
    bs.set(0, bs.size());
    return bs;
  }

  /** Adds the platforms not yet known, at the end. */
  public void addPlats(int[] plats)
  {
    // Platforms already known or repeated in the array are skipped; first appearance fixes the
    // order.
    for (int i = 0; plats != null && i < plats.length; i++)
      if (indexOfPlat(plats[i]) == -1)
        m_plats.addElement(new Integer(plats[i]));
  }

  public int[] getPlats()
  {
    int[] ret = new int[m_plats.size()];
    for (int i = 0; i < ret.length; i++)
      ret[i] = ((Integer) m_plats.elementAt(i)).intValue();
    return ret;
  }

  public int indexOfPlat(int plat)
  {
    return m_plats.indexOf(new Integer(plat));
  }

  /** The set of the given platforms (Integer); platforms not yet known are added. */
  public BitSet genPlatsBitSet(Vector plats)
  {
    BitSet bs = new BitSet();
    for (int i = 0; plats != null && i < plats.size(); i++)
    {
      int plat = ((Integer) plats.elementAt(i)).intValue();
      // An unknown platform is appended first so it has an index; getPlats grows as a side effect.
      if (indexOfPlat(plat) == -1)
        m_plats.addElement(new Integer(plat));
      bs.set(indexOfPlat(plat));
    }
    return bs;
  }

  /** Index of the set with the same bits; any "all" set matches another. -1 if none. */
  public int indexOfPlatBitSet(BitSet bs)
  {
    // "All" sets match each other whatever their size. Others match by BitSet.equals, which
    // compares set bits only.
    return indexOfSet(m_platSets, bs);
  }

  /** The index of the set, adding it when it is not there yet. */
  public int addPlatSet(BitSet bs)
  {
    // An "all" set always gives 0, since set 0 is the first "all" set.
    int idx = indexOfPlatBitSet(bs);
    if (idx == -1)
    {
      m_platSets.addElement(bs);
      idx = m_platSets.size() - 1;
    }
    return idx;
  }

  public BitSet getPlatSetForIndex(int idx)
  {
    // An index out of range gives null, not an exception.
    return (idx >= 0 && idx < m_platSets.size()) ? (BitSet) m_platSets.elementAt(idx) : null;
  }

  public Vector getPlatSets()
  {
    return m_platSets;
  }

  /** The platforms of a set; all known ones for an "all" set. */
  public int[] getPlatsForPlatSetIndex(int idx)
  {
    BitSet bs = getPlatSetForIndex(idx);
    int[] known = getPlats();
    if (bs == null)
      return new int[0];
    if (isPlatAllBitSet(bs))
      return known;
    Vector v = new Vector();
    // Bits past the known platforms are ignored. Example: bits {0,2} with known platforms [7,8,9]
    // give [7,9].
    for (int i = bs.nextSetBit(0); i >= 0 && i < known.length; i = bs.nextSetBit(i + 1))
      v.addElement(new Integer(known[i]));
    int[] ret = new int[v.size()];
    for (int i = 0; i < ret.length; i++)
      ret[i] = ((Integer) v.elementAt(i)).intValue();
    return ret;
  }

  /** Indexes of the sets that hold the platform. */
  public int[] getRelevantPlatSetList(int plat)
  {
    // An unknown platform (-1) is still found in every "all" set.
    int pi = indexOfPlat(plat);
    Vector v = new Vector();
    for (int i = 0; i < m_platSets.size(); i++)
    {
      BitSet bs = (BitSet) m_platSets.elementAt(i);
      if (bs != null && (isPlatAllBitSet(bs) || (pi >= 0 && bs.get(pi))))
        v.addElement(new Integer(i));
    }
    return toIntArr(v);
  }

  /** Indexes of the sets that hold any of the platforms (Integer); null means all known ones. */
  public int[] getRelevantPlatSetList(Vector plats)
  {
    Vector v = new Vector();
    // Null means every known platform. Set indexes come once each, in the order first found.
    int[] list = (plats == null) ? getPlats() : null;
    int n = (plats == null) ? list.length : plats.size();
    for (int i = 0; i < n; i++)
    {
      int plat = (plats == null) ? list[i] : ((Integer) plats.elementAt(i)).intValue();
      int[] sets = getRelevantPlatSetList(plat);
      for (int j = 0; j < sets.length; j++)
      {
        Integer o = new Integer(sets[j]);
        if (!v.contains(o))
          v.addElement(o);
      }
    }
    return toIntArr(v);
  }

  /** The sets (BitSet) that hold any of the platforms. */
  public Vector getRelevantPlatSets(Vector plats)
  {
    int[] idx = getRelevantPlatSetList(plats);
    Vector ret = new Vector(idx.length);
    for (int i = 0; i < idx.length; i++)
      ret.addElement(m_platSets.elementAt(idx[i]));
    return ret;
  }

  static int indexOfSet(Vector sets, BitSet bs)
  {
    boolean all = isPlatAllBitSet(bs);
    for (int i = 0; i < sets.size(); i++)
    {
      BitSet ex = (BitSet) sets.elementAt(i);
      if (ex == null ? bs == null : (all ? isPlatAllBitSet(ex) : ex.equals(bs)))
        return i;
    }
    return -1;
  }

  static int[] toIntArr(Vector v)
  {
    int[] ret = new int[v.size()];
    for (int i = 0; i < ret.length; i++)
      ret[i] = ((Integer) v.elementAt(i)).intValue();
    return ret;
  }
}
