package oracle.sysman.oii.oiis;

public interface OiisValueValidator
{
}
