package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * The components of a home read straight from its comps file, with the one-offs and mini
 * patchsets that go with them, outside any loaded inventory.
 */
public class OiiiDetailedHomeInfo extends OiiiInvHomeInfo
{
    OiiiDetailedHomeInfo(Vector comps)
    {
        // Only code in this package can build one. The superclass always receives 0 first.
        super(0, comps);
    }
}
