package oracle.sysman.oii.oiic;

/**
 * The nodes a session works on in a cluster: all of them, the remote ones, and the ones being
 * added.
 */
public interface OiicClusterNodeList
{
	public String[] getAllClusterNodes();

	public String[] getAllRemoteNodes();

	public String[] getNewNodes();
}
