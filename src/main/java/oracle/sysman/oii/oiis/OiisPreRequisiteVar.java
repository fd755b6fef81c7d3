package oracle.sysman.oii.oiis;

public class OiisPreRequisiteVar extends OiisVariable
{
}
