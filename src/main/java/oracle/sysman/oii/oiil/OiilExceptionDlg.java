package oracle.sysman.oii.oiil;

public class OiilExceptionDlg extends OiilExceptionHandler
{
}
