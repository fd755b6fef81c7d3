package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * The staging state a staged component entry can carry; entries hold it for the stage tools.
 */
public class OiiiStageStateInfo implements Serializable
{
}
