package oracle.sysman.oii.oiig;

/**
 * An error while reading the reply of the update server.
 */
public class OiigException extends Exception
{
   /**
    * Only a message is kept; no underlying cause is chained.
    */
   public OiigException (String msg)
   { super (msg); }
} // end class OiigException
