// Stand-in for the patching tool's value of one patch as a home's patch inventory records it.
package oracle.glcm.opatch.common.api.install;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.glcm.opatch.common.api.ComponentCheckResult;
import oracle.glcm.opatch.common.api.PatchSubType;

public class PatchInfo
{
	private final String m_sPatchId;
	private final String m_sUniqueId;
	private final PatchSubType m_subType;
	private final Map<ComponentInfo, ComponentCheckResult> m_components;
	private final String m_sLocation;
	private final boolean m_bRollbackable;
	private final List<String> m_bugs;
	private final String m_sDescription;
	private final List<String> m_preReqIds;
	private final List<Locale> m_langs;
	private final List<String> m_supersededPatches;
	private final Calendar m_installTime;

	PatchInfo(String sPatchId, String sUniqueId, PatchSubType subType,
	          Map<ComponentInfo, ComponentCheckResult> components, String sLocation, boolean bRollbackable,
	          List<String> bugs, String sDescription, List<String> preReqIds, List<Locale> langs,
	          List<String> supersededPatches, Calendar installTime)
	{
		m_sPatchId = sPatchId;
		m_sUniqueId = sUniqueId;
		m_subType = subType;
		m_components = components;
		m_sLocation = sLocation;
		m_bRollbackable = bRollbackable;
		m_bugs = bugs;
		m_sDescription = sDescription;
		m_preReqIds = preReqIds;
		m_langs = langs;
		m_supersededPatches = supersededPatches;
		m_installTime = installTime;
	}

	public String getPatchId() { return m_sPatchId; }
	public String getUniqueId() { return m_sUniqueId; }
	public PatchSubType getPatchSubType() { return m_subType; }
	public Map<ComponentInfo, ComponentCheckResult> getComponents() { return m_components; }
	public String getLocation() { return m_sLocation; }
	public boolean isRollbackable() { return m_bRollbackable; }
	public List<String> getBugs() { return m_bugs; }
	public String getDescription() { return m_sDescription; }
	public List<String> getPreReqIds() { return m_preReqIds; }
	public List<Locale> getLangs() { return m_langs; }
	public List<String> getSupersededPatches() { return m_supersededPatches; }
	public Calendar getInstallTime() { return m_installTime; }
}
