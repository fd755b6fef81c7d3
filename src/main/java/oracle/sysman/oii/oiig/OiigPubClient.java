package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixx.OixxLoggingInputStream;

/**
 * Talks to the publisher appserver. After logon, requests go to the URL returned by the server;
 * otherwise they go to the publisher URL.
 */
public class OiigPubClient
{
   private String m_encodedURL, m_pubURL;
   public static final String OSPUB_REPLY = "OSPublisher";

   /** creates a new OiigPubClient instance.
     * @param pubURL the url to be used to communicate with the publisher appserver.
     */
   public OiigPubClient (String pubURL)
   { m_pubURL = pubURL; m_encodedURL = m_pubURL; }
   
   /** returns the publisher url.
     * @return the currently controlled URL, typically set when the OiigPubClient was 
     * created.
     */
   public String getPubURL () { return m_pubURL; }


   /** gets the authentication categories supported by the publisher appserver.
     * @param url the url used to communicate with the appserver.
     * @return a set of authentication categories.
     *
     */
   public static Vector getPubURLAuthCats (String url)
   { // Errors during the communication are ignored; an empty vector is
     // returned in that case.
      
      Vector authCats;
      OiigXmlHandShakeRequest request;
      OiigXmlResultReader reader;
      OiigExtAuthCatXmlHandler hnd;

      // Starts as an empty vector, so callers get an empty set when the URL does not start with
      // http (checked case-insensitively) or when communication fails.
      authCats = new Vector ();
      try 
      {
         if (url.toLowerCase ().startsWith ("http"))
         {
            request = new OiigXmlHandShakeRequest (); reader = new OiigXmlResultReader ();
            hnd = new OiigExtAuthCatXmlHandler (); reader.addXmlHandler (hnd);
            sendRequestAndGetReply (request, reader, url);
            authCats = hnd.getAuthCategories ();
         } // end if url...
      } //end try
      catch (NoClassDefFoundError nce) {}
      catch (OiigRemoteException se) {}
      catch (IOException ioe) {}
      return authCats;
   } // end fn getPubURLAuthCats


   /** logs on to the appserver using the requested parameters.
     * @param category the authentication category to be used.
     * @param userName the user name.
     * @param passwd the password for the user name.
     * 
     * @throws IOException if something goes wrong with the interaction with the appserver
     *                     other than a login failure.
     * @throws OiigLoginFailedException if the login operation is not successful.
     */
   public void logon (String category, String userName, String passwd)
      throws IOException, OiigLoginFailedException
   {
      OiigXmlLogonRequest request;
      OiigXmlResultReader reader;
      OiigXmlSimpleResultHandler handler;

      try
      {
         request = new OiigXmlLogonRequest (category, userName, passwd);
         reader = new OiigXmlResultReader ();
         handler = new OiigXmlSimpleResultHandler ();
         reader.addXmlHandler (handler);
         sendRequestAndGetReply (request, reader, m_pubURL);
         // Later instance requests go to the URL the server returned here. A remote error is
         // reported as a login failure, and m_encodedURL is then left unchanged.
         m_encodedURL = handler.getResultString ();
      } // end try
      catch (OiigRemoteException se) 
      { throw new OiigLoginFailedException (se.getMessage ()); }
   } // end fn logon


   /** logs off from the appserver. Resets the URL to be the generic url.
     * @throws IOException if something goes wrong with the interaction with the appserver
     *                     other than a login failure.
     */
   public void logoff () throws IOException
   { // Errors reported by the appserver are ignored.
      OiigXmlLogoutRequest outRqs;
      OiigXmlResultReader reader;
      OiigXmlSimpleResultHandler handler;

      try
      {
         outRqs = new OiigXmlLogoutRequest ();
         reader = new OiigXmlResultReader ();
         handler = new OiigXmlSimpleResultHandler ();
         reader.addXmlHandler (handler);
         // The logout goes to the URL from logon. m_encodedURL is reset only when the call
         // succeeds; if an OiigRemoteException is swallowed, it keeps the logged-on URL.
         sendRequestAndGetReply (outRqs, reader);
         m_encodedURL = m_pubURL;
      } // end try
      catch (OiigRemoteException se) {}
   } // end fn logoff


   /** retrieves the URL at which the publisher will store the subset list file.
     * @return the URL.
     * @throws IOException if something goes wrong with the interaction with the appserver
     *                     other than a login failure.
     * @throws OiigRemoteException if the appserver wants to report an error.
     */
   public String getSubsetStgURL ()
     throws IOException, OiigRemoteException
   {
      OiigXmlGetPubAreaLocRequest locReq;
      OiigXmlResultReader reader;
      OiigXmlSimpleResultHandler handler;

      locReq = new OiigXmlGetPubAreaLocRequest ();
      reader = new OiigXmlResultReader ();
      handler = new OiigXmlSimpleResultHandler ();
      reader.addXmlHandler (handler);
      sendRequestAndGetReply (locReq, reader);
      return handler.getResultString ();   
   } // end fn getSubsetStgURL


   /** retrieves the available software from the appserver, and returns
     * a OiigAvailSoftware structure filled in accordingly.
     * @return a OiigAvailSoftware structure with the retrieved information.
     * @throws IOException if something goes wrong with the interaction with the appserver
     *                     other than a login failure.
     * @throws OiigRemoteException if the appserver wants to report an error.
     */
   public OiigAvailSoftware getAvailSoftware ()
      throws IOException, OiigRemoteException
   {
      OiigXmlGetAvailSWRequest request;
      OiigXmlResultReader reader;
      OiigAvailSoftXmlHandler hnd;

      request = new OiigXmlGetAvailSWRequest (); reader = new OiigXmlResultReader ();
      hnd = new OiigAvailSoftXmlHandler ();
      reader.addXmlHandler ("AvailSoft", hnd);
      sendRequestAndGetReply (request, reader);
      return hnd.getAvailSoftware ();
   } // end fn getAvailSoftware


   /** retrieves the available software from the appserver for the given
     * request, and returns a OiigAvailSoftware structure filled in accordingly.
     * @param availReq the request parameters.
     * @param hnd the handler used to read the reply.
     * @return a OiigAvailSoftware structure with the retrieved information.
     * @throws IOException if something goes wrong with the interaction with the appserver
     *                     other than a login failure.
     * @throws OiigRemoteException if the appserver wants to report an error.
     */
   public OiigAvailSoftware getAvailSoftwareEx (OiigAvailSoftRequest availReq,
                                              OiigAvailSoftXmlHandler hnd)
      throws IOException, OiigRemoteException
   {
      OiigXmlGetAvailSWRequest request;
      OiigXmlResultReader reader;

      request = new OiigXmlGetAvailSWRequest (availReq); reader = new OiigXmlResultReader ();
      reader.addXmlHandler ("AvailSoft", hnd);
      sendRequestAndGetReply (request, reader);
      return hnd.getAvailSoftware ();
   } // end fn getAvailSoftwareEx


   /** sends an upgrade request to the specified appserver url.
     * @param pubURL the pubURL used to send the request.
     * @param notifReq the notification request to be sent.
     * @param lsnr the request status listener to be notified of the reply completion
     *        or of errors. Can be passed as null, in which case it is ignored.
     * @param progCtrl the progress control checked for cancellation. Can be passed as null.
     * @return the result string returned by the appserver.
     * @throws IOException if something goes wrong with the interaction with the appserver
     *                     other than a login failure.
     * @throws OiigRemoteException if the appserver wants to report an error.
     */
   public static String sendUpgradeReq (String pubURL, OiigNotifRequest notifReq,
                                        OiigRequestStatusListener lsnr, OiifbProgressControl progCtrl)
      throws IOException, OiigRemoteException
   {
      OiigXmlGetUpgradeNotifRequest request;
      OiigXmlResultReader reader;
      OiigXmlSimpleResultHandler handler;

      request = new OiigXmlGetUpgradeNotifRequest (notifReq);
      reader = new OiigXmlResultReader ();
      handler = new OiigXmlSimpleResultHandler ();
      reader.addXmlHandler (handler);
      sendRequestAndGetReply (request, reader, pubURL, lsnr, progCtrl);
      return handler.getResultString ();
   } // end fn sendUpgradeReq


   protected void sendRequestAndGetReply (OiigXmlRequest req, OiigXmlResultReader reader)
      throws IOException, OiigRemoteException
   { sendRequestAndGetReply (req, reader, m_encodedURL); }


   private static void sendRequestAndGetReply (OiigXmlRequest req, OiigXmlResultReader reader,
                                               String url)
      throws IOException, OiigRemoteException
   { sendRequestAndGetReply (req, reader, url, null, null); }


   /**
    * All requests go through here. The status listener hears of completion or of OiigException
    * errors, and the progress control can stop the request before the reply is read. OiigException
    * and send failures come back as IOException, while a nonzero return code becomes an
    * OiigRemoteException.
    */
   private static void sendRequestAndGetReply (OiigXmlRequest req, OiigXmlResultReader reader,
                                               String url, OiigRequestStatusListener lsnr,
                                               OiifbProgressControl progCtrl)
      throws IOException, OiigRemoteException
   {
      InputStream in, logStream;
      String filename;

      try
      {
         in = req.sendRequest (url, lsnr, progCtrl);
         // With no reader, the reply stream is not read and nothing is checked.
         if (null == reader) return;
         if (progCtrl != null && !progCtrl.canContinue())
            throw new OiigException ("User cancelled");
         logStream = null;
         // When the LOGSTREAMS system property is true, the reply is copied to a log file while
         // being read.
         if (Boolean.getBoolean ("LOGSTREAMS"))
         {
            filename = OiixPathOps.getNativeForm ("/tmp/replies.log");
            logStream = new OixxLoggingInputStream (filename, "sendRequest of " + req.getClass (), in);
            in = logStream;
         } // end if logging
         reader.readResult (in);
         if (null != lsnr) lsnr.onReplyComplete ();
         if (logStream != null) logStream.close ();
         // The return code is checked only after the whole reply is read and the log stream is
         // closed, so a remote error still leaves a complete log.
         if (reader.getReturnCode () != 0)
            throw new OiigRemoteException ();
      }
      catch (OiigException oige) 
      { 
         if (lsnr != null) lsnr.onErrorDuringReply (oige);
         throw new IOException (oige.getMessage ()); 
      }
      catch (OiigSendRequestFailException oisrfe)
      { throw new IOException (oisrfe.getMessage ()); }
   } // end fn sendRequestAndGetReply


} // end class OiigPubClient
