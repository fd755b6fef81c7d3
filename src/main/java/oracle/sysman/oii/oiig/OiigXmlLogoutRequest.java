package oracle.sysman.oii.oiig;

/**
 * The request for the logout from the update server.
 */
public class OiigXmlLogoutRequest extends OiigXmlRequest
{
   /**
    * Carries no parameters beyond the request code.
    */
   public OiigXmlLogoutRequest ()
   { super (OiigRequest.RQS_LOGOUT); }
} // end class OiigXmlLogoutRequest
