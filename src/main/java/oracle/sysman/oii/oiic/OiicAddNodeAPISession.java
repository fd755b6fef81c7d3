package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;

/**
 * An add-node session driven by a program through the API: the clone of the home onto the new
 * nodes, in add-node mode.
 */
public class OiicAddNodeAPISession extends OiicCloneAPISession
{
	public OiicAddNodeAPISession(OiicInstaller installer, boolean silentMode) throws OiifbEndIterateException
	{
		super(installer, silentMode);
	}

	@Override
	public void initSession() throws OiifbEndIterateException
	{
		// Runs after the clone setup, so the session is in add-node mode whatever that setup set.
		super.initSession();
		setSessionMode(OiicInstaller.ADDNODE_SESSION);
	}
}
