package oracle.xml.parser.v2;

public interface NSResolver
{
}
