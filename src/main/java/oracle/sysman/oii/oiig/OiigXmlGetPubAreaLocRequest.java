package oracle.sysman.oii.oiig;

/**
 * The request for the URL at which the server stores the subset list file.
 */
public class OiigXmlGetPubAreaLocRequest extends OiigXmlRequest
{
   /**
    * Carries no parameters beyond the request code.
    */
   public OiigXmlGetPubAreaLocRequest ()
   { super (OiigRequest.RQS_GET_PUBLISH_AREA_LOCATION); }
} // end class OiigXmlGetPubAreaLocRequest
