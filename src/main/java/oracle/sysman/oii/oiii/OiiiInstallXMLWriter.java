/*
 * Writes the XML parts of the installation inventory: the central inventory file listing homes and
 * composite homes, a composite home's own inventory file, a per-home components file and a
 * per-home libraries file, and it saves a home's oneoffs to a patch inventory. Each write method
 * gets the inventory through the install area control, makes sure the target directory exists, and
 * opens a buffered writer in the platform default charset. It then prints the XML directive, the
 * standard header and the elements. Container elements are opened with writeNodesWithoutEndTag,
 * which prints a start tag and the existing children but not the end tag, so every caller must
 * later print the matching closing tag by hand, in nesting order. A single instance is created
 * lazily and returned by getWriter.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.sysman.oui.nioutil.NioFileWrapper;
import oracle.sysman.oui.patch.PatchException;
import oracle.sysman.oui.patch.PatchInventory;
import oracle.sysman.oui.patch.PatchInventoryFactory;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.util.PatchUtil;
import oracle.sysman.oui.patch.xmlHandler.PatchesHandler;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.NodeList;

//A concrete instance of InstallInventoryWriter, used to write XML portions of the inventory.

class OiiiInstallXMLWriter implements OiiiInstallInventoryWriter

{

     //The one and only OiiiInstallXMLWriter:

     private static OiiiInstallXMLWriter m_writer = null;



     //No public construction:

     private OiiiInstallXMLWriter()

     {
     }



     //Get the one true OiiiInstallXMLWriter:

     public static OiiiInstallInventoryWriter getWriter()

     {

          // The instance is created on the first call, and every later call returns that same
          // object.
          if (m_writer == null)

          {

               m_writer = new OiiiInstallXMLWriter();



          }



          return m_writer;



     }



     //Write central inventory when modifications have been made:

     @Override
    public void writeHomes() throws IOException

     {
    	   // lTime stays 0 unless timing is enabled; it is read only under the same PRINT_TIME
    	   // check at the end.
    	   long lTime = 0;

       if (OiixDebug.PRINT_TIME) {
          lTime = System.currentTimeMillis();
       }
          //Get the inventory itself:

          OiiiInstallInventory inventory = getInstallInventory();



          //Get the area control:

          OiiiInstallAreaControl areaControl = OiiiInstallAreaControl.getInstallAreaControl();



          //Find the highest index of a home that is not removed:

          Vector homes = inventory.getAllOUIHomes();

          // Removed homes below the highest active index are still written, while trailing removed
          // ones are dropped. Example: active 0, removed 1, active 2, removed 3 gives 2, so home 1
          // is written and home 3 is skipped. With no active homes the value stays -1, so every
          // removed home with a non-negative index is skipped.
          OiiiOracleHomeInfo oHome = null;
          int highestValidHomeIndex = -1;
          for (int i = 0; i < homes.size(); i++) {
        	  oHome = (OiiiOracleHomeInfo)homes.elementAt(i);
        	  if (!oHome.isRemoved() && oHome.getIndex() > highestValidHomeIndex) {
        		  highestValidHomeIndex = oHome.getIndex();
        	  }
          }

          // Target path of the central inventory file, taken from the area control.
          String sInventoryFileLoc = areaControl.getInventoryFileLoc();



          //Ensure that the directory exists before attempt to create file:

          OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sInventoryFileLoc)));



          //Create the writer:
          BufferedWriter bWriter = Files.newBufferedWriter(NioFileWrapper.getPath(sInventoryFileLoc), Charset.defaultCharset());
          // PrintWriter does not throw on write errors, so failures during the println calls below
          // are not reported as IOException.
          PrintWriter pWriter = new PrintWriter(bWriter);



          //Write the directive:

          pWriter.println(OixsXMLOps.createXMLDirective(true));

          pWriter.println(OixsXMLOps.getStandardHeader());


          // If the inventory supplies a stored INVENTORY element, a deep copy, children included,
          // is opened in its place; otherwise a bare INVENTORY element is used.
          XMLElement elemInv = inventory.getXMLInvUnknownElement();
          if(elemInv == null)
              elemInv = new XMLElement("INVENTORY");
          else
              elemInv = (XMLElement)elemInv.cloneNode(true);

          // The start tag and any stored children are printed, but the element stays open until
          // "</INVENTORY>" is printed near the end.
          writeNodesWithoutEndTag(elemInv, pWriter);

          //<VERSION_INFO>

          XMLElement elemVerInfo = new XMLElement("VERSION_INFO");

          XMLElement elemSavedWith = new XMLElement("SAVED_WITH");

          // SAVED_WITH records the running installer's version, and MINIMUM_VER records the
          // minimum installer version the inventory needs.
          XMLText textSavedWith = new XMLText(OiicInstVersion.getInstallerVersion().getVerString());

          elemVerInfo.appendChild(elemSavedWith);
          elemSavedWith.appendChild(textSavedWith);

          XMLElement elemMinOUIVersion = new XMLElement("MINIMUM_VER");

          XMLText textMinOUIVersion = new XMLText(OiicInstVersion.getInventoryMinInstVersion().getVerString());

          elemVerInfo.appendChild(elemMinOUIVersion);
          elemMinOUIVersion.appendChild(textMinOUIVersion);

          // Unlike the container elements, VERSION_INFO is printed whole, end tag included.
          elemVerInfo.print(pWriter);
          //</VERSION_INFO>

          //<HOME_LIST>
          XMLElement elemHL = inventory.getXMLHLUnknownElement();
          if(elemHL == null)
              elemHL = new XMLElement("HOME_LIST");
          else
              elemHL = (XMLElement)elemHL.cloneNode(true);

          // HOME_LIST is left open so the home entries can be written inside it; it is closed
          // after the loop.
          writeNodesWithoutEndTag(elemHL,pWriter);

          //Write homes that do not belong to a composite home:



          for(int i=0; i<homes.size(); i++)
          {
          	  oHome = (OiiiOracleHomeInfo)homes.elementAt(i);
          	  // This applies the cutoff computed above, so removed homes past the last active
          	  // index are left out of the file.
          	  if (oHome.isRemoved() && oHome.getIndex() > highestValidHomeIndex) {
          		  continue;
          	  }
        	  // Homes that refer to a composite home are not listed here; the overload writes them
        	  // into that composite home's own inventory file.
        	  if (oHome.isRefCompositeHome()) {
          	  	  continue;
          	  }
             OixsXMLizable homeInfo = (OixsXMLizable)homes.elementAt(i);

             homeInfo.writeXML(pWriter);

          }
          pWriter.println("</HOME_LIST>");
          //</HOME_LIST>
          pWriter.println("<COMPOSITEHOME_LIST>");
         //Write composite home list:

        Vector compHomes = inventory.getCompositeHomes();



        // Each composite home is written as an entry here and then gets its own inventory file,
        // written through its composite area control.
        for(int idx=0; idx<compHomes.size(); idx++)
        {

            oHome = (OiiiOracleHomeInfo)compHomes.elementAt(idx);
              if (oHome.isRemoved() && oHome.getIndex() > highestValidHomeIndex) {
          		  continue;
          	  }
              OixsXMLizable homeInfo = (OixsXMLizable)compHomes.elementAt(idx);
              homeInfo.writeXML(pWriter);
              // The composite area control is looked up by the composite home's location and
              // supplies both the target file path and the inventory header data.
              OiiiCompositeAreaControl cac =
              inventory.getCompositeAreaControl( oHome.getLocation() );
              // The full homes vector is passed on; the overload picks out the members whose
              // referenced composite home matches this location.
              writeHomes(cac,homes,oHome.getLocation());

        }

        pWriter.println("</COMPOSITEHOME_LIST>");

         pWriter.println("</INVENTORY>");
         //Now close the file, flush the stream:
         pWriter.close();

         // Closing the PrintWriter already closes the BufferedWriter under it, so this second
         // close has no further effect.
         bWriter.close();



          // The elapsed time is measured from the start of the method, covering the nested
          // composite-home writes as well.
          if (OiixDebug.PRINT_TIME) {
             OiixDebug.printTimeMsg("XML Writer, Writing Homes ",
                       System.currentTimeMillis() - lTime);
          }
     }


     /**
      * Writes the inventory file for one composite home, using the same header layout as the
      * central file. It lists only the homes and composite homes whose referenced composite home
      * equals compositeHome.
      */
     public void writeHomes(OiiiCompositeAreaControl cac, Vector homes,String compositeHome) throws IOException
     {
     	   long lTime = 0;

        if (OiixDebug.PRINT_TIME) {
           lTime = System.currentTimeMillis();
        }
           //Get the inventory itself:

           OiiiInstallInventory inventory = cac.getInstallInventory();



           //Find the highest index of a home that is not removed:

           OiiiOracleHomeInfo oHome = null;
           // The cutoff is recomputed from the homes passed in. In writeHomes() that is the full
           // central list, so it matches the cutoff used there.
           int highestValidHomeIndex = -1;
           for (int i = 0; i < homes.size(); i++) {
         	  oHome = (OiiiOracleHomeInfo)homes.elementAt(i);
         	  if (!oHome.isRemoved() && oHome.getIndex() > highestValidHomeIndex) {
         		  highestValidHomeIndex = oHome.getIndex();
         	  }
           }

           String sInventoryFileLoc = cac.getInventoryFileLoc();



           //Ensure that the directory exists before attempt to create file:

           OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sInventoryFileLoc)));


           // When the system property oracle.installer.attachHome is "true", a failure to open the
           // file makes the method return without writing anything; otherwise the IOException
           // propagates.
           boolean bIsAttachHome = Boolean.getBoolean("oracle.installer.attachHome");
 		   BufferedWriter bWriter = null;
 		   try{
           //Create the writer:
		   bWriter = Files.newBufferedWriter(NioFileWrapper.getPath(sInventoryFileLoc), Charset.defaultCharset());
		   }catch(IOException e) {
			   if(bIsAttachHome)
			   {
				   return;
			   }
			   else
			   {
				   throw e;
			   }
		   }
           // Header, VERSION_INFO and list openings mirror writeHomes(), but the stored elements
           // come from the composite area control's inventory.
           PrintWriter pWriter = new PrintWriter(bWriter);



           //Write the directive:

           pWriter.println(OixsXMLOps.createXMLDirective(true));

           pWriter.println(OixsXMLOps.getStandardHeader());


           XMLElement elemInv = inventory.getXMLInvUnknownElement();
           if(elemInv == null)
               elemInv = new XMLElement("INVENTORY");
           else
               elemInv = (XMLElement)elemInv.cloneNode(true);

           writeNodesWithoutEndTag(elemInv, pWriter);

           //<VERSION_INFO>

           XMLElement elemVerInfo = new XMLElement("VERSION_INFO");

           XMLElement elemSavedWith = new XMLElement("SAVED_WITH");

           XMLText textSavedWith = new XMLText(OiicInstVersion.getInstallerVersion().getVerString());

           elemVerInfo.appendChild(elemSavedWith);
           elemSavedWith.appendChild(textSavedWith);

           XMLElement elemMinOUIVersion = new XMLElement("MINIMUM_VER");

           XMLText textMinOUIVersion = new XMLText(OiicInstVersion.getInventoryMinInstVersion().getVerString());

           elemVerInfo.appendChild(elemMinOUIVersion);
           elemMinOUIVersion.appendChild(textMinOUIVersion);

           elemVerInfo.print(pWriter);
           //</VERSION_INFO>

           //<HOME_LIST>
           XMLElement elemHL = inventory.getXMLHLUnknownElement();
           if(elemHL == null)
               elemHL = new XMLElement("HOME_LIST");
           else
               elemHL = (XMLElement)elemHL.cloneNode(true);

           writeNodesWithoutEndTag(elemHL,pWriter);


           for(int i=0; i<homes.size(); i++)
           {
           	  oHome = (OiiiOracleHomeInfo)homes.elementAt(i);

         	 // Membership is decided by comparing path strings with equalPathStrs, not by object
         	 // identity. Unlike the other loops, no removed-home cutoff is applied here.
         	 if (OiipgFileSystem.equalPathStrs(compositeHome,oHome.getRefCompositeHome())) {
           		  OixsXMLizable homeInfo = (OixsXMLizable)homes.elementAt(i);

           		  homeInfo.writeXML(pWriter);
         	 }

           }
           pWriter.println("</HOME_LIST>");
           //</HOME_LIST>
           pWriter.println("<COMPOSITEHOME_LIST>");
          //Write composite home list:


         for(int idx=0; idx<homes.size(); idx++)
         {

             oHome = (OiiiOracleHomeInfo)homes.elementAt(idx);

             // Only composite homes nested inside this composite home are listed; the removed-home
             // cutoff applies to them as in the central file.
             if (oHome.isCompositeHome()) {

               if (oHome.isRemoved() && oHome.getIndex() > highestValidHomeIndex) {
           		  continue;
           	  }
               if (OiipgFileSystem.equalPathStrs(compositeHome,oHome.getRefCompositeHome())) {

                   OixsXMLizable homeInfo = (OixsXMLizable)homes.elementAt(idx);
                   homeInfo.writeXML(pWriter);
               }

             }

         }

         pWriter.println("</COMPOSITEHOME_LIST>");

          // Closing tags follow the nesting order: COMPOSITEHOME_LIST, then INVENTORY.
          pWriter.println("</INVENTORY>");
          //Now close the file, flush the stream:
          pWriter.close();

          bWriter.close();



           if (OiixDebug.PRINT_TIME) {
              OiixDebug.printTimeMsg("XML Writer, Writing Homes ",
                        System.currentTimeMillis() - lTime);
           }
      }






     //Write comps for target local home:

     @Override
    public void writeComps(int homeIndex) throws IOException

     {
          // Writes the components file for the local home at homeIndex, with top-level components,
          // nested components, oneoffs or patch-model handling, and mini patchsets inside
          // PRD_LIST.
          long lTime = 0;

          if (OiixDebug.PRINT_TIME) {
             lTime = System.currentTimeMillis();
          }

          //Get the inventory itself:

          OiiiInstallInventory inventory = getInstallInventory();



          //Area control is required:

          OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();

          // The file location depends on homeIndex, so each home gets its own components file.
          String sCompsFileLoc  = iac.getXMLCompsFileLoc(homeIndex);



          //Get unknown XML comps info, and comps themselves:

          OiiiInvHomeInfo oihi = inventory.getCompOHListInfo(homeIndex);

          // The vector holds every component entry of the home; the two loops below split it by
          // isTopLevel.
          Vector vComps = oihi.getCompsVect();

          // The table maps element names to stored elements, which are reused as the list openings
          // below.
          Hashtable hTags = oihi.getUnknownCompElementsTable();


          // getElementFromTable never returns null, so a tag missing from the table is opened as
          // an empty element of that name.
          XMLElement elPrdList =  getElementFromTable("PRD_LIST",  hTags);

          XMLElement elTLList =   getElementFromTable("TL_LIST",   hTags);

          XMLElement elCompList =  getElementFromTable("COMP_LIST", hTags);


          //Ensure that the directory exists before attempt to create file:

          OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sCompsFileLoc)));



          // Same attach-home rule as in the composite overload: an unopenable file is skipped
          // silently only when that property is true.
          boolean bIsAttachHome = Boolean.getBoolean("oracle.installer.attachHome");
		  BufferedWriter bWriter = null;
		  try{
          //Create the writer:
		  bWriter = Files.newBufferedWriter(NioFileWrapper.getPath(sCompsFileLoc), Charset.defaultCharset());
		  }catch(IOException e) {
			  if(bIsAttachHome)
			  {
				  return;
			  }
			  else
			  {
				  throw e;
			  }
		  }
          PrintWriter pWriter = new PrintWriter(bWriter);




          //Write the directive:

          pWriter.println(OixsXMLOps.createXMLDirective(true));

          pWriter.println(OixsXMLOps.getStandardHeader());



          //<PRD_LIST>

          writeNodesWithoutEndTag(elPrdList, pWriter);



          //Write top level comps:

          writeNodesWithoutEndTag(elTLList, pWriter);



          // Both passes use this count. Each entry is either top-level or not, so every component
          // is written exactly once.
          int nCount = vComps.size();



          for(int i=0; i<nCount; i++)
          {
        	 // Top-level entries go inside TL_LIST, which is closed before COMP_LIST opens, making
        	 // the two lists siblings within PRD_LIST.
        	 OiiiCompInvEntry invEntry = (OiiiCompInvEntry)vComps.elementAt(i);

              if(invEntry.isTopLevel())
              {
                 OixsXMLizable comp = (OixsXMLizable)vComps.elementAt(i);

                 comp.writeXML(pWriter);

              }

          }



          //</TL_LIST>
          pWriter.println("</TL_LIST>");
          //nested comps


          //<COMP_LIST>
          writeNodesWithoutEndTag(elCompList,pWriter);


          //Write nested comps:

          for(int i=0; i<nCount; i++)
          {
             // The second pass writes the remaining, nested entries into COMP_LIST.
             OiiiCompInvEntry invEntry = (OiiiCompInvEntry)vComps.elementAt(i);

              if(!invEntry.isTopLevel())
              {
                 OixsXMLizable comp = (OixsXMLizable)vComps.elementAt(i);

                 comp.writeXML(pWriter);

              }

          }

          //</COMP_LIST>

          pWriter.println("</COMP_LIST>");

          //Homes without patch model support keep their oneoffs inside the comps file:
          if( ! PatchUtil.supportsPatchModel(inventory.getHomeLocation(homeIndex))) {
          // An empty or missing oneoff list still produces an empty ONEOFF_LIST element pair.
          writeOneoffs(oihi.getOneoffs(), pWriter, homeIndex);
           }
           //<MiniPset>
          inventory.writeMiniPatchsets(homeIndex, pWriter,false);

          //</MiniPset>
          //Now close the file, flush the stream:
          pWriter.println("</PRD_LIST>");
          // PRD_LIST is closed only after the oneoffs and mini patchsets, so both sit inside it.
          pWriter.close();

          bWriter.close();




          if (OiixDebug.PRINT_TIME) {
             OiixDebug.printTimeMsg("XML Writer, Writing Comps for Home "+homeIndex,
                       System.currentTimeMillis() - lTime);
          }

     }
     /**
      * Oneoffs are streamed with a StAX writer layered over the same PrintWriter, so they land
      * between the surrounding println output in order.
      */
     private static void writeOneoffs(List<OneOff> oneOffs, PrintWriter fw, int homeIndex) throws IOException
     {
    	 if(OiixUtil.isEmpty(oneOffs))
    	 {
    		 // An empty list is written as an explicit open and close pair, so the element is
    		 // always present.
    		 fw.println("<ONEOFF_LIST>");
    		 fw.println("</ONEOFF_LIST>");
    		 return;
    	 }
    	 try {
    		 XMLOutputFactory outputFactory = XMLOutputFactory.newFactory();
    		 XMLStreamWriter writer = outputFactory.createXMLStreamWriter(fw);
    		 PatchesHandler.writeXML(writer, oneOffs, homeIndex);
    		 // The trailing newline puts the next println from the caller on a fresh line.
    		 writer.writeCharacters("\n");
    		 writer.flush();
    		 // Closing an XMLStreamWriter does not close the underlying output, so the caller
    		 // keeps writing to fw afterwards.
    		 writer.close();
         } catch (Exception e) {
			// Any failure, including XMLStreamException, is wrapped so that callers only deal with
			// IOException.
			throw new IOException(e);
		}
     }

     /**
      * Save oneoffs to the patch inventory of the central inventory or of the home.
      */
     @Override
    public void writeOneOffs(int homeIndex)
             throws PatchException
     {
    	 //Get the inventory object:
    	 OiiiInstallInventory inventory = getInstallInventory();
    	 // This is the counterpart of the check in writeComps(): homes without patch model support
    	 // keep their oneoffs in the components file, so nothing is saved here.
    	 if( ! PatchUtil.supportsPatchModel(inventory.getHomeLocation(homeIndex))) {
    		 return;
    	 }

    	 PatchInventory patchInv = null;
    	 String path = null;

    	 // Index 0 selects the central patch inventory rooted at the area root; any other index
    	 // selects the inventory at that home's location.
    	 if( homeIndex == 0) {
    		 path = inventory.getAreaControl().getAreaRoot();
    		 patchInv = PatchInventoryFactory.getCentralInventory(path);
    	 }
    	 else {
         	 path = inventory.getHomeLocation(homeIndex);
    		 patchInv = PatchInventoryFactory.getHomeInventory(path);
    	 }

    	 List<OneOff> oneOffs = inventory.getCompOHListInfo(homeIndex).getOneoffs();

    	 //The central inventory is saved only with a non-empty oneoff list, a home inventory always:
    	 if(!OiixUtil.isEmpty(oneOffs) || (homeIndex > 0)) {
    		 // A home inventory is saved even with an empty list, so removing its last oneoff is
    		 // also written out.
    		 patchInv.saveOneOffs(oneOffs);
    	 }
    	 // Called whether or not a save happened, using the same path that selected the inventory.
    	 PatchInventoryFactory.remove(path);
     }


     /**
      * Writes a PATCHSET_UPDATE_LIST for the given home info, opened from its stored element when
      * one exists. A null vector gives an empty list element pair.
      */
     static void writeMiniPatchsets(OiiiInvHomeInfo oihi, PrintWriter pWriter) throws IOException{
    	  //<MiniPset>
          Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
          Hashtable hTags = oihi.getUnknownCompElementsTable();

          XMLElement elMiniPatchsetList=  getElementFromTable("PATCHSET_UPDATE_LIST", hTags);

          if (elMiniPatchsetList == null){
        	  elMiniPatchsetList = new XMLElement("PATCHSET_UPDATE_LIST");
          }

          writeNodesWithoutEndTag(elMiniPatchsetList,pWriter);

          if (vMiniPatchsets != null){

              int nCount = vMiniPatchsets.size();

              for(int i=0; i<nCount; i++) {
            	  OixsXMLizable comp =
                	          (OixsXMLizable)vMiniPatchsets.elementAt(i);
                	          // Each mini patchset entry writes its own XML, end tag included.
                	          comp.writeXML(pWriter);
              }
          }

          pWriter.println("</PATCHSET_UPDATE_LIST>");
          //</MiniPset>
     }

     //Write libs for local home:

     @Override
    public void writeLibs(int homeIndex) throws IOException

     {
          long lTime = 0;

          if (OiixDebug.PRINT_TIME) {
             lTime = System.currentTimeMillis();
          }

          //Get the inventory itself:

          OiiiInstallInventory inventory = getInstallInventory();



          //Need area control:

          OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();

          // Writes the libraries file for the home at homeIndex, grouped into query, dialog and
          // action sections inside LIB_LIST.
          String sLibsFileLoc = iac.getXMLLibsFileLoc(homeIndex);



          //Ensure that the directory exists before attempt to create file:

          OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sLibsFileLoc)));



          //Get libs:

          OiiiLibrariesInfo libsInfo = inventory.getLibsInfo(homeIndex);

          // Same attach-home rule as the other writers: an unopenable file is skipped silently
          // only when that property is true.
          boolean bIsAttachHome = Boolean.getBoolean("oracle.installer.attachHome");
		  BufferedWriter bWriter = null;
		  try{
          //Create the writer:
		  bWriter = Files.newBufferedWriter(NioFileWrapper.getPath(sLibsFileLoc), Charset.defaultCharset());
		  }catch(IOException e) {
			  if(bIsAttachHome)
			  {
				  return;
			  }
			  else
			  {
				  throw e;
			  }
		  }
          PrintWriter pWriter = new PrintWriter(bWriter);




          //Write the directive:

          pWriter.println(OixsXMLOps.createXMLDirective(true));

          pWriter.println(OixsXMLOps.getStandardHeader());



          //Get table of unknown lib elements:

          Hashtable hTags = inventory.getCompOHUnknownLibElementsTable(homeIndex);


          //<LIB_LIST>

          XMLElement elLibList = getElementFromTable("LIB_LIST", hTags);

          XMLElement elActionList = getElementFromTable("ACTION_LIST", hTags);

          XMLElement elDialogList = getElementFromTable("DIALOG_LIST", hTags);

          XMLElement elQueryList = getElementFromTable("QUERY_LIST", hTags);



          // LIB_LIST stays open around all three sections and is closed after the loop.
          writeNodesWithoutEndTag(elLibList, pWriter);


          //Write one list at a time: query, dialog and action libraries:

          int[] libTypes = {1,

                            2,

                            0};

          // libTypes[i] and xmlelements[i] are parallel, so type 1 goes under QUERY_LIST, 2 under
          // DIALOG_LIST and 0 under ACTION_LIST. Reordering one array without the other files
          // libraries under the wrong section.
          XMLElement[] xmlelements = {elQueryList, elDialogList, elActionList};

          // Each section is opened and closed within one iteration, with the end tag taken from
          // the same element, so the sections stay siblings.
          for(int i=0; i<libTypes.length; i++)
          {
               Vector vLibs =  libsInfo.getLibrariesOfType(libTypes[i]);

               writeNodesWithoutEndTag(xmlelements[i], pWriter);

               //Libraries inside:

               for(int j=0; j<vLibs.size(); j++)
               {
                  OixsXMLizable libEntry = (OixsXMLizable)vLibs.elementAt(j);

                  libEntry.writeXML(pWriter);

               }

               //End of section, before start of next section:

               pWriter.println(OixsXMLOps.getEndTag(xmlelements[i]));
          }
          //End of LIB_LIST
          pWriter.println("</LIB_LIST>");


          //Now close the file, flush the stream:
          pWriter.close();

          bWriter.close();




          if (OiixDebug.PRINT_TIME) {
             OiixDebug.printTimeMsg("XML Writer, Writing Libs for Home "+homeIndex,
                       System.currentTimeMillis() - lTime);
          }

     }




     //Does nothing in this writer:

     @Override
    public void writeAll() throws IOException

     {

     }

     //Does nothing in this writer:

     @Override
    public void writeDirty() throws IOException

     {

     }

     //Get the inventory of the install area control:

     private OiiiInstallInventory getInstallInventory()

     {
          // Both the inventory and the area control come from the shared install area control.
          OiiiInstallInventory inventory = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();

          return inventory;
     }



     //Look for element by name. If it's not found, there's a new, empty element substituted:

     private static XMLElement getElementFromTable(String name, Hashtable tagstable)

     {

          //Return new tag:

          if(tagstable == null)  return new XMLElement(name);



          //Element from the HT, might be null in which case return new element:

          XMLElement el = (XMLElement)tagstable.get(name);

          // A missing name yields a new empty element. A found element is returned as the table's
          // own object, not a copy.
          if(el == null)

          {

               //Element not found from HT, return empty tag:

               el = new XMLElement(name);

          }

          // The result is never null, which is why callers pass it straight to
          // writeNodesWithoutEndTag.
          return el;

     }



     //Write nodes for elements, but do not write the end tags, writer must terminate element:

     private static void writeNodesWithoutEndTag(XMLElement element, PrintWriter pWriter) throws IOException

     {

          // The start tag text comes from OixsXMLOps, so it carries the element's attributes.
          String sCurrentTag = OixsXMLOps.getStartTag(element);



          //Write the start tag:

          pWriter.println(sCurrentTag);


          //And now write all children:

          NodeList nl = element.getChildNodes();

          // Each child is printed whole, end tag included. Only the outer element is left open.
          if(nl != null)
          {

               int len = nl.getLength();

               for(int i =0; i<len; i++)
               {
                    // Every child node is cast to XMLElement, so the stored elements are expected
                    // to contain only element children.
                    XMLElement el = (XMLElement)nl.item(i);

                    el.print(pWriter);

               }

          }

     }



}
