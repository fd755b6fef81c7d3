package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Locale;
import java.util.Vector;

/**
 *	The languages a component's files are staged for, and the language sets its files name by
 *	index. A set is a BitSet whose bit i stands for the i-th known language; the "all" set, with
 *	every bit of its size set, stands for every language. Set 0 is always the "all" set, so it is
 *	never written out.
 */
public class OiisLangIndexMapping implements Serializable
{
  private Vector m_langs = new Vector();
  private Vector m_langSets = new Vector();
  private Vector m_selLangs;

  public OiisLangIndexMapping()
  {
    // The "all" set is made first, so it always sits at index 0.
    m_langSets.addElement(genLangAllBitSet());
  }

  /** Whether the set is an "all languages" set. */
  public static boolean isLangAllBitSet(BitSet bs)
  {
    return OiisPlatIndexMapping.isPlatAllBitSet(bs);
  }

  public BitSet genLangAllBitSet()
  {
    // At least one bit. BitSet rounds up to whole 64-bit words and size() gives the rounded size,
    // so with 3 languages all 64 bits are set.
    BitSet bs = new BitSet(Math.max(m_langs.size(), 1));
    bs.set(0, bs.size());
    return bs;
  }

  /** Adds the languages not yet known, at the end. */
  public void addLangs(Locale[] langs)
  {
    for (int i = 0; langs != null && i < langs.length; i++)
      if (indexOfLang(langs[i]) == -1)
        m_langs.addElement(langs[i]);
  }

  public Locale[] getLangs()
  {
    Locale[] ret = new Locale[m_langs.size()];
    m_langs.copyInto(ret);
    return ret;
  }

  public int indexOfLang(Locale lang)
  {
    return m_langs.indexOf(lang);
  }

  /** The set of the given languages (Locale); languages not yet known are added. */
  public BitSet genLangsBitSet(Vector langs)
  {
    BitSet bs = new BitSet();
    for (int i = 0; langs != null && i < langs.size(); i++)
    {
      Locale lang = (Locale) langs.elementAt(i);
      // An unknown language takes the next index, so a set can be built before its languages were
      // added.
      if (indexOfLang(lang) == -1)
        m_langs.addElement(lang);
      bs.set(indexOfLang(lang));
    }
    return bs;
  }

  public int indexOfLangBitSet(BitSet bs)
  {
    return OiisPlatIndexMapping.indexOfSet(m_langSets, bs);
  }

  /** The index of the set, adding it when it is not there yet. */
  public int addLangSet(BitSet bs)
  {
    // Equal sets share one index, so each distinct set is stored once.
    int idx = indexOfLangBitSet(bs);
    if (idx == -1)
    {
      m_langSets.addElement(bs);
      idx = m_langSets.size() - 1;
    }
    return idx;
  }

  public BitSet getLangSetForIndex(int idx)
  {
    // An index out of range, including -1 for no set, gives null.
    return (idx >= 0 && idx < m_langSets.size()) ? (BitSet) m_langSets.elementAt(idx) : null;
  }

  public Vector getLangSets()
  {
    return m_langSets;
  }

  /** The languages (Locale) of a set; all known ones for an "all" set. */
  public Vector getLangsForLangSetIndex(int idx)
  {
    BitSet bs = getLangSetForIndex(idx);
    Vector ret = new Vector();
    if (bs == null)
      return ret;
    // An "all" set gives every known language, whatever its bit count.
    if (isLangAllBitSet(bs))
    {
      ret.addAll(m_langs);
      return ret;
    }
    // Bits beyond the known languages are ignored.
    for (int i = bs.nextSetBit(0); i >= 0 && i < m_langs.size(); i = bs.nextSetBit(i + 1))
      ret.addElement(m_langs.elementAt(i));
    return ret;
  }

  /** Indexes of the sets that hold the language. */
  public int[] getRelevantLangSetList(Locale lang)
  {
    int li = indexOfLang(lang);
    Vector v = new Vector();
    for (int i = 0; i < m_langSets.size(); i++)
    {
      BitSet bs = (BitSet) m_langSets.elementAt(i);
      // "All" sets hold every language, even one that is not known (index -1).
      if (bs != null && (isLangAllBitSet(bs) || (li >= 0 && bs.get(li))))
        v.addElement(new Integer(i));
    }
    return OiisPlatIndexMapping.toIntArr(v);
  }

  /**
   * Indexes of the sets that hold any of the languages. With bAllLangs every known language
   * counts; with no languages given, the selected ones do, or all when none were selected.
   */
  public int[] getRelevantLangSetList(Vector langs, boolean bAllLangs)
  {
    // bAllLangs wins over any given list. Without a list, the selected languages are used, and
    // every known language when none were selected.
    if (bAllLangs || (langs == null && m_selLangs == null))
      langs = m_langs;
    else if (langs == null)
      langs = m_selLangs;
    Vector v = new Vector();
    for (int i = 0; i < langs.size(); i++)
    {
      int[] sets = getRelevantLangSetList((Locale) langs.elementAt(i));
      for (int j = 0; j < sets.length; j++)
      {
        Integer o = new Integer(sets[j]);
        // Each index is listed once, in the order first found.
        if (!v.contains(o))
          v.addElement(o);
      }
    }
    return OiisPlatIndexMapping.toIntArr(v);
  }

  /** The languages chosen for the install (Locale). */
  public void setSelectedLanguages(Vector langs)
  {
    m_selLangs = langs;
  }

  public Vector getSelectedLanguages()
  {
    return m_selLangs;
  }

  public void optimizeLangList()
  {
    // Only trims storage, so no index changes.
    m_langs.trimToSize();
    m_langSets.trimToSize();
  }
}
