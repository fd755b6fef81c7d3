// Part of the stand-in for the outside XML parser: prints a JDK DOM tree as indented XML.
package oracle.xml.parser.v2;

import java.io.PrintWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class XMLPrinter
{
  private XMLPrinter()
  {
  }

  static void print(Node n, PrintWriter out)
  {
    if (n.getNodeType() == Node.DOCUMENT_NODE)
    {
      out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
        print(c, out, "");
    }
    else
      print(n, out, "");
  }

  private static void print(Node n, PrintWriter out, String indent)
  {
    switch (n.getNodeType())
    {
      case Node.ELEMENT_NODE:
        out.print(indent + startTag(n, false));
        if (!n.hasChildNodes())
        {
          out.println("/>");
          return;
        }
        out.print(">");
        if (textOnly(n))
        {
          for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
            printInline(c, out);
        }
        else
        {
          out.println();
          for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
            print(c, out, indent + "   ");
          out.print(indent);
        }
        out.println("</" + n.getNodeName() + ">");
        break;
      case Node.TEXT_NODE:
        if (n.getNodeValue().trim().length() > 0)
          out.println(indent + escape(n.getNodeValue().trim(), false));
        break;
      default:
        out.print(indent);
        printInline(n, out);
        out.println();
    }
  }

  private static boolean textOnly(Node n)
  {
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.ELEMENT_NODE || c.getNodeType() == Node.COMMENT_NODE
          || c.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)
        return false;
    return true;
  }

  private static void printInline(Node n, PrintWriter out)
  {
    switch (n.getNodeType())
    {
      case Node.TEXT_NODE: out.print(escape(n.getNodeValue(), false)); break;
      case Node.CDATA_SECTION_NODE: out.print("<![CDATA[" + n.getNodeValue() + "]]>"); break;
      case Node.COMMENT_NODE: out.print("<!--" + n.getNodeValue() + "-->"); break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        out.print("<?" + n.getNodeName() + " " + n.getNodeValue() + "?>");
        break;
      case Node.ENTITY_REFERENCE_NODE: out.print("&" + n.getNodeName() + ";"); break;
      default: break;
    }
  }

  /** The start tag of an element without its closing bracket, or with it when bClose. */
  static String startTag(Node n, boolean bClose)
  {
    StringBuilder sb = new StringBuilder("<").append(n.getNodeName());
    NamedNodeMap atts = n.getAttributes();
    for (int i = 0; atts != null && i < atts.getLength(); i++)
    {
      Node a = atts.item(i);
      sb.append(' ').append(a.getNodeName()).append("=\"").append(escape(a.getNodeValue(), true)).append('"');
    }
    if (bClose)
      sb.append('>');
    return sb.toString();
  }

  static String escape(String s, boolean bAttr)
  {
    if (s == null)
      return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append(bAttr ? "&quot;" : "\""); break;
        case '\n': sb.append(bAttr ? "&#10;" : "\n"); break;
        case '\r': sb.append(bAttr ? "&#13;" : "\r"); break;
        case '\t': sb.append(bAttr ? "&#9;" : "\t"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
