package oracle.sysman.oii.oiig;

/**
 * The update server refused the logon.
 */
public class OiigLoginFailedException extends Exception
{
   /**
    * Only a message is kept; no underlying cause is chained.
    */
   public OiigLoginFailedException (String msg)
   { super (msg); }
} // end class OiigLoginFailedException
