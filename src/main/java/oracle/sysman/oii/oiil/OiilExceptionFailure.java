package oracle.sysman.oii.oiil;

public class OiilExceptionFailure extends OiilExceptionHandler
{
}
