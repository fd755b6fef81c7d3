// Stand-in for the patching tool's factory of the values that home operations hand back.
package oracle.glcm.opatch.common.api.install;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.glcm.opatch.common.api.ComponentCheckResult;
import oracle.glcm.opatch.common.api.PatchSubType;

public class HomeOperationsFactory
{
	private static final HomeOperationsFactory s_instance = new HomeOperationsFactory();

	public static HomeOperationsFactory getInstance() { return s_instance; }

	public ComponentInfo getComponentInfo(String sName, String sVersion, String sPatchLevel, int iRefCount)
	{
		return new ComponentInfo(sName, sVersion, sPatchLevel, iRefCount);
	}

	public VersionInfo getVersionInfo(String sVersion, boolean bDeprecated, boolean bSupported)
	{
		return new VersionInfo(sVersion, bDeprecated, bSupported);
	}

	public PatchInfo getPatchInfo(String sPatchId, String sUniqueId, PatchSubType subType,
	                              Map<ComponentInfo, ComponentCheckResult> components, String sLocation,
	                              boolean bRollbackable, List<String> bugs, String sDescription,
	                              List<String> preReqIds, List<Locale> langs, List<String> supersededPatches,
	                              Calendar installTime)
	{
		return new PatchInfo(sPatchId, sUniqueId, subType, components, sLocation, bRollbackable, bugs,
		                     sDescription, preReqIds, langs, supersededPatches, installTime);
	}
}
