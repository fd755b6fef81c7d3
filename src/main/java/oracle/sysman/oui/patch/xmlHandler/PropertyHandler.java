/*
 * Reads and writes the PROPERTY_LIST of a one-off as java.util.Properties, where each entry is a
 * PROPERTY element with NAME and VAL attributes.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.XMLEvent;

class PropertyHandler
{

    static Properties readProperties(XMLStreamReader reader) throws XMLStreamException
    {
        Properties props = new Properties();
        while (reader.hasNext())
        {
            int eventType = reader.next();
            switch (eventType)
            {
                case XMLEvent.START_ELEMENT:
                    if ("PROPERTY".equals(reader.getLocalName()))
                    {
                        // A repeated NAME keeps the last VAL; a missing NAME or VAL makes
                        // setProperty throw NullPointerException, which escapes this method.
                        props.setProperty(reader.getAttributeValue(null, "NAME"), reader.getAttributeValue(null, "VAL"));
                    }
                    break;
                // PROPERTY elements are empty, so their end tags are skipped, and the first other
                // end tag, PROPERTY_LIST's, returns the properties.
                case XMLEvent.END_ELEMENT:
                    if ("PROPERTY".equals(reader.getLocalName()))
                    {

                    }
                    else
                    {
                        return props;
                    }
                    break;
            }
        }
        throw new XMLStreamException("Premature end of file");
    }
    static void writeXML(XMLStreamWriter writer, Properties props) throws XMLStreamException
    {
        // Null or empty properties give an empty PROPERTY_LIST element, which reads back as an
        // empty Properties.
        if (props == null || props.size() < 1)
        {
            writer.writeEmptyElement("PROPERTY_LIST");
        }
        else
        {
            writer.writeStartElement("PROPERTY_LIST");
            // Entries come in the Properties table's own order, and a key or value that is not a
            // String fails the cast with ClassCastException.
            Set<Map.Entry<Object, Object>> entrySet = props.entrySet();
            for (Map.Entry<Object, Object> entry : entrySet)
            {
                writer.writeCharacters(PatchXML.NEWLINE);
                writer.writeEmptyElement("PROPERTY");
                writer.writeAttribute("NAME", (String) entry.getKey());
                writer.writeAttribute("VAL", (String) entry.getValue());
            }
            writer.writeCharacters(PatchXML.NEWLINE);
            writer.writeEndElement();
        }
    }

}
