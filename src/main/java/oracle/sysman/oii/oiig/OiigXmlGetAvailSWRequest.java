package oracle.sysman.oii.oiig;

/**
 * The request for the software the server makes available: the first levels of it, or, with an
 * OiigAvailSoftRequest, the further sets it names beyond those already known.
 */
public class OiigXmlGetAvailSWRequest extends OiigXmlRequest
{
   public OiigXmlGetAvailSWRequest ()
   { super (OiigRequest.RQS_GET_INIT_AVAILABLE_SW); }

   /**
    * Asks for the sets listed in availReq, while the no-argument form asks for the first levels.
    */
   public OiigXmlGetAvailSWRequest (OiigAvailSoftRequest availReq)
   {
      super (OiigRequest.RQS_GET_MORE_AVAILABLE_SW);
      addParameter (availReq);
   }
} // end class OiigXmlGetAvailSWRequest
