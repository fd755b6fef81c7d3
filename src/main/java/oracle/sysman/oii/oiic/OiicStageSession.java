package oracle.sysman.oii.oiic;

public class OiicStageSession extends OiicPullSession implements OiicStageTimeSession
{
}
