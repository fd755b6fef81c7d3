package oracle.sysman.oii.oiig;

/**
 * The logon request: the authentication category, the user name and the password. The reply
 * holds the URL to which the logged-on requests go.
 */
public class OiigXmlLogonRequest extends OiigXmlRequest
{
   public OiigXmlLogonRequest (String category, String userName, String passwd)
   {
      super (OiigRequest.RQS_LOGON);
      // The parameters are added in this order: category, user name, password. Keep that order
      // when changing the request.
      addParameter (category);
      addParameter (userName);
      addParameter (passwd);
   }
} // end class OiigXmlLogonRequest
