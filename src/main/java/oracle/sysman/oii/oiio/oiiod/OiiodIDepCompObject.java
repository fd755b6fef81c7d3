package oracle.sysman.oii.oiio.oiiod;

import oracle.sysman.oii.oiii.OiiiVersion;

/**
 *	A component in the component tree, which the user may select.
 */
public interface OiiodIDepCompObject extends OiiodIDepBaseObject
{
    /**
     * Errors and warnings met while selecting go to errListener. The result tells whether the
     * selection took effect.
     */
    public boolean select(OiiodIDepEngErrListener errListener);

    public boolean deselect(OiiodIDepEngErrListener errListener);

    public boolean isSelected();

    public boolean isSelectable();

    public boolean areAllSubCmpsSelected();

    /** 0 new, 1 upgrade, 2 reinstall, 3 later version installed, 5 installed, 6 not installed */
    public int getInstallStatus();

    /**
     * The patches implementation returns null when no patch is installed.
     */
    public OiiiVersion getInstalledVersion();
}
