package oracle.sysman.oii.oiig;

/**
 * The update server answered with an error: its result carried a nonzero return code. It is not
 * an OiigException, which stands for a reply that could not be read.
 */
public class OiigRemoteException extends Exception
{
   /**
    * The message is fixed; the server's return code is not kept.
    */
   public OiigRemoteException ()
   { super ("The server reported an error"); }
} // end class OiigRemoteException
