package oracle.sysman.oii.oiig;

/**
 * The request for the handshake, whose reply lists the authentication categories of the server.
 */
public class OiigXmlHandShakeRequest extends OiigXmlRequest
{
   /**
    * Carries no parameters beyond the request code.
    */
   public OiigXmlHandShakeRequest ()
   { super (OiigRequest.RQS_HANDSHAKE); }
} // end class OiigXmlHandShakeRequest
