/*
 * Reads and writes a list of patch references, used for SUPERSEDES and SUPERSEDED_BY under a
 * one-off. Each entry is an empty REF_ID element whose REF_ID and UNIQ_ID attributes select a
 * Patch through ObjectPool.getOneOff.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.util.HashSet;
import java.util.Set;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.XMLEvent;

import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.patch.dao.Patch;
import oracle.sysman.oui.patch.util.ObjectPool;
import oracle.sysman.oui.patch.util.PatchUtil;

class PatchIdHandler
{
    static Set<Patch> readPatchList(XMLStreamReader reader) throws XMLStreamException
    {
        // A HashSet, so references that Patch treats as equal appear once, and document order is
        // lost.
        Set<Patch> set = new HashSet<>();
        while (reader.hasNext())
        {
            int eventType = reader.next();
            switch (eventType)
            {
                case XMLEvent.START_ELEMENT:
                    if ("REF_ID".equals(reader.getLocalName()))
                    {
                        String oneOffId = reader.getAttributeValue(null, "REF_ID");
                        String uniqueId = reader.getAttributeValue(null, "UNIQ_ID");
                        Patch patch = ObjectPool.getOneOff(oneOffId, uniqueId);
                        set.add(patch);
                    }
                    break;
                // REF_ID entries are empty elements, so their end tags are skipped; the first
                // other end tag, the list's own, returns the set.
                case XMLEvent.END_ELEMENT:
                    if ("REF_ID".equals(reader.getLocalName()))
                    {

                    }
                    else
                    {
                        return set;
                    }
                    break;
            }
        }
        throw new XMLStreamException("Premature end of file");
    }

    /**
     * listKey names the enclosing element and must match what the caller reads back; the start and
     * end tags are written even for an empty set.
     */
    static void writeXML(XMLStreamWriter writer, Set<Patch> patches, String listKey) throws XMLStreamException
    {
        writer.writeStartElement(listKey);
        for (Patch patch : patches)
        {
            writer.writeCharacters(PatchXML.NEWLINE);
            writer.writeCharacters(PatchXML.SPACE);
            
            writer.writeEmptyElement("REF_ID");
            writer.writeAttribute("REF_ID", patch.getPatchId());

            if(patch.getUniqueId() != null)
            {
            	writer.writeAttribute("UNIQ_ID", patch.getUniqueId());
            }
            // LANGS is written when the patch has languages, but readPatchList does not read it
            // back.
            if(!OiixUtil.isEmpty(patch.getLangs()))
            {
            	writer.writeAttribute("LANGS", PatchUtil.toString(patch.getLangs()));	
            }
        }
        writer.writeCharacters(PatchXML.NEWLINE);
        writer.writeEndElement();
    }

}
