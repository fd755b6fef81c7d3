package oracle.sysman.oii.oiix;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 *
 * The OiixPlatform class represents a platform object.
 * It provides useful functions for obtaining information about a platform.<br>
 */

public class OiixPlatform
{
  /* 
   * The unique IDs for each platforms.
   */

// -- Windows Platforms -------------------------------------------------

   /**
    * Indicates that the platform is Windows NT, x86.
    */
   public static final int WINDOWS_NT             = 912;

   private static final String WINDOWS_NT_COMMON_NAME    = "NT_X86";
   private static final String WINDOWS_NT_DIRECTORY_NAME = "win32";
   private static final String WINDOWS_NT_OS_NAME        = "Windows NT";
   private static final String WINDOWS_NT_OS_ARCH        = "x86";
   private static final String WINDOWS_NT_OS_VER         = "4.0";

   /**
    * Indicates that the platform is generic windows
    */
   private static final String WINDOWS_GENERIC_OS_NAME        = "Windows";

   /**
    * Indicates that the platform is Windows 64-bit, Intel Itanium Processor.
    */
   public static final int WINDOWS_64     = 208;

   private static final String WINDOWS_64_COMMON_NAME    = "NT_IA64";
   private static final String WINDOWS_64_DIRECTORY_NAME = "win64";
   private static final String WINDOWS_64_OS_NAME        = "Windows 64-bit";
   private static final String WINDOWS_64_OS_ARCH        = "ia64";
   private static final String WINDOWS_64_OS_VER         = "5.1";

   /**
    * Indicates that the platform is Windows 64-bit, x64 (AMD64).
    */
   public static final int WINDOWS_AMD64     = 233;

   private static final String WINDOWS_AMD64_COMMON_NAME    = "NT_AMD64";
   private static final String WINDOWS_AMD64_DIRECTORY_NAME = "win64";
   private static final String WINDOWS_AMD64_OS_NAME        = "Windows 64-bit";
   private static final String WINDOWS_AMD64_OS_ARCH        = "amd64";
   private static final String WINDOWS_AMD64_OS_VER         = "5.2";

   private static final String WINDOWS_2000_OS_NAME        = "Windows 2000";
   private static final String WINDOWS_XP_64_OS_NAME        = "Windows XP";
   private static final String WINDOWS_VISTA_OS_NAME        = "Windows Vista";
   private static final String WINDOWS_XP_64_DATA_MODEL = "64";


   /**
    * Indicates that the platform is Windows 95.
    */
   public static final int WINDOWS_95             = 615;

   private static final String WINDOWS_95_COMMON_NAME    = "W95";
   private static final String WINDOWS_95_DIRECTORY_NAME = "win32";
   private static final String WINDOWS_95_OS_NAME        = "Windows 95";
   private static final String WINDOWS_95_OS_ARCH        = "x86";
   private static final String WINDOWS_95_OS_VER         = "4.0";

   private static final String WINDOWS_ME_OS_NAME        = "Windows Me";


   private static final String WINDOWS_2003_OS_NAME        = "Windows 2003";
   private static final String WINDOWS_2003_SERVER_OS_NAME        = "Windows Server 2003";

   /**
    * Indicates that the platform is Windows 98.
    */
   public static final int WINDOWS_98             = 50;

   private static final String WINDOWS_98_COMMON_NAME    = "W98";
   private static final String WINDOWS_98_DIRECTORY_NAME = "win32";
   private static final String WINDOWS_98_OS_NAME        = "Windows 98";
   private static final String WINDOWS_98_OS_ARCH        = "x86";
   private static final String WINDOWS_98_OS_VER         = "4.1";

// -- LINUX Platform ----------------------------------------------------

   /**
    * Indicates that the platform is Linux.
    */
   public static final int LINUX                  = 46;

   private static final String LINUX_COMMON_NAME         = "Linux";
   private static final String LINUX_DIRECTORY_NAME      = "linux";
   private static final String LINUX_OS_NAME             = "Linux";
   private static final String LINUX_OS_ARCH             = "x86";

   private static final String LINUX_OS_ARCH64           = "amd64";
   private static final String LINUX_DIRECTORY_NAME_64   = "linux64";

   /**
    * Indicates that the platform is Linux for x86_64 (AMD64).
    */
   public static final int LINUX_AMD64            = 226;

   private static final String LINUX_AMD64_COMMON_NAME   = "Linux_AMD64";
   private static final String LINUX_AMD64_DIRECTORY_NAME = "linux_x64";
   private static final String LINUX_AMD64_OS_NAME       = "Linux";
   private static final String LINUX_AMD64_OS_ARCH       = "amd64";

   /**
    * Indicates that the platform is Linux for S390.
    */
   public static final int LINUX_S390            = 211;

   private static final String LINUX_S390_COMMON_NAME   = "Linux_S390";
   private static final String LINUX_S390_DIRECTORY_NAME = "linuxS390";
   private static final String LINUX_S390_OS_NAME       = "Linux";
   private static final String LINUX_S390_OS_ARCH       = "s390";

   /**
    * Indicates that the platform is Linux for AARCH64.
    */
   public static final int LINUX_AARCH = 541;

   private static final String LINUX_AARCH_COMMON_NAME   = "Linux_AARCH";
   private static final String LINUX_AARCH_DIRECTORY_NAME = "aarch64";
   private static final String LINUX_AARCH_OS_NAME       = "Linux";
   private static final String LINUX_AARCH_OS_ARCH       = "aarch64";

   /**
    * Indicates that the platform is Linux for PPC.
    */
   public static final int LINUX_PPC              = 227;

   private static final String LINUX_PPC_COMMON_NAME     = "Linux_PPC";
   private static final String LINUX_PPC_DIRECTORY_NAME  = "linuxppc64";
   private static final String LINUX_PPC_OS_NAME         = "Linux";
   private static final String LINUX_PPC_OS_ARCH         = "ppc";

   private static final String LINUX_PPC_OS_ARCH64      = "ppc64";

   /**
    * Indicates that the platform is Linux for PPC64 (LOP).
    */
   public static final int LINUX_LOP              = 249;

   private static final String LINUX_LOP_COMMON_NAME     = "Linux_LOP";
   private static final String LINUX_LOP_DIRECTORY_NAME  = "linux_ppc64";
   private static final String LINUX_LOP_OS_NAME         = "Linux";
   private static final String LINUX_LOP_OS_ARCH         = "ppc64";

   /**
    * Indicates that the platform is Linux for SPARC64.
    */
   public static final int LINUX_SPARC64          = 525;

   private static final String LINUX_SPARC64_COMMON_NAME     = "Linux_SPARC64";
   private static final String LINUX_SPARC64_DIRECTORY_NAME  = "linuxS64";
   private static final String LINUX_SPARC64_OS_NAME         = "Linux";
   private static final String LINUX_SPARC64_OS_ARCH         = "sparcv9";

// -- HP Platforms ------------------------------------------------------

   /**
    * Indicates that the platform is HP IA64.
    */
   public static final int HP_IA64                = 197;

   private static final String HP_IA64_COMMON_NAME       = "HP_IA64";
   private static final String HP_IA64_DIRECTORY_NAME    = "hpia64";
   private static final String HP_IA64_OS_NAME           = "HP-UX";
   private static final String HP_IA64_OS_ARCH           = "IA64W";

   private static final String HP_IA64_OS_ARCH_OLD       = "IA64";
   private static final String HP_IA64_OS_ARCH64         = "IA64N";

// -- MacOSX Platform ---------------------------------------------------
   
   /**
    * Indicates that the platform is MacOSX.
    */
   public static final int MACOSX                = 421;

   private static final String MAC_COMMON_NAME   = "MACOSX";       
   private static final String MAC_DIRECTORY_NAME = "mac_osx";
   private static final String MAC_OS_NAME       = "Mac OS X";
   private static final String MAC_OS_ARCH       = "ppc";

// -- Linux IA64 Platform -----------------------------------------------

   /**
    * Indicates that the platform is Linux IA64
    */
   public static final int LINUX_IA64                      = 110;

   private static final String LINUX_IA64_COMMON_NAME    = "Linux_IA64";
   private static final String LINUX_IA64_DIRECTORY_NAME = "ia64";
   private static final String LINUX_IA64_OS_NAME        = "Linux";
   private static final String LINUX_IA64_OS_ARCH        = "ia64";

// -- Linux Itanium Platform --------------------------------------------

   /**
    * Indicates that the platform is Linux Itanium
    */
   public static final int LINUX_ITANIUM =                 214;

   private static final String LINUX_ITANIUM_COMMON_NAME =   "Linux_Itanium";
   private static final String LINUX_ITANIUM_DIRECTORY_NAME = "linux_ia64";
   private static final String LINUX_ITANIUM_OS_NAME =        "Linux";
   private static final String LINUX_ITANIUM_OS_ARCH =        "ia64";

// -- Solaris Platforms -------------------------------------------------

   /**
    * Indicates that the platform is Solaris.
    */
   public static final int SOLARIS                = 453;

   private static final String SOLARIS_COMMON_NAME       = "Solaris";
   private static final String SOLARIS_DIRECTORY_NAME    = "solaris";
   private static final String SOLARIS_OS_NAME           = "Solaris";
   private static final String SUNOS_OS_NAME             = "SunOS";
   private static final String SOLARIS_OS_ARCH           = "sparc";

   private static final String SOLARIS_OS_ARCH64         = "sparcv9";

   /**
    * Indicates that the platform is Solaris for SPARC64.
    */
   public static final int SOLARIS_SPARC64        = 23;

   private static final String SOLARIS_SPARC64_COMMON_NAME   = "Solaris_SPARC64";
   private static final String SOLARIS_SPARC64_DIRECTORY_NAME = "solaris_sparc64";
   private static final String SOLARIS_SPARC64_OS_NAME       = "Solaris";
   private static final String SUNOS_SPARC64_OS_NAME         = "SunOS";
   private static final String SOLARIS_SPARC64_OS_ARCH       = "sparcv9";

// -- DEC Platforms -----------------------------------------------------

   /**
    * Indicates that the platform is Digital Alpha NT.
    */
   public static final int DEC_ALPHA_NT           = 601;

   private static final String DEC_ALPHA_NT_COMMON_NAME   = "NT_Alpha";
   private static final String DEC_ALPHA_NT_DIRECTORY_NAME = "win32_alpha";
   private static final String DEC_ALPHA_NT_OS_NAME      = "Windows NT";
   private static final String DEC_ALPHA_NT_OS_ARCH      = "Alpha";

// -- Intel Solaris Platform --------------------------------------------

   /**
    * Indicates that the platform is Intel Solaris.
    */
   public static final int SOLARIS_INTEL          = 173;

   private static final String SOLARIS_INTEL_COMMON_NAME = "Intel_Solaris";
   private static final String SOLARIS_INTEL_DIRECTORY_NAME = "intelsolaris";
   private static final String SOLARIS_INTEL_OS_NAME     = "Solaris";
   private static final String SOLARIS_INTEL_OS_ARCH     = "x86";

   private static final String SOLARIS_INTEL_OS_ARCH64   = "amd64";


// -- Siemens Nixdorf Platform ------------------------------------------

   /**
    * Indicates that the platform is Siemens Nixdorf.
    */
   public static final int SIEMENS_NIXDORF        = 467;

   private static final String SIEMENS_NIXDORF_COMMON_NAME = "SINIX_Y";
   private static final String SIEMENS_NIXDORF_DIRECTORY_NAME = "SINIX_Y";
   private static final String SIEMENS_NIXDORF_OS_NAME     = "SINIX-Y";
   private static final String SIEMENS_NIXDORF_OS_ARCH     = "mips";

// -- Siemens Pyramid Platform ------------------------------------------

   /**
    * Indicates that the platform is Siemens Pyramid.
    */
   public static final int SIEMENS_PYRAMID        = 295;

   private static final String SIEMENS_PYRAMID_COMMON_NAME = "ReliantUNIX_M";
   private static final String SIEMENS_PYRAMID_DIRECTORY_NAME = "ReliantUNIX_M";
   private static final String SIEMENS_PYRAMID_OS_NAME     = "ReliantUNIX-M";
   private static final String SIEMENS_PYRAMID_OS_ARCH     = "mips";

// -- DEC Platforms -----------------------------------------------------

   /**
    * Indicates that the platform is Digital UNIX.
    */
   public static final int DIGITAL_UNIX           = 87;

   private static final String DIGITAL_UNIX_COMMON_NAME  = "UNIX_Alpha";
   private static final String DIGITAL_UNIX_DIRECTORY_NAME = "decunix";
   private static final String DIGITAL_UNIX_OS_NAME      = "OSF1";
   private static final String DIGITAL_UNIX_OS_ARCH      = "alpha";

// -- IBM Platforms -----------------------------------------------------

   /**
    * Indicates that the platform is IBM AIX.
    */
   public static final int AIX                    = 610;

   private static final String AIX_COMMON_NAME           = "IBM_AIX";
   private static final String AIX_DIRECTORY_NAME        = "aix";
   private static final String AIX_OS_NAME               = "AIX";

   /**
    * Indicates that the platform is IBM AIX for PPC 64.
    */
   public static final int AIX_PPC64      = 212;

   private static final String AIX_PPC64_COMMON_NAME  = "IBM_AIXPPC64";
   private static final String AIX_PPC64_DIRECTORY_NAME = "aix_ppc64";
   private static final String AIX_PPC64_OS_NAME      = "AIX";
   


// -- Sequent Platform --------------------------------------------------

   /**
    * Indicates that the platform is Sequent.
    */
   public static final int SEQUENT                        = 198;

   private static final String SEQUENT_COMMON_NAME       = "Dynix";
   private static final String SEQUENT_DIRECTORY_NAME    = "sequent";
   private static final String SEQUENT_OS_NAME           = "DYNIX/ptx";
   private static final String SEQUENT_OS_ARCH           = "x86";

// -- Unix Ware Platform ------------------------------------------------

   /**
    * Indicates that the platform is Unix Ware.
    */
   public static final int UNIXWARE               = 918;

   private static final String UNIXWARE_COMMON_NAME      = "UnixWare";
   private static final String UNIXWARE_DIRECTORY_NAME   = "unixware";
   private static final String UNIXWARE_OS_NAME          = "UnixWare";
   private static final String UNIXWARE_OS_ARCH          = "IA32";

// -- Digital Alpha VMS  ------------------------------------------------

   /**
    * Indicates that the platform is Digital Alpha VMS
    */
   public static final int DEC_ALPHA_VMS                      = 913;

   private static final String DEC_ALPHA_VMS_COMMON_NAME    = "OpenVMS";
   private static final String DEC_ALPHA_VMS_DIRECTORY_NAME = "openVMS";
   private static final String DEC_ALPHA_VMS_OS_NAME        = "OpenVMS";
   private static final String DEC_ALPHA_VMS_OS_ARCH        = "alpha";

// -- Data General Platform ---------------------------------------------

   /**
    * Indicates that the platform is Data General DG/UX
    */
   public static final int DATA_GENERAL                      = 162;

   private static final String DATA_GENERAL_COMMON_NAME    = "DG_UX";
   private static final String DATA_GENERAL_DIRECTORY_NAME = "DG_UX";
   private static final String DATA_GENERAL_OS_NAME        = "DG/UX";
   private static final String DATA_GENERAL_OS_ARCH        = "Pentium";

// -- HP Platform -------------------------------------------------------

   /**
    * Indicates that the platform is HP_UX.
    */
   public static final int HP_UX                  = 2;

   private static final String HP_UX_COMMON_NAME         = "HP_UX";
   private static final String HP_UX_DIRECTORY_NAME      = "hpunix";
   private static final String HP_UX_OS_NAME             = "HP-UX";
   private static final String HP_UX_OS_ARCH             = "PA_RISC2.0";
   private static final String HP_UX_OS_ARCH_OLD         = "PA_RISC";
   private static final String HP_UX_OS_ARCH_64          = "PA_RISC2.0W";


   /**
    * Indicates that the platform is HP_UX for PARISC64.
    */
   public static final int HP_UX64                = 59;

   private static final String HP_UX64_COMMON_NAME       = "HP_UX64";
   private static final String HP_UX64_DIRECTORY_NAME    = "hpunix_parisc64";
   private static final String HP_UX64_OS_NAME           = "HP-UX";
   private static final String HP_UX64_OS_ARCH           = "PA_RISC2.0";
   private static final String HP_UX64_OS_ARCH_OLD       = "PA_RISC";

// -- OS/390 Platform ---------------------------------------------------

   /**
    * Indicates that the platform is OS/390.   Is the same as Z/OS
    */
   public static final int OS_390                 = 30;
   /**
    * Z_OS and OS_390 share the value 30, so the two names refer to a single table entry.
    */
   public static final int Z_OS                 = 30;

   private static final String Z_OS_COMMON_NAME          = "IBM_MVS";
   private static final String Z_OS_DIRECTORY_NAME       = "IBM_MVS";
   private static final String Z_OS_OS_NAME              = "z/OS";
   private static final String Z_OS_OS_ARCH              = "390";

   private static final String OS_390_OS_NAME      = "OS/390";


// -- Novell Netware Platform -------------------------------------------

   /**
    * Indicates that the platform is Novell Netware version 4.11
    */
   public static final int NETWARE_411            = 21;

   private static final String NETWARE_411_COMMON_NAME   = "NetWare_411";
   private static final String NETWARE_411_DIRECTORY_NAME = "NetWare_411";
   private static final String NETWARE_411_OS_NAME       = "NetWare 4.11";
   private static final String NETWARE_411_OS_ARCH       = "x86";

   /**
    * Indicates that the platform is Novell Netware version 5.00
    */
   public static final int NETWARE_500            = 10021;

   private static final String NETWARE_500_COMMON_NAME   = "NetWare_500";
   private static final String NETWARE_500_DIRECTORY_NAME = "NetWare_500";
   private static final String NETWARE_500_OS_NAME       = "NetWare 5.00";
   private static final String NETWARE_500_OS_ARCH       = "x86";

// -- NEC Platform ------------------------------------------------------

   /**
    * Indicates that the platform is NEC UX/4800.
    */
   public static final int NEC_UX_4800                      = 111;

   private static final String NEC_UX_4800_COMMON_NAME  = "NEC";
   private static final String NEC_UX_4800_DIRECTORY_NAME  = "nec";
   private static final String NEC_UX_4800_OS_NAME      = "UX/4800";

// -- HITACHI Platform --------------------------------------------------

   /**
    * Indicates that the platform is Hitachi.
    */
   public static final int HITACHI = 90;

   private static final String HITACHI_COMMON_NAME    = "Hitachi_UX";
   private static final String HITACHI_DIRECTORY_NAME = "Hitachi_UX";
   private static final String HITACHI_OS_NAME        = "HI-UX/WE2";
   private static final String HITACHI_OS_ARCH        = "pa-risc";

// -- Silicon Graphics (SGI) Platform -----------------------------------

   /**
    * Indicates that the platform is Silicon Graphics.
    */
   public static final int SGI                    = 168;

   private static final String SGI_COMMON_NAME           = "Iris";
   private static final String SGI_DIRECTORY_NAME        = "Iris";
   private static final String SGI_OS_NAME               = "Irix";
   private static final String SGI_OS_ARCH               = "mips";

// -- NCOS Platform -------------------------------------------

 /**
  * Indicates that the platform is NCOS.
  */
 public static final int NCOS  = 888;

 private static final String NCOS_COMMON_NAME = "NCOS";
 private static final String NCOS_DIRECTORY_NAME = "NCOS";
 private static final String NCOS_OS_NAME     = "NCOS";
 private static final String NCOS_OS_ARCH     = "i386";
 
 
   /**
    * Indicates that the platform is Unknown.
    */
   public static final int UNKNOWN                = 0;

   //--------------------------------------------------------------------
   // MISC definitions
   //--------------------------------------------------------------------
   public static final int WORDTYPE_NA     = 0;
   public static final int WORDTYPE_32     = 1;
   public static final int WORDTYPE_64     = 2;

   public static final int MISCINFO_NA     = 0;
   public static final int MISCINFO_SECURE = 1;
   public static final int MISCINFO_XXX    = 2;

   public static final int IBM_AIX_ID                =   319;
   public static final int MAC_OS_ID                 =   293;
   
   // Class variables

   /**
    * Here is where we store the information about every supported platform.
    */
   private static Vector m_oSupportedPlatformsInfo;

   /**
    * An array of supported platform IDs.
    */
   private static int[] m_oSupportedPlatforms;

   /**
    * The number of supported platforms in this release.
    */
   private static int PLATFORM_COUNT;
   
   
   private static String s_forcedPlat   = null;
   private static String s_forcedPlatID = null;
   private static String s_osname  = null;
   private static String s_osarch  = null;
   private static String s_osver   = null;
   private static String s_osdatamodel   = null;

   /**
    * Cache of the Vector generated by getCurrentPlatformVector().
    */
   private static Vector m_currentPlatformVector = null;
   
   private static Integer m_currentPlatInteger;
   
   private static Map platformAruMap = new HashMap();
   
   private static boolean addToLog = true;

//
// Platform Groups
//

   /**
    * Represents the UNIX platform group
    */
   public static final int UNIX              = -1;
   private static final String UNIX_COMMON_NAME = "UNIX";

   /**
    * Represents the DESKTOP platform group
    */
   public static final int DESKTOP           = -2;
   private static final String DESKTOP_COMMON_NAME = "Desktop";

   /**
    * Represents the Microsoft Windows platform group
    */
   public static final int MS_PLATS          = -3;
   private static final String MS_PLATS_COMMON_NAME = "WINDOWS";

   /**
    * Represents ALL platforms
    */
   public static final int ALL_PLATFORMS     = -10;
   private static final String ALL_PLATFORMS_COMMON_NAME = "ALL";

   // Class variables

   /**
    * Here is where we store information about finest-grain groups of platforms.
    */
   private static Vector m_oSupportedPlatGroupsInfo;

   /**
    * An array of supported group IDs
    */
   private static int[] m_oSupportedPlatGroups;

   /**
    * The number of supported group IDs
    */
   private static int PLATGROUP_COUNT;

   /**
    * An array of top-level group IDs
    */
   private static int[] m_oTopLevelPlatGroups;

   private static OiixPlatformInfo s_curPlatformInfo;

   /**
    * Static initializer: builds the platform and platform group tables.
    */
   static
   {
      // fill supported platform information Vector
      m_oSupportedPlatformsInfo = new Vector(25, 5);
      OiixPlatformInfo pi;
      {
         // IDs must be unique, because lookups by ID return the first match. Table order also
         // decides which entry wins for the shared directory name "win64".
         pi = new OiixPlatformInfo(WINDOWS_NT,    WINDOWS_NT_COMMON_NAME,  WINDOWS_NT_DIRECTORY_NAME,
                        WINDOWS_NT_OS_NAME,  WINDOWS_NT_OS_ARCH, WINDOWS_NT_OS_VER, OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(WINDOWS_64, WINDOWS_64_COMMON_NAME, WINDOWS_64_DIRECTORY_NAME,
                        WINDOWS_64_OS_NAME, WINDOWS_64_OS_ARCH, WINDOWS_64_OS_VER, OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(WINDOWS_AMD64, WINDOWS_AMD64_COMMON_NAME, WINDOWS_AMD64_DIRECTORY_NAME,
         WINDOWS_AMD64_OS_NAME, WINDOWS_AMD64_OS_ARCH, WINDOWS_AMD64_OS_VER, OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(WINDOWS_95, WINDOWS_95_COMMON_NAME, WINDOWS_95_DIRECTORY_NAME,
                        WINDOWS_95_OS_NAME, WINDOWS_95_OS_ARCH, WINDOWS_95_OS_VER, OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(WINDOWS_98, WINDOWS_98_COMMON_NAME,  WINDOWS_98_DIRECTORY_NAME,
                        WINDOWS_98_OS_NAME, WINDOWS_98_OS_ARCH, WINDOWS_98_OS_VER, OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(SOLARIS,    SOLARIS_COMMON_NAME,  SOLARIS_DIRECTORY_NAME,
                        SOLARIS_OS_NAME, SOLARIS_OS_ARCH, "2.x", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(SOLARIS_SPARC64, SOLARIS_SPARC64_COMMON_NAME,  SOLARIS_SPARC64_DIRECTORY_NAME,
                        SOLARIS_SPARC64_OS_NAME, SOLARIS_SPARC64_OS_ARCH, "2.x", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(DEC_ALPHA_NT, DEC_ALPHA_NT_COMMON_NAME,  DEC_ALPHA_NT_DIRECTORY_NAME,
                        DEC_ALPHA_NT_OS_NAME, DEC_ALPHA_NT_OS_ARCH, "4.0", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(SOLARIS_INTEL, SOLARIS_INTEL_COMMON_NAME,  SOLARIS_INTEL_DIRECTORY_NAME,
                        SOLARIS_INTEL_OS_NAME, SOLARIS_INTEL_OS_ARCH, "2.x", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(SIEMENS_NIXDORF, SIEMENS_NIXDORF_COMMON_NAME,  SIEMENS_NIXDORF_DIRECTORY_NAME,
                        SIEMENS_NIXDORF_OS_NAME, SIEMENS_NIXDORF_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(SIEMENS_PYRAMID, SIEMENS_PYRAMID_COMMON_NAME,  SIEMENS_PYRAMID_DIRECTORY_NAME,
                        SIEMENS_PYRAMID_OS_NAME, SIEMENS_PYRAMID_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(DIGITAL_UNIX, DIGITAL_UNIX_COMMON_NAME,  DIGITAL_UNIX_DIRECTORY_NAME,
                        DIGITAL_UNIX_OS_NAME, DIGITAL_UNIX_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(AIX, AIX_COMMON_NAME,  AIX_DIRECTORY_NAME,
                        AIX_OS_NAME, "", "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(AIX_PPC64, AIX_PPC64_COMMON_NAME,  AIX_PPC64_DIRECTORY_NAME,
                        AIX_PPC64_OS_NAME, "", "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(SEQUENT, SEQUENT_COMMON_NAME,  SEQUENT_DIRECTORY_NAME,
                        SEQUENT_OS_NAME, SEQUENT_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(UNIXWARE, UNIXWARE_COMMON_NAME,  UNIXWARE_DIRECTORY_NAME,
                        UNIXWARE_OS_NAME, UNIXWARE_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(DEC_ALPHA_VMS, DEC_ALPHA_VMS_COMMON_NAME,  DEC_ALPHA_VMS_DIRECTORY_NAME,
                        DEC_ALPHA_VMS_OS_NAME, DEC_ALPHA_VMS_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
          pi = new OiixPlatformInfo(DATA_GENERAL, DATA_GENERAL_COMMON_NAME,  DATA_GENERAL_DIRECTORY_NAME,
                        DATA_GENERAL_OS_NAME, DATA_GENERAL_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(HP_UX, HP_UX_COMMON_NAME,  HP_UX_DIRECTORY_NAME,
                        HP_UX_OS_NAME, HP_UX_OS_ARCH_64, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(HP_UX64, HP_UX64_COMMON_NAME,  HP_UX64_DIRECTORY_NAME,
                        HP_UX64_OS_NAME, HP_UX64_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(LINUX, LINUX_COMMON_NAME,  LINUX_DIRECTORY_NAME,
                        LINUX_OS_NAME, LINUX_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(LINUX_AMD64, LINUX_AMD64_COMMON_NAME,  LINUX_AMD64_DIRECTORY_NAME,
                        LINUX_AMD64_OS_NAME, LINUX_AMD64_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(LINUX_S390, LINUX_S390_COMMON_NAME,  LINUX_S390_DIRECTORY_NAME,
                        LINUX_S390_OS_NAME, LINUX_S390_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);         
         pi = new OiixPlatformInfo(LINUX_AARCH, LINUX_AARCH_COMMON_NAME,  LINUX_AARCH_DIRECTORY_NAME,
                 LINUX_AARCH_OS_NAME, LINUX_AARCH_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(LINUX_PPC, LINUX_PPC_COMMON_NAME,  LINUX_PPC_DIRECTORY_NAME,
                        LINUX_PPC_OS_NAME, LINUX_PPC_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(LINUX_LOP, LINUX_LOP_COMMON_NAME,  LINUX_LOP_DIRECTORY_NAME,
                        LINUX_LOP_OS_NAME, LINUX_LOP_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(HP_IA64, HP_IA64_COMMON_NAME,  HP_IA64_DIRECTORY_NAME,
                        HP_IA64_OS_NAME, HP_IA64_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(MACOSX, MAC_COMMON_NAME,  MAC_DIRECTORY_NAME,
                        MAC_OS_NAME, MAC_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(LINUX_IA64, LINUX_IA64_COMMON_NAME,  LINUX_IA64_DIRECTORY_NAME,
                        LINUX_IA64_OS_NAME, LINUX_IA64_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(LINUX_ITANIUM, LINUX_ITANIUM_COMMON_NAME,  LINUX_ITANIUM_DIRECTORY_NAME,
                        LINUX_ITANIUM_OS_NAME, LINUX_ITANIUM_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(Z_OS, Z_OS_COMMON_NAME,  Z_OS_DIRECTORY_NAME,
                        Z_OS_OS_NAME, Z_OS_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);

         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(NETWARE_411, NETWARE_411_COMMON_NAME,  NETWARE_411_DIRECTORY_NAME,
                        NETWARE_411_OS_NAME, NETWARE_411_OS_ARCH, "4.11", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(NETWARE_500, NETWARE_500_COMMON_NAME,  NETWARE_500_DIRECTORY_NAME,
                        NETWARE_500_OS_NAME, NETWARE_500_OS_ARCH, "5.00", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(NEC_UX_4800, NEC_UX_4800_COMMON_NAME,  NEC_UX_4800_DIRECTORY_NAME,
                        NEC_UX_4800_OS_NAME, "", "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(HITACHI, HITACHI_COMMON_NAME,  HITACHI_DIRECTORY_NAME,
                        HITACHI_OS_NAME, HITACHI_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(SGI, SGI_COMMON_NAME,  SGI_DIRECTORY_NAME,
                        SGI_OS_NAME, SGI_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
         pi = new OiixPlatformInfo(NCOS, NCOS_COMMON_NAME,  NCOS_DIRECTORY_NAME,
                         NCOS_OS_NAME, NCOS_OS_ARCH, "",  OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
          m_oSupportedPlatformsInfo.addElement(pi);  
         pi = new OiixPlatformInfo(LINUX_SPARC64, LINUX_SPARC64_COMMON_NAME,  LINUX_SPARC64_DIRECTORY_NAME,
                        LINUX_SPARC64_OS_NAME, LINUX_SPARC64_OS_ARCH, "", OiixPlatform.WORDTYPE_NA, OiixPlatform.MISCINFO_NA);
         m_oSupportedPlatformsInfo.addElement(pi);
      }

      // Compute the platform count
      PLATFORM_COUNT = m_oSupportedPlatformsInfo.size();

      // fill m_oSupportedPlatforms array
      m_oSupportedPlatforms = new int[PLATFORM_COUNT];
      // This array is built once. optimize later replaces the info Vector but leaves this array
      // unchanged.
      for (int i = 0; i < PLATFORM_COUNT; i++)
      {
         pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
         m_oSupportedPlatforms[i] = pi.getPlatID();
      }
      
      //Initializing platform / aruplat map
      
      platformAruMap.put(WINDOWS_95, WINDOWS_NT);
      platformAruMap.put(WINDOWS_98, WINDOWS_NT);
      platformAruMap.put(LINUX_LOP, LINUX_PPC);
      // The key 522 is not a platform ID defined in this class. It maps directly to MAC_OS_ID.
      platformAruMap.put(522, MAC_OS_ID);
      platformAruMap.put(DEC_ALPHA_NT, WINDOWS_NT);
      platformAruMap.put(AIX, IBM_AIX_ID);
      
      // os.name is read directly, so a missing property makes this throw NullPointerException and
      // fails class initialisation. A 64-bit Linux maps LINUX to the LINUX_AMD64 ARU ID.
      String os_name = System.getProperty("os.name");
      if (os_name.equalsIgnoreCase("linux")) {
        String os_arch = System.getProperty("os.arch");
        if (os_arch.endsWith("86")) {
            // Same ARU platform id as 32 bit
            platformAruMap.put(LINUX, LINUX);
        } else {
            // We default to Linux_AMD64
            platformAruMap.put(LINUX, LINUX_AMD64);
        }
      }
      

      
      /*
       * Fill supported platform groups information Vector
       */

      // Array of top-level (finest-grain) groups
      m_oTopLevelPlatGroups = new int[] { UNIX, DESKTOP};

      OiixPlatformGroupInfo pgi;
      m_oSupportedPlatGroupsInfo = new Vector(5, 5);

      {
         // UNIX Platform Group Info
         pgi = new OiixPlatformGroupInfo(UNIX, UNIX_COMMON_NAME);
         pgi.addElement(SOLARIS);
         pgi.addElement(SOLARIS_SPARC64);
         pgi.addElement(SOLARIS_INTEL);
         pgi.addElement(SIEMENS_NIXDORF);
         pgi.addElement(SIEMENS_PYRAMID);
         pgi.addElement(DIGITAL_UNIX);
         pgi.addElement(AIX);
         pgi.addElement(AIX_PPC64);
         pgi.addElement(SEQUENT);
         pgi.addElement(UNIXWARE);
         pgi.addElement(DATA_GENERAL);
         pgi.addElement(HP_UX);
         pgi.addElement(HP_UX64);
         pgi.addElement(NEC_UX_4800);
         pgi.addElement(HITACHI);
         pgi.addElement(SGI);
         pgi.addElement(NCOS);
         pgi.addElement(DEC_ALPHA_VMS);
         pgi.addElement(OS_390);
         pgi.addElement(LINUX);
         pgi.addElement(LINUX_AMD64);
         pgi.addElement(LINUX_S390);
         pgi.addElement(LINUX_AARCH);
         pgi.addElement(HP_IA64);
         pgi.addElement(MACOSX);
         pgi.addElement(LINUX_IA64);
         pgi.addElement(LINUX_ITANIUM);
         pgi.addElement(LINUX_PPC);
         pgi.addElement(LINUX_LOP);
         pgi.addElement(LINUX_SPARC64);

         // fill platform group info Vector
         m_oSupportedPlatGroupsInfo.addElement(pgi);
      }
      {
         // MS Platforms
         pgi = new OiixPlatformGroupInfo(MS_PLATS, MS_PLATS_COMMON_NAME);
         pgi.addElement(WINDOWS_NT);
         pgi.addElement(WINDOWS_64);
         pgi.addElement(WINDOWS_AMD64);
         pgi.addElement(WINDOWS_95);
         pgi.addElement(WINDOWS_98);
         pgi.addElement(DEC_ALPHA_NT);

         // fill platform group info Vector
         m_oSupportedPlatGroupsInfo.addElement(pgi);
      }
      {
         // Desktop Platform Group Info
         pgi = new OiixPlatformGroupInfo(DESKTOP, DESKTOP_COMMON_NAME);
         // DESKTOP nests the MS_PLATS group rather than listing the Windows platforms directly.
         pgi.addElement(MS_PLATS);
         pgi.addElement(NETWARE_411);
         pgi.addElement(NETWARE_500);

         // fill platform group info Vector
         m_oSupportedPlatGroupsInfo.addElement(pgi);
      }
      {
         // All Platforms Group Info
         pgi = new OiixPlatformGroupInfo(ALL_PLATFORMS, ALL_PLATFORMS_COMMON_NAME);
         pgi.addElement(UNIX);
         pgi.addElement(DESKTOP);

         // fill platform group info Vector
         m_oSupportedPlatGroupsInfo.addElement(pgi);
      }

      // Compute the platform group count
      PLATGROUP_COUNT = m_oSupportedPlatGroupsInfo.size();

      // fill supported platform groups array
      m_oSupportedPlatGroups = new int[PLATGROUP_COUNT];
      for (int i = 0; i < PLATGROUP_COUNT; i++)
      {
         pgi = (OiixPlatformGroupInfo)m_oSupportedPlatGroupsInfo.elementAt(i);
         m_oSupportedPlatGroups[i] = pgi.getGroupID();
      }
      
      //Cache current platform's info
      s_curPlatformInfo = null;
   }

   //-------------------------------------------------------------

   /**
    * Retrieves the platform group information for specified groupID from the Vector
    * of supported platform group information
    */
   static OiixPlatformGroupInfo getPlatGroupInfo(int groupID)
   {
      OiixPlatformGroupInfo retPgi = null;

      for (int i = 0; i < PLATGROUP_COUNT; i++)
      {
         OiixPlatformGroupInfo pgi = (OiixPlatformGroupInfo)m_oSupportedPlatGroupsInfo.elementAt(i);
         if (pgi.getGroupID() == groupID)
         return pgi;
      }
      return retPgi;
   }

   //-------------------------------------------------------------

   /**
    * Retrieves the platform group information for specified commonName from the Vector
    * of supported platform group information.
    */
   static OiixPlatformGroupInfo getPlatGroupInfo(String commonName)
   {
      OiixPlatformGroupInfo retPgi = null;

      for (int i = 0; i < PLATGROUP_COUNT; i++)
      {
         OiixPlatformGroupInfo pgi = (OiixPlatformGroupInfo)m_oSupportedPlatGroupsInfo.elementAt(i);
         if (pgi.getCommonName().equalsIgnoreCase(commonName))
         return pgi;
      }
      return retPgi;
   }


   //-------------------------------------------------------------

   /**
    * Retrieves the platform information for specified platID from the Vector
    * of supported platform information.
    */
   private static OiixPlatformInfo getPlatformInfo(int platID)
   {
      OiixPlatformInfo retPi = null;

      int nSize = m_oSupportedPlatformsInfo.size();
      for (int i = 0; i < nSize; i++)
      {
         OiixPlatformInfo pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
         if (pi.getPlatID() == platID)
         return pi;
      }
      return retPi;
   }

   //-------------------------------------------------------------

   /**
    * Retrieves the platform information for specified commonName from the Vector
    * of supported platform information.
    */
   private static OiixPlatformInfo getPlatformInfo(String commonName)
   {
      OiixPlatformInfo retPi = null;

      int nSize = m_oSupportedPlatformsInfo.size();
      for (int i = 0; i < nSize; i++)
      {
         OiixPlatformInfo pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
         if (pi.getCommonName().equalsIgnoreCase(commonName) || pi.getOSName().equalsIgnoreCase(commonName))
         return pi;
      }
      return retPi;
   }

   //-------------------------------------------------------------
   /**
    * Returns platform display name such as "Microsoft Windows NT". 
    * @param ID  The platform ID.
    * @see OiixPlatform#getPlatformIDFromDisplayName
    * @see OiixPlatform#getPlatformDisplayName
    * <p>
    * This method calls {@link #getPlatformDisplayName(int)}.
    */
   public static String getPlatformName(int ID)
   {
    return getPlatformDisplayName(ID);
   }

   //-------------------------------------------------------------

   /**
    * Returns platform display name such as "Microsoft Windows NT".
    * @param ID  The platform ID.
    * @see OiixPlatform#getPlatformIDFromDisplayName
    */
   public static String getPlatformDisplayName(int ID)
   {
      try
      {
         OiixPlatform.validatePlatform(ID);
         // Any failure gives null, whether the ID is unsupported or the bundle lookup fails.
         String s = "S_PLATFORM_" + String.valueOf(ID);
         return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", s);

      }
      catch(Exception e)
      {
         return null;
      }
   }

   //-------------------------------------------------------------
   /**
    * Returns the platform common name such as "NT_X86".
    * @param platID The platform ID.
    * @see OiixPlatform#getPlatformIDFromCommonName
    * @see OiixPlatform#getPlatformName
    */
   public static String getPlatformCommonName(int platID)
   {
      String retName = null;
      OiixPlatformInfo pi = getPlatformInfo(platID);
      if (pi != null)
         retName = pi.getCommonName();
      return retName;
   }

   //-------------------------------------------------------------

   /**
    * Retrieves the platform directory name such as "win32".
    * @param platID The platform ID.
    * @see OiixPlatform#getPlatformIDFromDirectoryName
    */
   public static String getPlatformDirectoryName(int platID)
   {
      String retName = null;
      OiixPlatformInfo pi = getPlatformInfo(platID);
      if (pi != null)
         retName = pi.getDirectoryName();
      return retName;
   }

   //-------------------------------------------------------------

   /**
    * Returns the OS name of a platform such as "Windows NT"
    * @param platID The platform ID.
    */
   public static String getPlatformOSName(int platID)
   {
      String retName = null;
      OiixPlatformInfo pi = getPlatformInfo(platID);
      if (pi != null)
         retName = pi.getOSName();
      return retName;
   }


   //-------------------------------------------------------------

   /**
    * Returns the platform ID corresponding to the display name specified; e.g. 'Microsoft Windows NT'.
    * Returns 0 (UNKNOWN) if such a platform does not exist.
    * @param sPlatform The platform display name.
    * @see OiixPlatform#getPlatformIDFromCommonName
    * @see OiixPlatform#getPlatformName
    * <br>
    * This method calls {@link #getPlatformIDFromDisplayName(String)}.
    */
   public static int getPlatformID(String sPlatform)
   {
    return getPlatformIDFromDisplayName(sPlatform);
   }

   /**
    * Returns the platform ID corresponding to the display name specified; e.g. 'Microsoft Windows NT'.
    * Returns 0 (UNKNOWN) if such a platform does not exist.
    * @param dispName The platform display name.
    * @see OiixPlatform#getPlatformName
    */
   public static int getPlatformIDFromDisplayName(String dispName)
   {
      int retID = 0;
      for (int i = 0; i < PLATFORM_COUNT; i++)
      {
         // Each display name comes from the resource bundle key S_PLATFORM_<id>, for example
         // S_PLATFORM_46 for LINUX. Every supported ID is checked, even after optimize.
         String s = "S_PLATFORM_" + String.valueOf(m_oSupportedPlatforms[i]);
         String oPlatform = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", s);

         if (oPlatform.equalsIgnoreCase(dispName))
            return m_oSupportedPlatforms[i];
      }
      return retID;
   }


   /**
    * Returns the platform ID corresponding to the common name specified; e.g. 'NT_X86'.
    * Returns 0 (UNKNOWN) if such a platform does not exist.
    * @param commonName The platform common name.
    * @see OiixPlatform#getPlatformCommonName
    */
   public static int getPlatformIDFromCommonName(String commonName)
   {
      int retID = 0;
      OiixPlatformInfo retPi = null;
      String s;

      // Several OS names are mapped to common names first. Windows Me is treated as W95, and
      // anything else is matched as given, ignoring case.
      if (commonName.equalsIgnoreCase("Windows NT"))
      {
         s = WINDOWS_NT_COMMON_NAME;
      }
      else if (commonName.equalsIgnoreCase(WINDOWS_95_OS_NAME) || commonName.equalsIgnoreCase(WINDOWS_ME_OS_NAME))
      {
         s = WINDOWS_95_COMMON_NAME;
      }
      else if (commonName.equalsIgnoreCase(WINDOWS_98_OS_NAME))
      {
         s = WINDOWS_98_COMMON_NAME;
      }
      else if (commonName.equalsIgnoreCase("Solaris"))
      {
         s = SOLARIS_COMMON_NAME;
      }
      else
      {
         s = commonName;
      }

      int nSize = m_oSupportedPlatformsInfo.size();
      for (int i = 0; i < nSize; i++)
      {
         OiixPlatformInfo pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
         if (pi.getCommonName().equalsIgnoreCase(s))
         {
            retID = pi.getPlatID();
            break;
         }
      }
      return retID;
   }

   /**
    * Returns the platform ID corresponding to the directory name specified; e.g. 'win32'.
    * Returns 0 (UNKNOWN) if such a platform does not exist.
    * @param directoryName The platform directory name.
    * @see OiixPlatform#getPlatformDirectoryName
    */
   public static int getPlatformIDFromDirectoryName(String directoryName)
   {
      int retID = 0;
      OiixPlatformInfo retPi = null;

      int nSize = m_oSupportedPlatformsInfo.size();
      for (int i = 0; i < nSize; i++)
      {
         OiixPlatformInfo pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
         if (pi.getDirectoryName().equalsIgnoreCase(directoryName))
         {
            retID = pi.getPlatID();
            break;
         }
      }
      return retID;
   }

   //-------------------------------------------------------------

   /**
    * Returns the platform group common name such as "WINDOWS"
    * @param groupID group ID for which to return the common name
    */
   public static String getPlatGroupCommonName(int groupID)
   {
      String retName = null;

      OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);
      if (pgi != null)
         retName = pgi.getCommonName();

      return retName;
   }

   //-------------------------------------------------------------

   /*
    * RETURN: the group ID corresponding to the common name specified; e.g. 'WINDOWS'
    *         otherwise, if such a platform group does not exist, return 0
    */
   public static int getPlatGroupIDFromCommonName(String commonName)
   {
      int retID = 0;
      OiixPlatformGroupInfo retPgi = null;

      for (int i = 0; i < PLATGROUP_COUNT; i++)
      {
         OiixPlatformGroupInfo pgi = (OiixPlatformGroupInfo)m_oSupportedPlatGroupsInfo.elementAt(i);
         if (pgi.getCommonName().equalsIgnoreCase(commonName))
         {
            retID = pgi.getGroupID();
            break;
         }
      }
      return retID;
   }

   //-------------------------------------------------------------

   /**
    * Returns the platform ID or group ID corresponding to the common name specified; e.g. 'WINDOWS' or 'NT_X86'
    * Returns 0 (UNKNOWN) if such a platform or group does not exist.
    *
    */
   public static int getPlatOrGroupIDFromCommonName(String commonName)
   {
      // Platform IDs are positive and group IDs are negative, so 0 from both lookups means neither
      // was found.
      int retID = getPlatformIDFromCommonName(commonName);
      if (retID == 0)
         retID = getPlatGroupIDFromCommonName(commonName);

      return retID;
   }

   //-------------------------------------------------------------

   /**
    * Returns true if the specified "platID" is in the platform group identified by "groupID"
    */
   public static boolean isPlatInGroup(int groupID, int platID)
   {
      boolean retVal = false;
      OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);

      if (pgi != null)
         retVal = pgi.containsPlat(platID);

      return retVal;

   }

   //-------------------------------------------------------------

   /**
    * Returns a Vector containing the IDs of all platforms contained in the specified platform group
    */
   public static Vector getPlatsInGroup(int groupID)
   {
      Vector retVect = new Vector();
      OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);

      if (pgi != null)
         retVect = pgi.containedPlats();

      return retVect;
   }

   //-------------------------------------------------------------

   /**
    * Returns a Vector containing the IDs of the platform groups contained in the specified platform group
    */
   public static Vector getPlatGroupsInGroup(int groupID)
   {
      Vector retVect = new Vector();
      OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);

      if (pgi != null)
         retVect = pgi.containedPlatGroups();

      return retVect;
   }

   //-------------------------------------------------------------

   /**
    * Returns a Vector containing the IDs of all platforms contained, also through nested groups, in the specified platform group.
    */
   public static Vector getAllPlatsInGroup(int groupID)
   {
      Vector retVect = new Vector();
      OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);

      if (pgi != null)
         retVect = pgi.allContainedPlats();

      return retVect;
   }


   //-------------------------------------------------------------
   /**
    * Returns the platform group name such as "Windows".
    * @param groupID The platform group ID.
    */
   public static String getPlatGroupDisplayName(int groupID)
   {
      // Group IDs are negative, so their absolute value indexes the resource key. For example,
      // MS_PLATS (-3) gives S_PLATGROUP_3. ALL_PLATFORMS (-10) is above the group count of 4, so
      // it returns null. A positive ID gives a non-positive value, which still passes the test.
      int absGID = -1*groupID;

      if (absGID <= PLATGROUP_COUNT)
      {
         String s = "S_PLATGROUP_" + String.valueOf(absGID);
         return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", s);
      }
      else
      {
        return null;
      }
   }


   //-------------------------------------------------------------

   /**
    * Retrieves the group ID corresponding to the specified platform
    * @param platId The platform ID.
    */
   public static int getPlatGroup(int platId)
   {
      int retId = 0;

      // The order sets the answer for a platform found in more than one group. A Windows ID also
      // sits inside DESKTOP through MS_PLATS, and returns MS_PLATS here provided containsPlat
      // looks only at direct members.
      if (isPlatInGroup(UNIX, platId))
         retId = UNIX;

      else if (isPlatInGroup(MS_PLATS, platId))
         retId = MS_PLATS;

      else if (isPlatInGroup(DESKTOP, platId))
         retId = DESKTOP;

      return retId;
   }



   //-------------------------------------------------------------

   /**
    * Throws an exception if the specified platform is not supported on this
    * system.
    * @param nID The platform ID.
    */
   public static void validatePlatform(int nID) throws OiixEnumException
   {
      int i;
      for (i = 0; i < m_oSupportedPlatforms.length; i++)
      {
         if (nID == m_oSupportedPlatforms[i])
         return;
      }
      throw new OiixEnumException("S_PLATFORM_RANGE");
   }


   //-------------------------------------------------------------

   /**
    * Returns array of supported platform IDs.
    */
   public static int[] getPlatforms()
   {
      // This returns the internal array itself, so a caller that changes it changes what
      // validatePlatform accepts.
      return m_oSupportedPlatforms;
   }
   
   //-------------------------------------------------------------

   /**
    * Returns a Vector of supported platform IDs.
    */
   public static Vector getPlatformsAsVect()
   {
      Vector v = new Vector();
      for (int i=0; i < m_oSupportedPlatforms.length; i++)
	  {
	    v.addElement(new Integer(m_oSupportedPlatforms[i]));
	  }
      return v;
   }


   //-------------------------------------------------------------

   /**
    * Returns array of supported platform group IDs.
    */
   public static int[] getPlatGroups()
   {
      // This returns the shared internal array, so callers must not modify it.
      return m_oSupportedPlatGroups;
   }

   //-------------------------------------------------------------

   /**
    * Returns array of top-level platform group IDs.
    */
   public static int[] getTLPlatGroups()
   {
      // This returns the shared internal array, so callers must not modify it.
      return m_oTopLevelPlatGroups;
   }

   /*
    * RETURN: ID of the current platform
    */
   public static int getCurrentPlatform()
   {
      // The result is cached lazily and never reset. A null result is not cached, so it is
      // recomputed on every call.
      if (s_curPlatformInfo == null)
         s_curPlatformInfo = computeCurPlatformInfo();

      if (s_curPlatformInfo == null)
         return 0;

      return s_curPlatformInfo.getPlatID();
   }

   
   /*
    * RETURN: the architecture of the current platform
    */
   public static String getCurrentPlatformArch(){
	   if(s_curPlatformInfo == null) {
		   s_curPlatformInfo = computeCurPlatformInfo();
	   }
	   if(s_curPlatformInfo == null){
		   return null;
	   }
	   return s_curPlatformInfo.getOSArch();
   }
   
   
   
   
   /*
    * RETURN: a Vector containing the single ID of the current platform
    */
   public static Vector getCurrentPlatformVector()
   {
      // The vector is built once, from the platform found at first use, and is then shared by all
      // callers.
      if (m_currentPlatformVector == null)
      {
         m_currentPlatformVector = new Vector(1, 1);
         m_currentPlatformVector.addElement(new Integer(getCurrentPlatform()));
      }

      return m_currentPlatformVector;
   }

   /*
    * RETURN: the current platform Vector if the input Vector contains the
    * ID of the current platform. Otherwise, returns the input Vector
    */
   public static Vector getOptimizedPlatformVector(Vector vPlats)
   {
      int currentPlatId = getCurrentPlatform();

      Vector v = vPlats;

      // When the input holds the current ID, the shared cached vector is returned in its place.
      // Callers must not modify it.
      if (vPlats.indexOf(new Integer(currentPlatId)) != -1)
         v = getCurrentPlatformVector();

      return v;
   }

   
   //-------------------------------------------------------------

   /**
    * Returns the OS name of the current platform; same as getCurrentPlatformOSName().
    *
    */
   public static String getCurrentPlatformCommonName()
   {
      return getCurrentPlatformOSName();
   }

   
   //-------------------------------------------------------------

   /**
    * Returns the platform common name such as "NT_X86".
    *
    */
   public static String getCurrentPlatformCommonNameEx()
   {
      if (s_curPlatformInfo == null)
         s_curPlatformInfo = computeCurPlatformInfo();

      if (s_curPlatformInfo == null)
         return null;

      return s_curPlatformInfo.getCommonName();
   }

   //-------------------------------------------------------------

   /**
    * Returns the platform directory name such as "win32".
    *
    */
   public static String getCurrentPlatformDirectoryName()
   {
      if (s_curPlatformInfo == null)
         s_curPlatformInfo = computeCurPlatformInfo();

      if (s_curPlatformInfo == null)
         return null;

	  // A 64-bit (amd64) Linux reports the "linux64" directory instead of the table's "linux".
	  if (s_curPlatformInfo.getPlatID() == LINUX &&
	  		s_curPlatformInfo.getOSArch().equals(LINUX_OS_ARCH64)) {
	  		return LINUX_DIRECTORY_NAME_64;
      }

      return s_curPlatformInfo.getDirectoryName();
   }
   //-------------------------------------------------------------
   /**
    * Returns the OS version of the current platform such as "4.0".
    */
   public static String getCurrentPlatformOSVer()
   {
      if (s_curPlatformInfo == null)
         s_curPlatformInfo = computeCurPlatformInfo();

      if (s_curPlatformInfo == null)
         return null;

      return s_curPlatformInfo.getOSVer();
   }

   
   //-------------------------------------------------------------

   /**
    * Returns the OS name of the current platform e.g. 'Windows NT'
    */
   public static String getCurrentPlatformOSName()
   {
      if (s_curPlatformInfo == null)
         s_curPlatformInfo = computeCurPlatformInfo();

      if (s_curPlatformInfo == null)
         return null;

      return s_curPlatformInfo.getOSName();
   }


   //-------------------------------------------------------------

   /** sets the forced platform and the os props used to
    *  determine the current platform
    */
   public static void setSysProps(String forcedPlat,String osname,String osarch,String osver)
   {
      // s_forcedPlatID and s_osdatamodel are not set here, so checkSysProps still reads them from
      // system properties. Calls made after the current platform is cached do not change it.
      s_forcedPlat   = forcedPlat;
      s_osname  = osname;
      s_osarch  = osarch;
      s_osver   = osver;
   }

   /**
    * Each value is read only while it is still null, so values from setSysProps take precedence
    * over system properties. os.name, os.arch and os.version default to "".
    */
   private static void checkSysProps()
   {
      if (s_forcedPlat == null)
      {
         s_forcedPlat   = System.getProperty("oracle.installer.platform",null);
      }
      
      if (s_forcedPlatID == null)
      {
         s_forcedPlatID = System.getProperty("oracle.installer.platformID", null);
      }

      if (s_osname == null)
         s_osname = System.getProperty("os.name", "");
      if (s_osarch == null)
         s_osarch = System.getProperty("os.arch", "");
      if (s_osver == null)
         s_osver = System.getProperty("os.version", "");
      if (s_osdatamodel== null)
      {
         s_osdatamodel = System.getProperty("sun.arch.data.model", "");
	     // This is a reference comparison with "". It is true only when getProperty returned the
	     // default literal, that is, when sun.arch.data.model was unset.
	     if (s_osdatamodel == "" && s_osname.equals(WINDOWS_2003_SERVER_OS_NAME) && s_osarch.equals("ia64") )
         {
            s_osdatamodel = WINDOWS_XP_64_DATA_MODEL;
         }
      }
   }

   //-------------------------------------------------------------

   /** rebuilds the platform database with one platform-- the current one.
    */
   public static void optimize()
   {
      if (s_curPlatformInfo == null)
         s_curPlatformInfo = computeCurPlatformInfo();

      if (s_curPlatformInfo != null)
      {
         // After this call, lookups by ID or name see only the current platform, and computed
         // details for any other ID return null. m_oSupportedPlatforms and PLATFORM_COUNT are left
         // as they were, so validatePlatform and getPlatformIDFromDisplayName still cover every
         // ID.
         m_oSupportedPlatformsInfo = new Vector(1);
         m_oSupportedPlatformsInfo.addElement(s_curPlatformInfo);
      }
   }

   /**
    * Determine the ID of the current platform
    */
   private static OiixPlatformInfo computeCurPlatformInfo()
   {
      OiixPlatformInfo retInfo = null;
      checkSysProps();

      String forcedPlat    = s_forcedPlat;
      String osname        = s_osname;
      String osarch        = s_osarch;
      String osver         = s_osver;
      String osdatamodel   = s_osdatamodel;

      // A forced numeric ID is tried first: when it names a table entry, that entry is returned as
      // is, with no clone and none of the os.* values copied in. A non-numeric value makes the
      // Integer constructor throw NumberFormatException, and this method does not catch it.
      if (s_forcedPlatID != null && s_forcedPlatID != "")
	  {
	     Integer forcedPlatID = new Integer(s_forcedPlatID);
         
	     if (forcedPlatID != null && 	 
		     (retInfo = getPlatformInfo(forcedPlatID.intValue())) != null)
		  {
		     return retInfo;
		  }
	  }
      
      // A forced name is matched against both common name and OS name, ignoring case. On a hit the
      // shared table entry is returned directly, so the live OS arch, version and name are not
      // applied to it.
      if((retInfo = getPlatformInfo(forcedPlat)) != null)
	     return retInfo;

      {
         // When nothing matches, platID stays 0 (UNKNOWN). getPlatformInfo then finds no entry,
         // and the method returns null.
         int platID = 0;

         // This test uses exact, case-sensitive equals, so "windows 95" would not match here.
         // getPlatformIDFromCommonName, by contrast, ignores case.
         if (osname.equals (WINDOWS_95_OS_NAME) || osname.equals(WINDOWS_ME_OS_NAME))
         platID = WINDOWS_95;
         else if (osname.equals (WINDOWS_98_OS_NAME))
         platID = WINDOWS_98;
         else if (osname.equals( WINDOWS_XP_64_OS_NAME))
         {
            // With a 64-bit data model, an arch other than ia64 or amd64 leaves platID at 0. With
            // any other data model, every arch except x86 is mapped to WINDOWS_64.
            if (osdatamodel.equals(WINDOWS_XP_64_DATA_MODEL))
            {
               if (osarch.equals("ia64"))
                  platID = WINDOWS_64;
               else if (osarch.equals("amd64"))
                  platID = WINDOWS_AMD64;
            }
            else
            {
               if (osarch.equals("x86"))
                  platID = WINDOWS_NT;
               else
                  platID = WINDOWS_64;
            }
         }
         else if ((osname.equals (WINDOWS_NT_OS_NAME)) ||
				      (osname.equals (WINDOWS_2000_OS_NAME)) ||
					  (osname.equals (WINDOWS_2003_OS_NAME)) ||
					  (osname.equals (WINDOWS_2003_SERVER_OS_NAME)) ||
                      (osname.startsWith(WINDOWS_VISTA_OS_NAME)) ||
                      (osname.startsWith(WINDOWS_NT_OS_NAME)) ||
				      (osname.startsWith(WINDOWS_GENERIC_OS_NAME)))
         {
            // An arch outside these four leaves platID at 0, even though the OS name was
            // recognised as Windows.
            if (osarch.equals("x86"))
                  platID = WINDOWS_NT;
            else if (osarch.equals("Alpha"))
                  platID = DEC_ALPHA_NT;
            else if (osarch.equals(WINDOWS_64_OS_ARCH))
                  platID = WINDOWS_64;
            else if (osarch.equals(WINDOWS_AMD64_OS_ARCH))
                  platID = WINDOWS_AMD64;
         }
         else if (osname.equals("Mac OS X"))
            {
              platID = OiixPlatform.MACOSX;
            }

         // This is a new if chain rather than an else-if, so a Windows or Mac result above
         // survives only because its OS name also fails every test below.
         if (osname.equals (SOLARIS_OS_NAME) ||
             osname.equals (SUNOS_OS_NAME))
         {
            // Both 32-bit sparc and sparcv9 map to SOLARIS here, never to SOLARIS_SPARC64.
            if (osarch.equals (SOLARIS_OS_ARCH) || osarch.equals(SOLARIS_OS_ARCH64))
            {
               platID = SOLARIS;
               if (osname.equals(SOLARIS_OS_NAME))
               {
                  // report the Solaris version rather than the SunOS one
                  osver = getCorrectedVersion(osname);
               }            
            }
            else if (osarch.equals("x86") || osarch.equals(SOLARIS_INTEL_OS_ARCH64))
            {
               platID = SOLARIS_INTEL;
            }
         }
         else if (osname.equals (SIEMENS_NIXDORF_OS_NAME))
                        platID = SIEMENS_NIXDORF;
         else if (osname.equals (SIEMENS_PYRAMID_OS_NAME))
                        platID = SIEMENS_PYRAMID;
         else if (osname.equals (DIGITAL_UNIX_OS_NAME))
           platID = DIGITAL_UNIX;
         else if (osname.equals (AIX_OS_NAME))
                        platID = AIX;
         else if (osname.equals (SEQUENT_OS_NAME))
                        platID = SEQUENT;
         else if (osname.equals (UNIXWARE_OS_NAME))
                        platID = UNIXWARE;
         else if (osname.equals (DEC_ALPHA_VMS_OS_NAME))
                        platID = DEC_ALPHA_VMS;
         else if (osname.equals (DATA_GENERAL_OS_NAME))
                        platID = DATA_GENERAL;
         else if (osname.equals (HP_UX_OS_NAME))
         {
            // These two ifs are independent. The IA64 test runs second, so it would win if an arch
            // ever satisfied both.
            if (osarch.equals (HP_UX_OS_ARCH) || osarch.equals (HP_UX_OS_ARCH_OLD) ||
                osarch.equals (HP_UX_OS_ARCH_64))
              platID = HP_UX;
            if (osarch.equals (HP_IA64_OS_ARCH) ||
                osarch.equals (HP_IA64_OS_ARCH_OLD) ||
                osarch.equals (HP_IA64_OS_ARCH64))
               platID = HP_IA64;
         }
         else if (osname.equals (Z_OS_OS_NAME) ||
	          osname.equals(OS_390_OS_NAME) )
         {
                        platID = Z_OS;
         }
         else if (osname.equals (NETWARE_411_OS_NAME))
                        platID = NETWARE_411;
         else if (osname.equals (NETWARE_500_OS_NAME))
                        platID = NETWARE_500;
         else if (osname.equals (NEC_UX_4800_OS_NAME))
                        platID = NEC_UX_4800;
         else if (osname.equals (HITACHI_OS_NAME))
                        platID = HITACHI;
         else if (osname.equals(SGI_OS_NAME))
            platID = SGI;
         
         else if (osname.equals (NCOS_OS_NAME))
		  {
					 platID = NCOS;
			  }  
         else if (osname.equals (LINUX_OS_NAME))
         {
            // Any arch ending in "86" counts as LINUX (for example "i386" or "x86"), and amd64
            // does too. getCurrentPlatformDirectoryName later tells amd64 apart by its arch.
            if (osarch.equals (LINUX_OS_ARCH) || osarch.endsWith("86") || osarch.equals (LINUX_OS_ARCH64))
            {
               platID = LINUX;
            }
            // The ifs below are not chained with else, so a later match overrides an earlier one.
            // Adding a new arch that overlaps an existing one depends on this order.
            if(osarch.startsWith(LINUX_S390_OS_ARCH))
            {
                  platID = LINUX_S390;
            }
            if (osarch.equals (LINUX_IA64_OS_ARCH))
            {
               platID = LINUX_IA64;
            }
            if (osarch.equals (LINUX_PPC_OS_ARCH) || osarch.equals (LINUX_PPC_OS_ARCH64))
            {
               platID = LINUX_PPC;
            }
            if (osarch.equals (LINUX_SPARC64_OS_ARCH))
            {
               platID = LINUX_SPARC64;
            }
            if (osarch.equals (LINUX_AARCH_OS_ARCH))
            {
               platID = LINUX_AARCH;
            }
         }

         retInfo = getPlatformInfo(platID);
         if (retInfo != null)
         {
            // The entry is cloned so the shared table entry is not changed when the live OS values
            // are copied in below.
            retInfo = (OiixPlatformInfo)retInfo.clone();

            // update os architecture
            retInfo.setOSArch(osarch);

            // update os version
            retInfo.setOSVer(osver);

            // update os name
            retInfo.setOSName(osname);
         }
      }

      return retInfo;
   }
   
   
	/**
	 * The major version is lowered by 3 only when it is above 3. For example, 5.10 becomes 2.10
	 * and 2.6 is left as 2.6.
	 */
	private static String getCorrectedVersion(String osname){
		/*
		 * Reads the version from oracle.installer.unixVersion and lowers a
		 * major version above 3 by 3 (e.g. SunOS 5.8 gives Solaris 2.8).
		 */
		String osver = s_osver;
		if (osname.equals(SOLARIS_OS_NAME)) {
			// This reads a separate installer property, not os.version. If the property is unset,
			// null is returned, and that null becomes the platform's OS version.
			osver = System.getProperty("oracle.installer.unixVersion");
			if(osver != null){
				// If there is no '.', indexOf returns -1 and substring throws
				// StringIndexOutOfBoundsException. That exception is not caught here.
				int i = osver.indexOf('.');
				String osMajorVer = osver.substring(0, i);
				String osMinVer = osver.substring(i);
				int iMajorVersion = 0;
				int iCorrectedMajorVersion = 0;
				try {
					iMajorVersion = Integer.valueOf(osMajorVer).intValue();
					iCorrectedMajorVersion = (iMajorVersion > 3) ? (iMajorVersion - 3)
							: iMajorVersion;
					osver = iCorrectedMajorVersion + osMinVer;
				}catch(NumberFormatException e){
					System.err.println("Cannot correct " + osver);
				}
			}
		}
		return osver;
	}
   
   
   //-------------------------------------------------------------

   /**
    * Does a referenced platform or group exist in a Vector of platform or group ID's?
    */
   public static boolean platInVector(Vector platOrGroupIDs, int platID)
   {
      int numConts = platOrGroupIDs.size();
      OiixPlatformGroupInfo pgi;
      int conti;
      for (int i = 0; i < numConts; i++)
      {
         // Negative entries are treated as group IDs and checked through containsPlat. Each
         // element must be an Integer, or the cast throws.
         conti = ((Integer)platOrGroupIDs.elementAt(i)).intValue();
         if (conti == platID)
            return true;
         else if (conti < 0)
         {
            pgi = getPlatGroupInfo(conti);
            if (pgi != null)
            {
               if (pgi.containsPlat(platID))
                  return true;
            }
         }
      }
      return false;
   }
   
   
   /** converts the platform Ids in plats vector to corresponding common names array */
   public static String[] platIDsToCommonNameArray(Vector plats)
   {
     // return the names array of plats
	
	 if(plats == null){
		return null;
	 }
	 // At this point plats cannot be null, so the size is always plats.size(). An unknown ID gives
	 // a null entry in the result.
	 int numPlats = (plats != null) ? plats.size() : 0;
	 String[] sArr = new String[numPlats];
	 for (int i =0; i < numPlats; i++) {
            int platId = ((Integer) plats.elementAt(i)).intValue();
            sArr[i] = getPlatformCommonName(platId);
     }
     return sArr;
   }

   //-------------------------------------------------------------

   /**
   * Get a vect of plat ids corresponding to the array of given names
   * @param commonNames array of platform common names
   */
   public static Vector platCommonNamesToIDVect(String[] commonNames)
	{

        if(commonNames == null){
			return null;
		}
	    // return the ids of the named plats
	    int numPlats = (commonNames != null) ? commonNames.length : 0;
	    Vector platIds = new Vector();
	    for (int i =0; i < numPlats; i++) {
            // An unrecognised name is added as 0 (UNKNOWN) rather than skipped, so the result
            // keeps the same length as the input.
            int platId = getPlatformIDFromCommonName(commonNames[i]);
            platIds.addElement(new Integer(platId));
        }
        return platIds;
    }
   
   
   /**
    * The ARU ID is the mapped value when one exists, and otherwise the platform ID itself. For
    * example, WINDOWS_98 (50) gives WINDOWS_NT (912), and SOLARIS (453) gives 453.
    */
   public static int getCurrentPlatformAruId(){
      
      int platform_id = getCurrentPlatform();
      int aruId = getMap(platformAruMap,platform_id);
      
      // logPlatformDetails calls back into this method. The addToLog flag stops the resulting
      // recursion after one level.
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL && addToLog){
        OiixPlatform.logPlatformDetails(OiiolTextLogger.LOG_GENERAL);
      }
      return aruId;
   }

   /**
   * This method logs the platform details, to the log file.
   * @param logLevel log level used.
   */
    public static void logPlatformDetails(int logLevel){
        // The flag is cleared while the message is built, so the nested getCurrentPlatformAruId
        // call does not log again. It is not restored if building the message throws.
        addToLog = false;
        String jvmArch = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "JVM_ARCHITECTURE");
        String logMessage = "OS: " + System.getProperty("os.name") + ", Platform-id: " + getCurrentPlatform() + ", " + jvmArch + System.getProperty("os.arch") + ", ARU-ID: " + getCurrentPlatformAruId();
        addToLog = true;
        OiiolTextLogger.appendText(logMessage, logLevel);
    }
 
   /**
    * The int key is autoboxed to Integer, which matches the keys stored by the static initializer.
    */
   private static int getMap(Map map,int id){
         if(map.containsKey(id)){
         return ((Integer)map.get(id)).intValue();
        }
         else return id;
  }
   
  /**
   * Returns max path limit based on platform
   * @return _pathLimit
   */
  public static int getWinEnvPathLength()
  {
	 // The default limit is 1023. It is raised to 8191 for the named Windows versions or for an OS
	 // version later than 5.0.
	 int _pathLimit = 1023;
     
     String ver = getCurrentPlatformOSVer();

     // The property name takes the form oracle.installer.system_env_limit.<platformID>.<osver>,
     // for example oracle.installer.system_env_limit.912.6.1. When the property is present, it
     // overrides the computed value.
     String propName = "oracle.installer.system_env_limit." + OiixPlatform.getCurrentPlatform()+"."+ver;
     Integer propValue = Integer.getInteger(propName);
     
     if(propValue != null) {
       _pathLimit = propValue;
       OiiolTextLogger.appendText("Getting path limit from system property "+propName);
       return _pathLimit;
     }

     String name = OiixPlatform.getCurrentPlatformOSName();

     OiiolTextLogger.appendText("Computing path limit - OS : "+name+", version : "+ver);

     //Compute the PATH LIMIT based on the Platform Name / Version
     OiiiVersion target = new OiiiVersion(ver);
     OiiiVersion base   = new OiiiVersion("5.0");

     if ( OiixPlatform.WINDOWS_XP_64_OS_NAME.equals(name)
       || OiixPlatform.WINDOWS_2003_OS_NAME.equals(name)
       || OiixPlatform.WINDOWS_2003_SERVER_OS_NAME.equals(name) 
       || target.laterThan(base, true) )
     {
         _pathLimit = 8191;
     }

     OiiolTextLogger.appendText("Computed path limit : "+_pathLimit);	
     
     return _pathLimit;
  }
}
