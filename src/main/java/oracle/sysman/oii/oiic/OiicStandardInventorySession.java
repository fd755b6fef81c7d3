package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventoryReadException;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixUtil;

/**
 * A session on the central inventory for the apps that work without the wizard (attach, detach,
 * remove home, cleanup, run config, ...): opens the inventory at an access level, holds the lock
 * that level needs and lets it go at the end.
 *
 * Access levels are those of the install area control: 0 read, 1 read-write, 2 read without
 * locks, 3 write limited to one home.
 */
public class OiicStandardInventorySession
{
	private String m_sAppName;
	private String m_sVersion;
	/**
	 * -1 until openInventory stores the level, which grabLock then reads.
	 */
	private int m_nAccessLevel = -1;
	private OiiiInstallAreaControl m_areaControl = null;

	public OiicStandardInventorySession(String sAppName, String sVersion)
	{
		m_sAppName = sAppName;
		m_sVersion = sVersion;
	}

	public void initSession(int nAccessLevel)
		throws IOException, OiiiInventoryDoesNotExistException, OiitTargetLockNotAvailableException
	{
		initSession(nAccessLevel, null);
	}

	/** Opens the inventory; with access level 3 the writes are limited to the given home. */
	public void initSession(int nAccessLevel, String sOracleHome)
		throws IOException, OiiiInventoryDoesNotExistException, OiitTargetLockNotAvailableException
	{
		openInventory(nAccessLevel, sOracleHome);
		// The inventory must be opened first, since grabLock needs the area control and the access
		// level it sets.
		grabLock();
	}

	/**
	 * Opens the inventory and tries the lock up to nRetries more times, nWaitSecs seconds apart,
	 * while another session holds it.
	 */
	public void initSession(int nAccessLevel, int nRetries, int nWaitSecs)
		throws IOException, OiiiInventoryDoesNotExistException, OiitTargetLockNotAvailableException
	{
		openInventory(nAccessLevel, null);
		// nRetries counts the attempts after the first: with 2 retries the lock is tried up to
		// three times, with two waits in between.
		for (int i = 0; ; i++)
		{
			try
			{
				grabLock();
				return;
			}
			catch (OiitTargetLockNotAvailableException e)
			{
				if (i >= nRetries)
					throw e;
				OiiolTextLogger.appendText(m_sAppName + ": inventory lock not available, retrying");
				try
				{
					// 1000L makes the product a long, so a large nWaitSecs cannot overflow int.
					Thread.sleep(nWaitSecs * 1000L);
				}
				catch (InterruptedException ie)
				{
					// An interrupted wait ends the retries with the lock exception.
					throw e;
				}
			}
		}
	}

	private void openInventory(int nAccessLevel, String sOracleHome)
		throws IOException, OiiiInventoryDoesNotExistException
	{
		OiiolTextLogger.appendText("Starting the inventory session of " + m_sAppName + " " + m_sVersion
			+ " with access level " + nAccessLevel);
		m_nAccessLevel = nAccessLevel;
		// An inventory location the app was given (INVENTORY_LOCATION) wins over the pointer file.
		String sInvLoc = System.getProperty("oracle.installer.inventory_location");
		// A blank property, like an absent one, falls back to the location in the pointer file.
		if (OiixUtil.isNullOrBlank(sInvLoc, true))
			sInvLoc = OiiiInstallAreaControl.getInventoryLocation();
		try
		{
			OiiiInstallAreaControl.initAreaControlWithAccessCheck(nAccessLevel, sInvLoc, sOracleHome);
		}
		catch (OiiiInstallInventoryReadException e)
		{
			// Only the message of the read failure is carried into the IOException.
			throw new IOException(e.getMessage());
		}
		m_areaControl = OiiiInstallAreaControl.getInstallAreaControl();
	}

	private void grabLock() throws IOException, OiitTargetLockNotAvailableException
	{
		// No lock is taken when the inventory is not open or the level needs none, such as read
		// without locks.
		if (m_areaControl == null || !OiiiInstallAreaControl.isLockingRequired(m_nAccessLevel))
			return;
		m_areaControl.grabReaderLock();
		// The reader lock is always taken first; every level other than read also takes the writer
		// lock.
		if (m_nAccessLevel != OiiiInstallAreaControl.ACCESSLEVEL_READ)
			m_areaControl.grabWriterLock();
	}

	public OiiiInstallAreaControl getInstallAreaControl()
	{
		return m_areaControl;
	}

	/** Lets the locks go and drops the area control. */
	public void endSession()
	{
		if (m_areaControl != null)
		{
			// The writer lock is released before the reader lock, the reverse of the order
			// grabLock takes them.
			m_areaControl.releaseWriterLock();
			m_areaControl.releaseReaderLock();
			m_areaControl = null;
		}
		// Runs even when no area control was ever opened.
		OiiiInstallAreaControl.dispose();
	}
}
