/*
 * Reads and writes the REF_LIST of component references for a one-off. readComps turns each REF's
 * NAME, VER and PATCH_LEVEL attributes into a CompRefId taken from ObjectPool. writeXML emits the
 * same attributes as empty REF elements, each on its own line after a tab.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.XMLEvent;

import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.patch.dao.CompRefId;
import oracle.sysman.oui.patch.util.ObjectPool;

class CompRefHandler
{

    /**
     * Call with the reader on the REF_LIST start tag; the list keeps document order and may be
     * empty.
     */
    static List<CompRefId> readComps(XMLStreamReader reader) throws XMLStreamException
    {
        List<CompRefId> comps = new ArrayList<>();
        while (reader.hasNext())
        {
            int eventType = reader.next();
            switch (eventType)
            {
                case XMLEvent.START_ELEMENT:
                    if ("REF".equals(reader.getLocalName()))
                    {
                        String name = reader.getAttributeValue(null, "NAME");
                        String version = reader.getAttributeValue(null, "VER");
                        String patchLevel = reader.getAttributeValue(null, "PATCH_LEVEL");
                        CompRefId comp = ObjectPool.getCompRef(name, version, patchLevel);
                        comps.add(comp);
                    }
                    break;
                // Each REF is an empty element, so its end tag is skipped; the first other end
                // tag, normally REF_LIST's, ends the list and leaves the reader just past it.
                case XMLEvent.END_ELEMENT:
                    if ("REF".equals(reader.getLocalName()))
                    {

                    }
                    else
                    {
                        return comps;
                    }
                    break;
            }
        }
        throw new XMLStreamException("Premature end of file");
    }
    static void writeXML(XMLStreamWriter writer, List<CompRefId> comps, int homeIndex) throws XMLStreamException
    {
        writer.writeStartElement("REF_LIST");
        for (CompRefId comp : comps)
        {
            writer.writeCharacters(PatchXML.NEWLINE);
            writer.writeCharacters(PatchXML.SPACE);
            writer.writeEmptyElement("REF");

            writer.writeAttribute("NAME", comp.getName());
            // HOME_IDX is written only for a home index of zero or more; PatchesHandler's
            // two-argument writeXML passes -1, and readComps never reads HOME_IDX back.
            if (homeIndex >= 0)
            {
                writer.writeAttribute("HOME_IDX", homeIndex + "");
            }
            writer.writeAttribute("VER", comp.getVersion());
            // PATCH_LEVEL is left out when null or blank, so reading the file back passes a null
            // patch level to ObjectPool.
            if (!OiixUtil.isNullOrBlank(comp.getPatchLevel(), true))
            {
                writer.writeAttribute("PATCH_LEVEL", comp.getPatchLevel());
            }
        }
        writer.writeCharacters(PatchXML.NEWLINE);
        writer.writeEndElement();
    }

}
