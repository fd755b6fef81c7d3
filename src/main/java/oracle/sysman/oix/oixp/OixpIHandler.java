package oracle.sysman.oix.oixp;

public interface OixpIHandler
{
}
