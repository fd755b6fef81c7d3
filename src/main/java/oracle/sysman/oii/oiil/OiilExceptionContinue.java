package oracle.sysman.oii.oiil;

public class OiilExceptionContinue extends OiilExceptionHandler
{
}
