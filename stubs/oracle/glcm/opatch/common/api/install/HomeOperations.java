// Stand-in for the patching tool's interface of the operations on one home's patch inventory.
package oracle.glcm.opatch.common.api.install;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.glcm.opatch.common.api.SessionMode;

public interface HomeOperations
{
	boolean isMethodImplemented(String methodName);
	void initialize(SessionMode mode) throws HomeOperationsException;
	String getHomeDir();
	Set<ComponentInfo> getPatchComponentsInOHForApply(Set<ComponentInfo> comps) throws HomeOperationsException;
	Map<String, List<ComponentInfo>> getPatchComponentsInOHForRollback(List<String> uniqueIds) throws HomeOperationsException;
	VersionInfo getVersionInfo();
	void addPatchToInventory(PatchInfo patchInfo) throws HomeOperationsException;
	void removePatchFromInventory(PatchInfo patchInfo) throws HomeOperationsException;
	void saveInventory() throws HomeOperationsException;
	void processPatch(PatchInfo patchInfo) throws HomeOperationsException;
	Set<PatchInfo> getInstalledPatchesFromInventory();
	Map<String, PatchInfo> getInstalledPatchesFromInventory(Set<String> upIds);
	void close();
	boolean isInitialized();
}
