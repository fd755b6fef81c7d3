// Stand-in for the prerequisite checker's listener to the progress display, written from this program's calls.
package oracle.sysman.oip.oipc.oipcp;

/**
 * The display tells it when the user accepts or withdraws a warning.
 */
public interface OipcpIProgressUIListener
{
  void onUserVerification(OipcpPrerequisiteCheck check, boolean bVerified);
}
