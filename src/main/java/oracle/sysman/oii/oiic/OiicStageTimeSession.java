package oracle.sysman.oii.oiic;

public interface OiicStageTimeSession
{
}
