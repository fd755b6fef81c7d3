/*
 * Entry point for reading and writing the ONEOFF_LIST element that holds a file's one-off patches;
 * each ONEOFF is handed to OneOffHandler.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.XMLEvent;

import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.patch.dao.OneOff;

public class PatchesHandler
{

    /**
     * Skips everything before the first ONEOFF_LIST start tag; a document without one throws
     * Premature end of file, which PatchXML.load wraps in a PatchException.
     */
    static List<OneOff> readXML(XMLStreamReader reader) throws XMLStreamException
    {
        while (reader.hasNext())
        {
            int eventType = reader.next();
            switch (eventType)
            {
                case XMLEvent.START_ELEMENT:
                    if ("ONEOFF_LIST".equals(reader.getLocalName()))
                    {
                        return readOneOffs(reader);
                    }
                    break;
            }

        }
        throw new XMLStreamException("Premature end of file");
    }

    private static List<OneOff> readOneOffs(XMLStreamReader reader) throws XMLStreamException
    {
        List<OneOff> oneOffs = new ArrayList<>();
        while (reader.hasNext())
        {
            int eventType = reader.next();
            switch (eventType)
            {
                case XMLEvent.START_ELEMENT:
                    if ("ONEOFF".equals(reader.getLocalName()))
                    {
                        oneOffs.add(OneOffHandler.readOneOff(reader));
                    }
                    break;
                // readOneOff already consumes ONEOFF's end tag, so the first end tag seen here is
                // normally ONEOFF_LIST's; an empty ONEOFF_LIST returns an empty list at once.
                case XMLEvent.END_ELEMENT:
                    if ("ONEOFF".equals(reader.getLocalName()))
                    {

                    }
                    else
                    {
                        return oneOffs;
                    }
                    break;
            }
        }
        throw new XMLStreamException("Premature end of file");
    }

    /**
     * Used for whole files: a homeIndex of -1 keeps HOME_IDX off every component reference.
     */
    static void writeXML(XMLStreamWriter writer, List<OneOff> oneOffs) throws XMLStreamException
    {
        writer.writeCharacters(PatchXML.NEWLINE);
        writeXML(writer, oneOffs, -1);

    }

    /**
     * An empty list yields an empty ONEOFF_LIST element; otherwise each one-off follows in list
     * order.
     */
    public static void writeXML(XMLStreamWriter writer, List<OneOff> oneOffs, int homeIndex) throws XMLStreamException
    {
        if (!OiixUtil.isEmpty(oneOffs))
        {
            writer.writeStartElement("ONEOFF_LIST");
            for (OneOff oneOff : oneOffs)
            {
                OneOffHandler.writeXML(writer, oneOff, homeIndex);
            }
            // The closing tag goes on its own line after the last ONEOFF.
            writer.writeCharacters(PatchXML.NEWLINE);
            writer.writeEndElement();
        }
        else
        {
            writer.writeEmptyElement("ONEOFF_LIST");
        }
    }

}
