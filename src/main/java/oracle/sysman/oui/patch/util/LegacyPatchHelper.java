package oracle.sysman.oui.patch.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.glcm.opatch.common.api.install.ComponentInfo;
import oracle.glcm.opatch.common.api.install.PatchInfo;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oui.patch.PatchException;
import oracle.sysman.oui.patch.PatchInventory;
import oracle.sysman.oui.patch.PatchInventoryFactory;
import oracle.sysman.oui.patch.dao.CompRefId;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.dao.Patch;

/**
 * Joins the patch inventory to the inventory's one-off entries: the patch records of a home as
 * the inventory reads them, and the entries for a patch being applied or rolled back.
 */
public class LegacyPatchHelper
{
	/**
	 * The patch inventory of a home (index 0: the central inventory), or null when the location
	 * keeps its one-offs in its component list or has no patch inventory yet.
	 */
	public static PatchInventory getPatchInventory(int homeIndex, OiiiInstallInventory inventory)
	{
		String location = inventory.getHomeLocation(homeIndex);
		// Checked first: a location without the patch model gives null whether or not a file
		// exists.
		if (!PatchUtil.supportsPatchModel(location))
			return null;
		if (homeIndex == 0)
		{
			// The central inventory's file sits directly under ContentsXML; null while it does not
			// exist.
			if (!new java.io.File(PatchUtil.getCentralInvPatchXML(location)).isFile())
				return null;
			return PatchInventoryFactory.getCentralInventory(location);
		}
		if (!PatchUtil.isHomePatchExists(location))
			return null;
		return PatchInventoryFactory.getHomeInventory(location);
	}

	/**
	 * The inventory entry of a patch being applied, built from what the patching tool tells of
	 * it. The patches it supersedes are taken from the home's records when there.
	 */
	public static OiiiInstallOneoffInvEntry getNewOneOff(PatchInfo patchInfo, PatchInventory patchInv) throws PatchException
	{
		// A new object, not taken from ObjectPool.
		OneOff oneOff = new OneOff(patchInfo.getPatchId(), patchInfo.getUniqueId());
		oneOff.setPatchSubType(patchInfo.getPatchSubType());
		oneOff.setPatchLoc(patchInfo.getLocation());
		oneOff.setRollback(patchInfo.isRollbackable());
		oneOff.setDescription(patchInfo.getDescription());
		// The install time is set only when the patching tool gives one.
		if (patchInfo.getInstallTime() != null)
			oneOff.setInstallTime(patchInfo.getInstallTime().getTime());
		// Always the version of the installer now running.
		oneOff.setInstallerVersion(OiicInstVersion.getInstallerVersion().getVerString());
		// The lists are copied, so later changes to patchInfo's collections do not reach the
		// entry.
		if (patchInfo.getBugs() != null)
			oneOff.setBugs(new ArrayList<String>(patchInfo.getBugs()));
		if (patchInfo.getPreReqIds() != null)
			oneOff.setPreReqIds(new ArrayList<String>(patchInfo.getPreReqIds()));
		if (patchInfo.getLangs() != null)
			oneOff.setLangs(new HashSet<Locale>(patchInfo.getLangs()));

		List<CompRefId> comps = new ArrayList<CompRefId>();
		Map<ComponentInfo, ?> infos = patchInfo.getComponents();
		if (infos != null)
			for (ComponentInfo info : infos.keySet())
				comps.add(ObjectPool.getCompRef(info.getName(), info.getVersion(), info.getPatchLevel()));
		oneOff.setComponents(comps);

		Set<Patch> superseded = new HashSet<Patch>();
		if (patchInfo.getSupersededPatches() != null)
		{
			for (String id : patchInfo.getSupersededPatches())
			{
				// Matched by patch id alone, first match. A patch the home has gains a back link
				// to the new one, which changes the home's record. An unknown id gets a new record
				// with no unique id.
				OneOff old = findByPatchId(patchInv, id);
				if (old == null)
					old = new OneOff(id, null);
				else
					old.getSupersededBy().add(oneOff);
				superseded.add(old);
			}
		}
		oneOff.setSuperseds(superseded);
		return new OiiiInstallOneoffInvEntry(oneOff);
	}

	/** The inventory entry of a patch the home has, to be rolled back. */
	public static OiiiInstallOneoffInvEntry getExistingOneOff(PatchInfo patchInfo, PatchInventory patchInv) throws PatchException
	{
		// Tried first with the id and the unique id, then with the one-argument lookup on the
		// unique id; an exception follows when both fail.
		OneOff oneOff = patchInv.getOneOff(patchInfo.getPatchId(), patchInfo.getUniqueId());
		if (oneOff == null)
			oneOff = patchInv.getOneOff(patchInfo.getUniqueId());
		if (oneOff == null)
			throw new PatchException(new IllegalArgumentException("Patch not in the inventory: "
				+ PatchUtil.getCompositKey(patchInfo.getPatchId(), patchInfo.getUniqueId())), null);
		return new OiiiInstallOneoffInvEntry(oneOff);
	}

	private static OneOff findByPatchId(PatchInventory patchInv, String patchId) throws PatchException
	{
		// A null inventory matches nothing.
		if (patchInv == null)
			return null;
		for (OneOff o : patchInv.getOneOffs())
			if (patchId.equals(o.getPatchId()))
				return o;
		return null;
	}
}
