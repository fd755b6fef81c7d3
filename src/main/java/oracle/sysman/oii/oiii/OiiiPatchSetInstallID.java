package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * Identifies a patchset: a name and a version, valid on every platform.
 */
public class OiiiPatchSetInstallID extends OiiiCompInstallID
{
    static final long serialVersionUID = 6629372611957036144L;

    public OiiiPatchSetInstallID(String name, OiiiVersion version)
    {
        // Comp type 3 marks a patchset. The empty platform list stands for every platform.
        super(name, version, new Vector(), version, 3, 2, 0);
    }
}
