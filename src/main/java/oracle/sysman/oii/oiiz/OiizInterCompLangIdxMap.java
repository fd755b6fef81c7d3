package oracle.sysman.oii.oiiz;

import java.util.BitSet;

import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;

/**
 * Maps the language sets of one component (the source) to those of another (the mapping
 * component), so that sizes kept per language set of the first can be added to the second. A
 * set of the source that the other lacks is added to the other's mapping. The "all languages"
 * set maps to the other's "all" set.
 */
public class OiizInterCompLangIdxMap
{
	private OiiiStageCompInvEntry m_mappingComp;
	private OiisLangIndexMapping m_target;
	private int[] m_setIdxMap;

	public OiizInterCompLangIdxMap(OiiiStageCompInvEntry source, OiiiStageCompInvEntry mappingComp)
	{
		m_mappingComp = mappingComp;
		m_target = mappingComp.getLangIndexMapping();
		OiisLangIndexMapping src = source.getLangIndexMapping();
		// A source without a language mapping has no sets; every index then maps to 0.
		int nSets = (src == null) ? 0 : src.getLangSets().size();
		m_setIdxMap = new int[nSets];
		for (int i = 0; i < nSets; i++)
		{
			BitSet bs = src.getLangSetForIndex(i);
			// Index 0 of the target is taken as its all-languages set.
			if (OiisLangIndexMapping.isLangAllBitSet(bs))
				m_setIdxMap[i] = 0;
			else
				m_setIdxMap[i] = m_target.addLangSet(m_target.genLangsBitSet(src.getLangsForLangSetIndex(i)));
		}
	}

	public OiiiStageCompInvEntry getMappingComponent()
	{
		return m_mappingComp;
	}

	/** The language sets of the mapping component, those added for the source included. */
	public OiisLangIndexMapping getTargetLangIndexMapping()
	{
		return m_target;
	}

	/** The index in the mapping component of the source's language set nIdx. */
	public int getLangSetIdxMap(int nIdx)
	{
		// An index out of range maps to 0, the all-languages set.
		return (nIdx >= 0 && nIdx < m_setIdxMap.length) ? m_setIdxMap[nIdx] : 0;
	}
}
