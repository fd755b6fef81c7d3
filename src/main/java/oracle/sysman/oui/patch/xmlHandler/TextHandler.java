/*
 * Reads and writes a flat list of strings as same-named child elements under one parent, using the
 * StAX streaming reader and writer. readTextList walks the children and hands each matching one to
 * readText, which gathers its text, and writeXML emits the same shape.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import oracle.sysman.oii.oiix.OiixUtil;

class TextHandler
{
    static List<String> readTextList(XMLStreamReader xmlStreamReader, String tagName) throws XMLStreamException {
        List<String> xmlList = new ArrayList<String>();
        while (xmlStreamReader.hasNext()) {
            int event = xmlStreamReader.next();
            switch (event) {
                case XMLStreamConstants.START_ELEMENT:
                    if(tagName.equals(xmlStreamReader.getLocalName())) {
                        xmlList.add(readText(xmlStreamReader));
                    }
                    break;
                case XMLStreamConstants.END_ELEMENT:
                    // Any end tag with a name other than tagName ends the list; this is how the
                    // parent's closing tag stops the loop, since readText has already consumed
                    // each matching child's end tag.
                    if(!tagName.equals(xmlStreamReader.getLocalName())) {
                        return xmlList;
                    }
                    break;
            }
        }
        throw new XMLStreamException("Premature end of file");
    }

    static String readText(XMLStreamReader xmlStreamReader) throws XMLStreamException {
        StringBuilder result = new StringBuilder();
        while (xmlStreamReader.hasNext()) {
            // Text and CDATA pieces are joined in order, so <e>a<![CDATA[b]]></e> yields "ab"; the
            // first end tag met ends the read.
            int event = xmlStreamReader.next();
            switch (event) {
                case XMLStreamConstants.CHARACTERS:
                case XMLStreamConstants.CDATA:
                    result.append(xmlStreamReader.getText());
                    break;
                case XMLStreamConstants.END_ELEMENT:
                    return result.toString();
            }
        }
        throw new XMLStreamException("Premature end of file");
    }

    static void writeXML(XMLStreamWriter writer, List<String> xmlList,
            String rootName, String elementName) throws XMLStreamException {
        // An empty list is written as a self-closing root; for items x and y under root r and
        // element e the output is <r>, newline, tab, <e>x</e><e>y</e>, newline, </r>.
        if(OiixUtil.isEmpty(xmlList)) {
            writer.writeEmptyElement(rootName);
        } else {
            writer.writeStartElement(rootName);
            writer.writeCharacters("\n");
            writer.writeCharacters("\t");
            for(String value : xmlList) {
                writer.writeStartElement(elementName);
                writer.writeCharacters(value);
                writer.writeEndElement();
            }
            writer.writeCharacters("\n");
            writer.writeEndElement();
        }
    }
}
