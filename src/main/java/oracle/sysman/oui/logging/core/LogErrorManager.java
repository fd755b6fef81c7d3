/*
 * Keeps the standard ErrorManager reporting and also sets a flag on each error, which getErr reads
 * and setErr clears.
 */
package oracle.sysman.oui.logging.core;

import java.util.logging.ErrorManager;

class LogErrorManager extends ErrorManager
{
    private boolean _err;

    public void error (String msg, Exception ex, int code)
    {
        super.error (msg, ex, code);
        this._err = true;
    }

    public boolean getErr ()
    {
        return this._err;
    }

    public void setErr (boolean err)
    {
        this._err = err;
    }
}
