package oracle.sysman.oii.oiig;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Vector;

// The OiigRequest is the base of the requests sent to the publisher. It
// holds the request type id and the request parameters.

public abstract class OiigRequest
{
   // Request types.
   public static final String REQUEST_ID = "OSPUB-REQUEST-ID";

   /**
    * The ids are sent as the value of the REQUEST_ID query parameter and must match what the
    * publisher expects. The numbering has gaps, for example there is no 102.
    */
   public static final int RQS_NOT_DEFINED                   = -1;
   public static final int RQS_HANDSHAKE							  = 0;
   public static final int RQS_LOGON                         = 100;
   public static final int RQS_GET_INVENTORIES               = 101;
   public static final int RQS_LOGOUT                        = 103;
   public static final int RQS_GET_PUBLISH_AREA_LOCATION     = 104;
   public static final int RQS_GET_INIT_AVAILABLE_SW         = 105;
   public static final int RQS_GET_MORE_AVAILABLE_SW         = 106;
   public static final int RQS_GET_AVAILABLE_SW_JS           = 107;
   public static final int RQS_GET_UPGRADE_NOTIF             = 108;
   public static final int RQS_GET_NOTIF_CONTS_JS            = 109;


   private int m_id;
   private Vector m_v=null;
   private String m_rqsId=null;

	/**
	 * The id stays RQS_NOT_DEFINED (-1) until a subclass or caller sets it.
	 */
	public OiigRequest(){
      m_id=RQS_NOT_DEFINED;
      m_v=new Vector();
      m_rqsId=URLEncoder.encode(REQUEST_ID);
   } // end constructor OiigRequest



	public int getID(){
      return m_id;
   } // end fn getID



	public void setID(int id){
      m_id=id;
   } // end fn setID



   public int getCount() // This gives the number of parameters in the Vector.
   {
     return m_v.size();
   } // end fn getCount



   public abstract void reinitialize();


   public abstract void addParameter(int i);


   public abstract void addParameter(long i);


   public abstract void addParameter(boolean i);


   public abstract void addParameter(String x);


   public abstract void addParameter(Object o);


   public void setParametersVector(Vector v)
   {
     m_v=v;
   } // end fn setParametersVector



   public Vector getParametersVector() {
      return m_v;
   } // end fn getParametersVector



   public abstract InputStream sendRequest(String dest) throws OiigSendRequestFailException;
   

	/**
	 * Appends the request id to the destination, using "&" when the destination already has a
	 * query part. For example, "x?a=1" becomes "x?a=1&" + encoded name + "=108" for an upgrade
	 * request.
	 */
	public String getQueryString(String dest){
      String qryStr=null;

      if (dest.indexOf("?") == -1)
      {
      	qryStr=dest+"?";
      }
      else
      {
      	qryStr=dest+"&";
      }

      qryStr += m_rqsId+"="+getID();
      return qryStr;
   } // end fn getQueryString

} // end class OiigRequest
