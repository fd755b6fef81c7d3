package oracle.sysman.oii.oiic;

public class OiicAddNodeSummaryInformation extends OiicSummaryInformation
{
}
