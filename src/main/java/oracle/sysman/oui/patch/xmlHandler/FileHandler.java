/*
 * Reads and writes the FILE_LIST of a one-off, where each entry is an OiiiOneoffFile with a parent
 * path and, for a composite file, a child path. Whatever writeXML emits, readFiles accepts.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.util.HashSet;
import java.util.Set;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.XMLEvent;

import oracle.sysman.oii.oiii.OiiiOneoffFile;

class FileHandler
{

    /**
     * Reads each FILE that writeXML emits, up to the end of the FILE_LIST.
     */
    static Set<OiiiOneoffFile> readFiles(XMLStreamReader reader) throws XMLStreamException
    {
        // A HashSet, so entries that OiiiOneoffFile treats as equal collapse into one, and the
        // order of the file is not kept.
        Set<OiiiOneoffFile> files = new HashSet<>();
        while (reader.hasNext())
        {
            int eventType = reader.next();
            switch (eventType)
            {
                case XMLEvent.START_ELEMENT:
                    if ("FILE".equals(reader.getLocalName()))
                    {
                        String parentPath = reader.getAttributeValue(null, "PARENT_PATH");
                        // CHILD_PATH is absent for non-composite files, which gives a null child.
                        String childFile = reader.getAttributeValue(null, "CHILD_PATH");
                        files.add(new OiiiOneoffFile(parentPath, childFile));
                    }
                    break;
                case XMLEvent.END_ELEMENT:
                    // FILE elements are written with separate start and end tags, so only
                    // FILE_LIST's end tag stops the loop, unlike the REF and PROPERTY readers.
                    if ("FILE_LIST".equals(reader.getLocalName()))
                        return files;
                    break;
            }
        }
        throw new XMLStreamException("Premature end of file");
    }
    static void writeXML(XMLStreamWriter writer, Set<OiiiOneoffFile> files) throws XMLStreamException
    {
        // An empty set gives an empty FILE_LIST element, which the reader sees as a start tag
        // followed by an end tag, so it returns an empty set.
        if (files.size() < 1)
        {
            writer.writeEmptyElement("FILE_LIST");
        }
        else
        {
            writer.writeStartElement("FILE_LIST");
            for (OiiiOneoffFile file : files)
            {
                writer.writeCharacters(PatchXML.NEWLINE);
                writer.writeStartElement("FILE");
                writer.writeAttribute("PARENT_PATH", file.getParentPath());
                if (file.isCompositeFile())
                {
                    writer.writeAttribute("CHILD_PATH", file.getChildFile());
                }
                writer.writeCharacters(PatchXML.NEWLINE);
                writer.writeEndElement();
            }
            writer.writeCharacters(PatchXML.NEWLINE);
            writer.writeEndElement();
        }
    }

}
