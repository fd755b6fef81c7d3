package oracle.sysman.oii.oiio.oiiod;

/**
 *	Selects a component of the dependency graph in one of the rules that name it.
 */
public interface OiiodISelector
{
    public boolean select(OiiodIDepEngErrListener errListener);

    public boolean deselect(OiiodIDepEngErrListener errListener);

    /** Adds to oError the rules that keep the component from being deselected. */
    public boolean canDeselect(OiiodDepErrorDetails oError);

    /**
     * Whether this selector can take part in selecting its component.
     */
    public boolean canParticipate();
}
