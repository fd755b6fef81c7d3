package oracle.sysman.oii.oiic;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodVolumeInfo;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * What an install session is about to do, as its summary shows it: the components it installs,
 * reinstalls, upgrades and downgrades, and the disk space each volume needs and has, here and on
 * the remote nodes of the cluster. It is taken when it is made, after the plan is set.
 */
public class OiicSummaryInformation
{
	// install types of a planned component, as the dependency engine gives them
	private static final int NEW_INSTALL = 0;
	private static final int UPGRADE = 1;
	private static final int REINSTALL = 2;
	private static final int DOWNGRADE = 3;
	private static final int PATCHSET_TYPE = 4;

	private List m_install = new ArrayList();
	private List m_reinstall = new ArrayList();
	private List m_upgrade = new ArrayList();
	private List m_downgrade = new ArrayList();

	/** volume -> {required, temporary, required per drive, available} */
	private Map m_volumesLocal = new LinkedHashMap();
	/** volume -> whether it is on a cluster file system */
	private Hashtable m_volumesCFS = new Hashtable();
	private List m_volumeInfos = new ArrayList();
	private String[] m_remoteNodes = new String[0];
	private boolean m_bAllVolsShared = true;

	public OiicSummaryInformation(OiicPullSession session)
	{
		OiiodDepEngine depEngine = session.getDepEngine();
		// Only components among the plan's successful additions are listed, patch sets aside.
		Vector installIEs = session.getSessionPlan().getSuccessfulAdditions(10);

		Vector comps = depEngine.getCompsToInstallAsOhVector();
		// The selected patch sets are added in place to the components to install.
		OiixVectorOps.unionInPlace(comps, depEngine.getSelectedPatchSetsAsOhVector());
		for (int i = 0; i < comps.size(); i++)
		{
			OiiiCompIdOhPair coh = (OiiiCompIdOhPair) comps.elementAt(i);
			OiiiCompInstallID cid = coh.getCompID();
			// patch sets always count; other components only when their interview passed
			if (cid.getCompType() != PATCHSET_TYPE && OiixVectorOps.vectIndexOf(installIEs, cid) == -1)
				continue;
			// Install types other than the four below are left out of every list.
			switch (coh.getCompInstallType())
			{
			case NEW_INSTALL:
				m_install.add(cid);
				break;
			case UPGRADE:
				m_upgrade.add(cid);
				break;
			case REINSTALL:
				m_reinstall.add(cid);
				break;
			case DOWNGRADE:
				m_downgrade.add(cid);
				break;
			default:
				break;
			}
		}

		// In language add-on mode the space is measured for the planned additions only.
		m_volumeInfos = OiicPullSession.isLangAddonMode()
			? depEngine.getLangAddonRequiredSpace(installIEs)
			: depEngine.getRequiredSpace(false);
		for (int i = 0; i < m_volumeInfos.size(); i++)
		{
			OiiodVolumeInfo vol = (OiiodVolumeInfo) m_volumeInfos.get(i);
			long[] details = { vol.getRequiredSpace(), vol.getTempSpace(), vol.getTotalRequiredSpace(true),
				vol.getAvailableSpace() };
			// The LinkedHashMap keeps the volumes in the engine's order. A repeated volume name
			// keeps its first place but the last details.
			m_volumesLocal.put(vol.getVolumeName(), details);
			m_volumesCFS.put(vol.getVolumeName(), Boolean.valueOf(vol.isCFS()));
			// One volume not on a cluster file system clears the flag; with no volumes at all it
			// stays true.
			if (!vol.isCFS())
				m_bAllVolsShared = false;
		}

		// REMOTE_NODES must hold a String[], or this cast fails. When it is unset the list stays
		// empty and displayClusterSpace returns false.
		String[] remoteNodes = (String[]) session.getSessionContext().getVarValue("REMOTE_NODES");
		if (remoteNodes != null)
			m_remoteNodes = remoteNodes;
	}

	public List getComponentsForInstall()
	{
		return m_install;
	}

	public List getComponentsForReinstall()
	{
		return m_reinstall;
	}

	public List getComponentsForUpgrade()
	{
		return m_upgrade;
	}

	public List getComponentsForDowngrade()
	{
		return m_downgrade;
	}

	/** Each volume the install writes to, with {required, temporary, required per drive, available}. */
	public Map getVolumeDetailsLocal()
	{
		return m_volumesLocal;
	}

	/** Space on the remote nodes is shown when the install has remote nodes. */
	public boolean displayClusterSpace()
	{
		return m_remoteNodes.length > 0;
	}

	public boolean allVolsShared()
	{
		return m_bAllVolsShared;
	}

	public String[] getRemoteNodeNames()
	{
		return m_remoteNodes;
	}

	/** Each volume of the install on the node, with {available, required}. */
	public Map getVolumeDetailsRemote(String sNode)
	{
		Map details = new LinkedHashMap();
		for (int i = 0; i < m_volumeInfos.size(); i++)
		{
			OiiodVolumeInfo vol = (OiiodVolumeInfo) m_volumeInfos.get(i);
			// Unlike the local details, the remote ones are queried anew on each call.
			details.put(vol.getVolumeName(),
				new long[] { vol.getAvailableSpace(sNode), vol.getTotalRequiredSpace(false) });
		}
		return details;
	}

	public boolean isVolumeOnCFS(String sVolume)
	{
		Boolean bCFS = (Boolean) m_volumesCFS.get(sVolume);
		// A volume this summary does not know counts as not on a cluster file system.
		return bCFS != null && bCFS.booleanValue();
	}
}
