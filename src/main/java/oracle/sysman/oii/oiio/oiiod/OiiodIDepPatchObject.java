package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiVersion;

/**
 *	The patches of a component in the component tree: the patch levels it may be brought to.
 */
public interface OiiodIDepPatchObject extends OiiodIDepCompObject
{
    /** The levels, as OiiiVersion, the component's own version first. */
    public Vector getPatchLevels();

    /**
     * When no level has been chosen, this is the component's own version.
     */
    public OiiiVersion getSelectedPatchLevel();

    /**
     * OiiodPatchesNode returns false and changes nothing when level is null or not in
     * getPatchLevels.
     */
    public boolean selectPatchLevel(OiiodIDepEngErrListener errListener, OiiiVersion level);
}
