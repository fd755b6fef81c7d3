package oracle.sysman.oix.oixs;

/**
 * Constant text of the installer's XML files.
 */
public class OixsXMLConstants
{
  /** The header comment; argument {0} is the current year. */
  public static final String HEADER_EX =
    "<!-- Copyright (c) 1999, {0,number,#}. All rights reserved. -->";
}
