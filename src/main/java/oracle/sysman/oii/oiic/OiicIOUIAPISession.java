package oracle.sysman.oii.oiic;

public interface OiicIOUIAPISession
{
}
