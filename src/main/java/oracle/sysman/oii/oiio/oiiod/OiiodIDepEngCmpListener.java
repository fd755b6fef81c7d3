package oracle.sysman.oii.oiio.oiiod;

/**
 *	Told when an object of the dependency engine changes state (1 selection, 2 patches,
 *	8 the component node).
 */
public interface OiiodIDepEngCmpListener
{
    /**
     * OiiodPatchesNode sends 2 after each change of its patch level.
     */
    public void stateChanged(int nMessage);
}
