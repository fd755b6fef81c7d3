// Stand-in for the prerequisite checker's run settings, written from this program's calls.
package oracle.sysman.oip.oipc.oipcu;

import java.util.Properties;

/**
 * The properties a progress display is initialized with.
 */
public class OipcuPrereqProps extends Properties
{
}
