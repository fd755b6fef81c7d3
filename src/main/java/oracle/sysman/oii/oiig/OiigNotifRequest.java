/*
 * Builds a notification request from the installed inventory and writes it out as XML.
 * genNotifRequest walks each requested component and, through addCompAndDeps, its dependees
 * recursively. Each distinct name/version pair is stored once in m_depComps, and dependency links
 * are kept as index pairs in m_depRelns. The check-now and notify lists hold only indices into
 * that same component list. writeXmlForm emits the scalar attributes first, then the component,
 * relation and index sections in a fixed order.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

// The OiigNotifRequest holds a notification request in an XML writable
// form. It carries the GUID, e-mail id, host name and platform of the
// requester.
//
// The other fields/tags are the installed components (and the components
// they depend on), the dependency relations between them, and the indices
// of the components to be checked now and to be notified about.

public class OiigNotifRequest
   implements OixwIXmlWriter
{
   /**
    * m_depComps holds OiigDepComp entries whose position must equal the index each was created
    * with, since relations and the index lists refer to components by position. m_depRelns holds
    * OiigDepReln pairs of such positions.
    */
   private Vector m_depComps, m_depRelns;
   /**
    * After genNotifRequest, both vectors hold Long positions into m_depComps, possibly -1 for a
    * component not found in the inventory.
    */
   private Vector m_checkNowComps, m_notifReqComps;
   private boolean m_bDeleteRest;
   private String m_GUID, m_emailId, m_hostName;
   private int m_platform;

   public static final String MAIN_TAG_TYPE = "NotifReq";
   public static final String DEPCOMPS_TAG = "DepComps";
   public static final String DEPRELNS_TAG = "DepRelns";
   public static final String CHECKNOW_COMPS_TAG = "CheckNowComps";
   public static final String NOTIFREQ_COMPS_TAG = "NotifReqComps";
   private static final String GUID_ATTR = "GUID";
   private static final String EMAILID_ATTR = "EmailId";
   private static final String HOSTNAME_ATTR = "HostName";
   private static final String PLATFORM_ATTR = "Platform";
   private static final String DELETEREST_ATTR = "DeleteRest";


   /**
    * All four vectors start empty, so the add methods and genNotifRequest can append without null
    * checks.
    */
   public OiigNotifRequest (String GUID, String emailId, String hostName,
                            int platform, boolean bDeleteRest)
   {
      m_GUID = GUID; m_emailId = emailId; m_hostName = hostName;
      m_platform = platform; m_bDeleteRest = bDeleteRest;
      m_depComps = new Vector (); m_depRelns = new Vector ();
      m_checkNowComps = new Vector ();
      m_notifReqComps = new Vector ();
   } // end fn OiigNotifRequest


   /**
    * Only the attributes are read; the vectors stay empty. A missing or non-numeric Platform makes
    * Integer.parseInt throw NumberFormatException. A DeleteRest that is absent or anything other
    * than "true" in any case gives false.
    */
   public OiigNotifRequest (OixpIElement el)
   {
      this (el.getAttribValue (GUID_ATTR),
            el.getAttribValue (EMAILID_ATTR),
            el.getAttribValue (HOSTNAME_ATTR),
            Integer.parseInt (el.getAttribValue (PLATFORM_ATTR)),
            new Boolean (el.getAttribValue (DELETEREST_ATTR)).booleanValue ());
   } // end fn OiigNotifRequest


   public void setGUID (String GUID) { m_GUID = GUID; }
   public void setEmailId (String emailId) { m_emailId = emailId; }
   public void setHostName (String hostName) { m_hostName = hostName; }
   public void setPlatform (int platform) { m_platform = platform; }
   public void setDeleteRest (boolean bDeleteRest)
   { m_bDeleteRest = bDeleteRest; }
   /**
    * The replacement vector must keep positions aligned with the indices stored in relations,
    * because findDepCompIndex returns a position, not a stored index.
    */
   public void setDepComps (Vector depComps) { m_depComps = depComps; }


   public void addDepComp (OiigDepComp depComp)
   { m_depComps.addElement (depComp); }


   public void setDepRelns (Vector depRelns) { m_depRelns = depRelns; }


   public void addDepReln (OiigDepReln depReln)
   { m_depRelns.addElement (depReln); }


   public void setCheckNowComps (Vector checkNowComps)
   { m_checkNowComps = checkNowComps; }


   public void setNotifReqComps (Vector notifReqComps)
   { m_notifReqComps = notifReqComps; }


   public String getGUID () { return m_GUID; }
   public String getEmailId () { return m_emailId; }
   public String getHostName () { return m_hostName; }
   public int  getPlatform () { return m_platform; }
   public boolean shouldDeleteRest () { return m_bDeleteRest; }
   public Vector getDepComps () { return m_depComps; }
   public Vector getDepRelns () { return m_depRelns; }
   public Vector getCheckNowComps () { return m_checkNowComps; }
   public Vector getNotifReqComps () { return m_notifReqComps; }


   /**
    * Linear scan that returns the first position whose internal name and version both match, or -1
    * if none does or m_depComps is null. For example, with entries [A 1.0, B 2.0], searching B 2.0
    * gives 1 and B 3.0 gives -1.
    */
   public int findDepCompIndex (String intName, OiiiVersion version)
   {
      int i, retVal, numDepComps;
      OiigDepComp depComp;

      retVal = -1; numDepComps = (m_depComps != null)?(m_depComps.size ()):(0);
      for (i = 0; i < numDepComps; i++)
      {
         depComp = (OiigDepComp) m_depComps.elementAt (i);
         if ((depComp.getInternalName ()).equals (intName) &&
             (depComp.getVersion ()).equals (version))
         {
            retVal = i; break;
         }
      } // end for i
      return retVal;
   } // end fn findDepCompIndex


   public String toString ()
   {
      return ("\n[NotifRequest : GUID " + m_GUID +
               ", EmailID " + m_emailId + ", HostName " + m_hostName +
               ", Platform " + m_platform +
               ", Delete rest " + m_bDeleteRest + 
               "\n DepComps " + m_depComps +
               "\n DepRelns " + m_depRelns +
               "\n CheckNowComps " + m_checkNowComps +
               "\n NotifReqComps " + m_notifReqComps +
            "]");
   } // end fn toString


   public void writeXmlForm (PrintWriter pw) throws IOException
   {
      // Null GUID, e-mail id or host name attributes are left out entirely, while Platform and
      // DeleteRest are always written. String values pass through encodeSplChars so quotes and
      // markup characters cannot break the attribute syntax.
      pw.println ("<" + MAIN_TAG_TYPE + " " +
                     ((m_GUID == null)?(""):(GUID_ATTR + "=\"" +
                                 OixwXmlWriterOps.encodeSplChars (m_GUID) + "\" ")) +
                     ((m_emailId == null)?(""):(EMAILID_ATTR + "=\"" +
                                 OixwXmlWriterOps.encodeSplChars (m_emailId) + "\" ")) +
                     ((m_hostName == null)?(""):(HOSTNAME_ATTR + "=\"" +
                                 OixwXmlWriterOps.encodeSplChars (m_hostName) + "\" ")) +
                     PLATFORM_ATTR + "=\"" + m_platform + "\" " +
                     DELETEREST_ATTR + "=\"" + m_bDeleteRest +
                  "\">");
      pw.println ("<" + DEPCOMPS_TAG + "> ");
      OixwXmlWriterOps.writeXmlForm (m_depComps, pw);
      pw.println ("</" + DEPCOMPS_TAG + "> ");
      pw.println ("<" + DEPRELNS_TAG + "> ");
      OixwXmlWriterOps.writeXmlForm (m_depRelns, pw);
      pw.println ("</" + DEPRELNS_TAG + "> ");
      // The index lists are written as inline text between the tags rather than as child elements.
      pw.println ("<" + CHECKNOW_COMPS_TAG + "> " +
                     OiigXmlOps.stringWithNumVect (m_checkNowComps) +
                  "</" + CHECKNOW_COMPS_TAG + "> ");
      pw.println ("<" + NOTIFREQ_COMPS_TAG + "> " +
                     OiigXmlOps.stringWithNumVect (m_notifReqComps) +
                  "</" + NOTIFREQ_COMPS_TAG + "> ");
      pw.println ("</" + MAIN_TAG_TYPE + ">");
   } // end fn writeXmlForm


   /**
    * The platform comes from the running machine, not from a parameter. Check-now components are
    * added before notify components, so shared components get their index from the check-now pass.
    * Example: check-now [A] where A depends on B, and notify [B], gives depComps [A, B], relation
    * 0 to 1, check-now [0] and notify [1].
    */
   public static OiigNotifRequest genNotifRequest (String guid,
                                                   String emailId, String hostName,
                                                   Vector checkNowComps, Vector notifReqComps,
                                                   OiiiInstallInventory instInv,
                                                   boolean bDeleteRest)
   {
      OiigNotifRequest notifReq;
      int i;
      long compInd;
      Vector checkCompIds, notifCompIds;
      OiiiCompIdOhPair cidOh;
      int numCNComps, numNRComps;

      notifReq = new OiigNotifRequest (guid, emailId, hostName,
                                       OiixPlatform.getCurrentPlatform (),
                                       bDeleteRest);
      checkCompIds = new Vector (); notifCompIds = new Vector ();
      numCNComps = (checkNowComps != null)?(checkNowComps.size ()):(0);
      numNRComps = (notifReqComps != null)?(notifReqComps.size ()):(0);

      for (i = 0 ; i < numCNComps; i++)
      {
         cidOh = (OiiiCompIdOhPair) checkNowComps.elementAt (i);
         compInd = notifReq.addCompAndDeps (cidOh, instInv);
         checkCompIds.addElement (new Long (compInd));
      } // end for i
      for (i = 0 ; i < numNRComps; i++)
      {
         cidOh = (OiiiCompIdOhPair) notifReqComps.elementAt (i);
         compInd = notifReq.addCompAndDeps (cidOh, instInv);
         notifCompIds.addElement (new Long (compInd));
      } // end for i
      notifReq.setCheckNowComps (checkCompIds);
      notifReq.setNotifReqComps (notifCompIds);

      return notifReq;
   } // end fn genNotifRequest


   /**
    * Returns the position of the component in m_depComps, adding it and, recursively, its
    * dependees when not already present. Returns -1 when the component is neither present nor in
    * the inventory.
    */
   private long addCompAndDeps (OiiiCompIdOhPair cidOh, OiiiInstallInventory instInv)
   {
      OiiiCompInstallID cid;
      int ohIndex, compInd;
      OiiiInstallCompInvEntry icie;
      Vector ohomes, dependees;
      OiigDepReln depReln;
      long depInd;
      OiiiCompIdOhPair depIdOh;
      int numDeps, i;
      OiigDepComp depComp;
      String ohome;

      cid = cidOh.getCompID ();
      ohIndex = cidOh.getOHIndex ();
      ohome = instInv.getHomeLocation (ohIndex);
      // Home index 0 is recorded under a fixed label instead of the looked-up location. The lookup
      // above still runs for index 0.
      if (ohIndex == 0) ohome = "IndependentProducts";
      compInd = findDepCompIndex (cid.getName (), cid.getVersion ());
      // A component already present only gains another home location. Its dependees are not walked
      // again, which keeps shared dependencies from being duplicated and ends recursion on
      // repeated visits.
      if (compInd != -1)
      {
         depComp = (OiigDepComp) m_depComps.elementAt (compInd);
         depComp.addOHomeLoc (ohome);
      } // end if compInd...
      else
      {
         icie = (OiiiInstallCompInvEntry) ((instInv.getCompInvEntry (cid, ohIndex)));
         if (icie != null)
         {
            // The new index is the current size, so after addDepComp it equals the entry's
            // position, as findDepCompIndex requires.
            compInd = m_depComps.size ();
            ohomes = new Vector (); ohomes.addElement (ohome);
            depComp = new OiigDepComp (cid.getName (), icie.getName (),
                                       icie.getDescription (),
                                       cid.getVersion (),
                                       icie.getCompInstallID ().getCompType (),
                                       icie.isTopLevel (),
                                       ohomes, compInd);
            // The component is added before its dependees are walked, so a dependee that leads
            // back to it finds it by name and version and the recursion stops.
            addDepComp (depComp);
            dependees = icie.getDependees ();
            numDeps = (dependees != null)?(dependees.size ()):(0);
            for (i = 0; i < numDeps; i++)
            {
               depIdOh = (OiiiCompIdOhPair) dependees.elementAt (i);
               depInd = addCompAndDeps (depIdOh, instInv);
               // A dependee missing from the inventory yields -1, and no relation is recorded for
               // it.
               if (depInd != -1) { // the dependee was found in the inventory
                  depReln = new OiigDepReln (compInd, depInd,
                                             depIdOh.getDepType ());
                  addDepReln (depReln);
               }

            } // end for i
         } // end if icie != null
      } // end else [if compInd...]
      // compInd keeps -1 when the component was not present and getCompInvEntry returned null.
      return compInd;
   } // end fn addCompAndDeps


} // end class OiigNotifRequest
