package oracle.sysman.oii.oiig;

/**
 * A request could not be sent to the update server, or its reply not received.
 */
public class OiigSendRequestFailException extends Exception
{
   /**
    * Only a message is kept; the exception behind the failure is not chained.
    */
   public OiigSendRequestFailException (String msg)
   { super (msg); }
} // end class OiigSendRequestFailException
