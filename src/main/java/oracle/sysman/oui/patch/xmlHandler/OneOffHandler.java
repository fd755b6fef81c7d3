/*
 * Converts one ONEOFF element to and from a OneOff patch object. readOneOff first takes the
 * element's attributes through getOneOff, then hands each known child list to its handler. Each
 * handler consumes input up to its own end tag, so the loop here next sees ONEOFF's closing tag.
 * writeXML emits the attributes through addOneOffAttributes, then the children in a fixed order,
 * skipping empty prerequisite and supersede lists. The reader accepts the children in any order
 * and leaves unset any that are missing.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.XMLEvent;

import oracle.glcm.opatch.common.api.PatchSubType;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.util.ObjectPool;
import oracle.sysman.oui.patch.util.PatchUtil;

class OneOffHandler
{

    /**
     * Call with the reader on an ONEOFF start tag, since getOneOff reads its attributes from the
     * current event.
     */
    static OneOff readOneOff(XMLStreamReader reader) throws XMLStreamException
    {
        OneOff oneOff = getOneOff(reader);
        while (reader.hasNext())
        {
            int eventType = reader.next();
            switch (eventType)
            {
                case XMLEvent.START_ELEMENT:
                    String tag = reader.getLocalName();
                    if ("DESC".equals(tag))
                    {
                        oneOff.setDescription(TextHandler.readText(reader));
                    }
                    else if ("REF_LIST".equals(tag))
                    {
                        oneOff.setComponents(CompRefHandler.readComps(reader));
                    }
                    else if ("BUG_LIST".equals(tag))
                    {
                        oneOff.setBugs(TextHandler.readTextList(reader, "BUG"));
                    }
                    else if ("FILE_LIST".equals(tag))
                    {
                        oneOff.setFiles(FileHandler.readFiles(reader));
                    }
                    else if ("PROPERTY_LIST".equals(tag))
                    {
                        oneOff.setProperties(PropertyHandler.readProperties(reader));
                    }
                    else if ("PREREQID_LIST".equals(tag))
                    {
                        oneOff.setPreReqIds(TextHandler.readTextList(reader, "PREREQID"));
                    }
                    else if ("SUPERSEDES".equals(tag))
                    {
                        oneOff.setSuperseds(PatchIdHandler.readPatchList(reader));
                    }
                    else if("SUPERSEDED_BY".equals(tag))
                    {
                    	oneOff.setSupersededBy(PatchIdHandler.readPatchList(reader));
                    }
                    break;
                case XMLEvent.END_ELEMENT:
                    // Returns on ONEOFF's end tag and leaves the reader just past it; child
                    // elements with other names are passed over.
                    if ("ONEOFF".equals(reader.getLocalName()))
                    {
                        return oneOff;
                    }
                    break;
            }
        }
        throw new XMLStreamException("Premature end of file");
    }

    /**
     * Builds the OneOff from ObjectPool by REF_ID and UNIQ_ID, then sets only the optional fields
     * whose attributes are present.
     */
    private static OneOff getOneOff(XMLStreamReader reader)
    {
        String oneOffId = reader.getAttributeValue(null, "REF_ID");
        String uniqueId = reader.getAttributeValue(null, "UNIQ_ID");

        OneOff oneOff = ObjectPool.getOneOff(oneOffId, uniqueId );
         // Only the exact value T sets rollback; F, any other value or a missing attribute leave
         // setRollback uncalled.
         if ("T".equals(reader.getAttributeValue(null, "ROLLBACK")))
         {
             oneOff.setRollback(true);
         }
         oneOff.setPatchLoc(reader.getAttributeValue(null, "XML_INV_LOC"));

         String installTime = reader.getAttributeValue(null, "INSTALL_TIME");
         // The time must match the pattern that addOneOffAttributes writes, with English month
         // names; a blank value is skipped.
         if (!OiixUtil.isNullOrBlank(installTime, true))
            {
                try
                {
                    Date time = new SimpleDateFormat("yyyy.MMM.dd HH:mm:ss zzz", OiixLanguage.ENGLISH).parse(installTime);
                    oneOff.setInstallTime(time);
                }
                catch (ParseException e)
                {
                    // A time that fails to parse is printed to standard error and left unset, so
                    // the next save writes the current time instead.
                    System.err.println("sInstallTime = >" + installTime + "<");
                    e.printStackTrace();
                }
            }
         String ver = reader.getAttributeValue(null, "ACT_INST_VER");
         // Stored only when present; otherwise addOneOffAttributes falls back to the running
         // installer's version on save.
         if(ver != null)
         {
            oneOff.setInstallerVersion(ver);
        	}
         String type = reader.getAttributeValue(null, "TYPE");
         if(!OiixUtil.isNullOrBlank(type, true))
         {
        	 // TYPE is mapped through PatchSubType.fromValue and written back with value().
        	 oneOff.setPatchSubType(PatchSubType.fromValue(type));
         }
         String langs = reader.getAttributeValue(null, "LANGS");
         // LANGS is passed on as read, including null; addOneOffAttributes writes it back only
         // when the list is not empty.
         oneOff.setLangs(PatchUtil.getLangs(langs));
         return oneOff;
    }

    /**
     * homeIndex is passed on to the REF list, where a value of zero or more adds HOME_IDX to each
     * reference.
     */
    static void writeXML(XMLStreamWriter writer, OneOff oneOff, int homeIndex) throws XMLStreamException
    {
        writer.writeCharacters(PatchXML.NEWLINE);
        writer.writeStartElement("ONEOFF");
        addOneOffAttributes(writer, oneOff);

        writer.writeCharacters(PatchXML.NEWLINE);
        writer.writeStartElement("DESC");
        writer.writeCharacters(oneOff.getDescription());
        writer.writeEndElement();

        writer.writeCharacters(PatchXML.NEWLINE);
        CompRefHandler.writeXML(writer, oneOff.getComponents(), homeIndex );
        writer.writeCharacters(PatchXML.NEWLINE);
        TextHandler.writeXML(writer, oneOff.getBugs(), "BUG_LIST","BUG");
        // PREREQID_LIST, SUPERSEDES and SUPERSEDED_BY are written only when not empty, while
        // BUG_LIST, FILE_LIST and PROPERTY_LIST always appear.
        if(!OiixUtil.isEmpty(oneOff.getPreReqIds()))
        {
        	writer.writeCharacters(PatchXML.NEWLINE);
        	TextHandler.writeXML(writer, oneOff.getPreReqIds(), "PREREQID_LIST","PREREQID");	
        }
        writer.writeCharacters(PatchXML.NEWLINE);
        FileHandler.writeXML(writer, oneOff.getFiles());
        writer.writeCharacters(PatchXML.NEWLINE);
        PropertyHandler.writeXML(writer, oneOff.getProperties());
        
        if(!OiixUtil.isEmpty(oneOff.getSuperseds()))
        {
        	writer.writeCharacters(PatchXML.NEWLINE);
        	PatchIdHandler.writeXML(writer, oneOff.getSuperseds(), "SUPERSEDES");
        }
        if(!OiixUtil.isEmpty(oneOff.getSupersededBy()))
        {
        	writer.writeCharacters(PatchXML.NEWLINE);
        	PatchIdHandler.writeXML(writer, oneOff.getSupersededBy(), "SUPERSEDED_BY");
        }
        writer.writeCharacters(PatchXML.NEWLINE);
        writer.writeEndElement();

    }

    /**
     * REF_ID, ROLLBACK, XML_INV_LOC, ACT_INST_VER and INSTALL_TIME are always written; UNIQ_ID,
     * TYPE and LANGS are written only when set.
     */
    private static void addOneOffAttributes(XMLStreamWriter writer, OneOff oneOff) throws XMLStreamException
    {
        writer.writeAttribute("REF_ID", oneOff.getPatchId());
        if(oneOff.getUniqueId() != null)
        {
        	writer.writeAttribute("UNIQ_ID", oneOff.getUniqueId());
        }
        if(oneOff.getPatchSubType() != null)
        {
        	writer.writeAttribute("TYPE", oneOff.getPatchSubType().value());
        }
        if(!OiixUtil.isEmpty(oneOff.getLangs()))
        {
        	writer.writeAttribute("LANGS", PatchUtil.toString(oneOff.getLangs()));
        }
        
        writer.writeAttribute("ROLLBACK", oneOff.isRollback() ? "T" : "F");
        writer.writeAttribute("XML_INV_LOC", oneOff.getPatchLoc());

        String version = oneOff.getInstallerVersion();
        // When no version is recorded, the current installer's version from OiicInstVersion is
        // written, so the version is fixed on the first save.
        if(version == null)
        {
	        OiiiVersion installerVersion = OiicInstVersion.getInstallerVersion();
	        version = installerVersion.toString();
        }
        writer.writeAttribute("ACT_INST_VER", version);

        Date installTime = oneOff.getInstallTime();
        // A OneOff without an install time gets the moment of writing, which then reads back
        // through getOneOff's parser with the same pattern.
        if(installTime == null)
        {
        	 installTime = new Date();
        }

        String time = new SimpleDateFormat("yyyy.MMM.dd HH:mm:ss zzz", OiixLanguage.ENGLISH).format(installTime);
        writer.writeAttribute("INSTALL_TIME", time);
    }

}
