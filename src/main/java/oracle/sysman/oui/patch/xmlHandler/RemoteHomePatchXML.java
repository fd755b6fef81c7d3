/*
 * Patch record of a home on another cluster node: the constructor copies that home's patch XML
 * into a local scratch file that all reads use, and save does nothing.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.util.List;

import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oui.patch.PatchException;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.util.PatchUtil;

public class RemoteHomePatchXML extends PatchXML
{
    private static final String DOT = ".";

    public RemoteHomePatchXML(String node, String home)
    {
        super(getRemotePatchXML(node, home));
    }

	// The remote patch data is only a local scratch copy; nothing is written back.
	@Override
	public void save(List<OneOff> oneOffs) throws PatchException {}
    
    private static String getRemotePatchXML(String node, String home)
    {
        String src = PatchUtil.getHomePatchXML(home);
        String dest = PatchUtil.getScratchPatchXML();
        // The scratch name adds a dot, the node, a dot and the file name of the home's standard
        // path.
        dest += DOT + node + DOT + OiixPathOps.getFileName(OiixPathOps.getStandardForm(home));
        try
        {
            OiipgClusterOps.transferFileFromNode(node, src, dest);
        }
        catch (OiipgRemoteOpsException e)
        {
            // A failed transfer is only printed; the path is still returned.
            e.printStackTrace();
        }
        return dest;
    }


}
