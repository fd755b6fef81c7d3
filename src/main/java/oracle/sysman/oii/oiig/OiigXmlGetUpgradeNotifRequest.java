package oracle.sysman.oii.oiig;

/**
 * The request that checks for upgrades of, and registers for notifications about, the
 * components of a notification request.
 */
public class OiigXmlGetUpgradeNotifRequest extends OiigXmlRequest
{
   public OiigXmlGetUpgradeNotifRequest (OiigNotifRequest notifReq)
   {
      // notifReq is the only parameter and names the components to check.
      super (OiigRequest.RQS_GET_UPGRADE_NOTIF);
      addParameter (notifReq);
   }
} // end class OiigXmlGetUpgradeNotifRequest
