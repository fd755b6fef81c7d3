package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

/**
 *	Told by the dependency engine of errors and warnings met while selecting components.
 */
public interface OiiodIDepEngErrListener
{
    /**
     * Errors are only reported. Unlike processWarning, the caller gets no answer back.
     */
    public void processError(String sMsg, Vector vDetails);

    /** @return 1 to decline what caused the warning, else to go on */
    public int processWarning(String sMsg, Vector vDetails);
}
