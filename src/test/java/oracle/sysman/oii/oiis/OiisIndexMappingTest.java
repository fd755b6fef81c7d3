/*
 * Tests the three index mappings. The platform mapping shares one index per distinct platform set,
 * with set 0 meaning all platforms, and lists the sets relevant to a platform. The language
 * mapping reserves set 0 as all and narrows the relevant sets by the selected languages. The
 * destination mapping gives each destination string the index of its first insertion.
 */
package oracle.sysman.oii.oiis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

public class OiisIndexMappingTest
{
  /**
   * Platform ids are passed as boxed Integers, the element type genPlatsBitSet is fed with here.
   */
  private static Vector ints(int... vals)
  {
    Vector v = new Vector();
    for (int i = 0; i < vals.length; i++)
      v.addElement(new Integer(vals[i]));
    return v;
  }

  @Test
  public void platformSetsAreSharedAndExpandToTheirPlatforms()
  {
    OiisPlatIndexMapping pim = new OiisPlatIndexMapping();
    // 46 takes index 0 and 912 index 1, so 453 later becomes index 2.
    pim.addPlats(new int[] { 46, 912 });
    // A platform not yet known is added when a set names it.
    BitSet linuxSolaris = pim.genPlatsBitSet(ints(46, 453));
    int idx = pim.addPlatSet(linuxSolaris);
    // The same platforms in another order give the same bit set, so the existing index is
    // returned.
    assertEquals(idx, pim.addPlatSet(pim.genPlatsBitSet(ints(453, 46))));
    assertArrayEquals(new int[] { 46, 453 }, pim.getPlatsForPlatSetIndex(idx));
    assertEquals(2, pim.indexOfPlat(453));

    // Set 0 is the "all" set; any "all" set matches another, whatever its size, and stands for
    // every platform.
    int all = pim.addPlatSet(pim.genPlatAllBitSet());
    assertEquals(0, all);
    // BitSet.size() is the allocated bit count, at least 200, so every one of those bits is set.
    BitSet bigAll = new BitSet(200);
    bigAll.set(0, bigAll.size());
    assertEquals(all, pim.indexOfPlatBitSet(bigAll));
    // The "all" set expands to every known platform in index order: 46, 912, then 453.
    assertArrayEquals(new int[] { 46, 912, 453 }, pim.getPlatsForPlatSetIndex(all));

    // The sets relevant to a platform are those naming it and the "all" set.
    assertArrayEquals(new int[] { all, idx }, pim.getRelevantPlatSetList(46));
    assertArrayEquals(new int[] { all }, pim.getRelevantPlatSetList(912));
    // 610 was never added, yet the "all" set still covers it.
    assertArrayEquals(new int[] { all }, pim.getRelevantPlatSetList(610));
    // 453 appears in the "all" set and in the {46, 453} set, so two sets are returned.
    assertEquals(2, pim.getRelevantPlatSets(ints(453)).size());
  }

  @Test
  public void languageSetZeroIsAllAndSelectionNarrowsTheRelevantSets()
  {
    OiisLangIndexMapping lim = new OiisLangIndexMapping();
    // Set 0 exists before any language is added.
    assertTrue(OiisLangIndexMapping.isLangAllBitSet(lim.getLangSetForIndex(0)));
    lim.addLangs(new Locale[] { Locale.ENGLISH, Locale.FRENCH });
    Vector fr = new Vector(Arrays.asList(new Locale[] { Locale.FRENCH }));
    // The first explicit set gets index 1, because 0 is already the "all" set.
    int frIdx = lim.addLangSet(lim.genLangsBitSet(fr));
    assertEquals(1, frIdx);
    assertEquals(0, lim.addLangSet(lim.genLangAllBitSet()));
    assertEquals(fr, lim.getLangsForLangSetIndex(frIdx));
    assertEquals(2, lim.getLangsForLangSetIndex(0).size());

    // With no languages given, the selected ones count, else all.
    assertArrayEquals(new int[] { 0, 1 }, lim.getRelevantLangSetList(null, false));
    lim.setSelectedLanguages(new Vector(Arrays.asList(new Locale[] { Locale.ENGLISH })));
    // With only English selected, the French-only set drops out.
    assertArrayEquals(new int[] { 0 }, lim.getRelevantLangSetList(null, false));
    // Passing true lists every set despite the selection.
    assertArrayEquals(new int[] { 0, 1 }, lim.getRelevantLangSetList(null, true));
    // Naming French brings back set 1, alongside the "all" set.
    assertArrayEquals(new int[] { 0, 1 }, lim.getRelevantLangSetList(Locale.FRENCH));
  }

  @Test
  public void destinationsKeepTheirFirstIndex()
  {
    OiisDestinationIndexMapping dim = new OiisDestinationIndexMapping();
    // Indexes follow first insertion: a repeated destination gets its original index, not a new
    // one.
    assertEquals(0, dim.addDestination("%ORACLE_HOME%"));
    assertEquals(1, dim.addDestination("%INVENTORY_LOCATION%"));
    assertEquals(0, dim.addDestination("%ORACLE_HOME%"));
    // size is read after commitInserts, once both distinct destinations have been inserted.
    dim.commitInserts();
    assertEquals(2, dim.size());
    assertEquals(1, dim.getDestinationIndex("%INVENTORY_LOCATION%"));
    assertEquals(-1, dim.getDestinationIndex("%ORACLE_BASE%"));
    // An index never assigned yields null rather than an exception.
    assertNull(dim.getDestination(5));
  }
}
