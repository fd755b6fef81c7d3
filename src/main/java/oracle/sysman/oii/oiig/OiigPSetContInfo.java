package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;

// The OiigPSetContInfo stores information about the contents of a particular
// patch set. It contains the patch set index and the indices of the other
// patches which the patch set contains.

public class OiigPSetContInfo
   implements OiigSetContent, OixwIXmlWriter
{
   private Vector m_contPatches;
   private long m_index;
   public static final String PSETCONT_TAG = "PSetCont";
   public static final String CPATCHES_TAG = "CPatches";
   private static final String INDEX_ATTR = "Index";

   /**
    * Index is this patch set's own index; the contained patches are kept as Long values in
    * insertion order.
    */
   public OiigPSetContInfo (long index)
   {
      m_index = index; m_contPatches = new Vector ();
   } // end OiigPSetContInfo


   /**
    * Only the Index attribute is read here; the contained patches are added afterwards through
    * addContPatch or setContPatchIDs. A missing Index makes Long.parseLong throw.
    */
   public OiigPSetContInfo (OixpIElement el)
   {
      this (Long.parseLong (el.getAttribValue (INDEX_ATTR)));
   } // end fn OiigPSetContInfo


   public long getIndex ()
   { return m_index; }


   public void addContPatch (long cPatchInd)
   { m_contPatches.addElement (new Long (cPatchInd)); }


   /**
    * Replaces the current contents. A null array leaves the set empty.
    */
   public void setContPatchIDs (long[] cPatchInds)
   {
      int i, numCPatches;
      Long idLong;

      m_contPatches.removeAllElements ();
      numCPatches = (cPatchInds != null)?(cPatchInds.length):(0);
      for (i = 0; i < numCPatches; i++)
      {
         idLong = new Long (cPatchInds[i]);
         m_contPatches.addElement (idLong);
      } // end for i
   } // end fn


   /**
    * Returns a new array on each call, so changing it does not change this object.
    */
   public long[] getContPatchIDs ()
   {
      Long cpatchID;
      int numContPatches, i;
      long[] retIntArr;

      numContPatches = m_contPatches.size ();
      retIntArr = new long [numContPatches];
      for (i = 0; i < numContPatches; i++)
      {
         cpatchID = (Long) m_contPatches.elementAt (i);
         retIntArr[i] = cpatchID.longValue ();
      } // end for i
      return retIntArr;
   } // end fn


   public String toString ()
   {
      return "\n[PSetConts " + m_index + " contains the patches : " +
             m_contPatches + "]";
   } // end fn


   public void writeXmlForm (PrintWriter pw) throws IOException
   {
      long [] cPatchIDs;
      int numCPatches;

      pw.println ("<" + PSETCONT_TAG + " " + INDEX_ATTR + "=\"" + m_index + "\">");
      cPatchIDs = getContPatchIDs ();
      numCPatches = cPatchIDs.length;
      // The CPatches element is left out when the set contains no patches.
      if (numCPatches > 0)
      {
         pw.println ("<" + CPATCHES_TAG + "> " +
                     OiigXmlOps.stringWithNumArr (cPatchIDs) +
                     "</" + CPATCHES_TAG + "> ");
      } // end if numCPatches > 0
      pw.println ("</" + PSETCONT_TAG + ">");
   } // end fn writeXmlForm


} // end class OiigPSetContInfo
