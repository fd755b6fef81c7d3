// Stand-in for the outside XML parser's namespace resolver: maps a prefix of an XPath to its URI.
package oracle.xml.parser.v2;

public interface NSResolver
{
  String resolveNamespacePrefix(String prefix);
}
