/*
 * Supplies the German texts for the installer runtime's console and error messages through Java's
 * resource-bundle lookup. The base class calls getContents, which returns the static two-column
 * table below, and builds a key-to-text map from it. Callers then fetch a message by key, such as
 * S_ERPERDSP, and fill in its format placeholders (%s, %d) with their own arguments. Long help
 * texts are split across numbered keys like S_ERPERDSP_1 to S_ERPERDSP_13, so each piece can be
 * fetched on its own.
 */
package oracle.sysman.oii.oiib;

import java.util.ListResourceBundle;

/**
 * The _de suffix binds this bundle to the German locale. ResourceBundle.getBundle picks it for a
 * German locale when the base name OiibRuntimeRes in this package is requested. Keys missing here
 * fall back to the parent bundle of that base name, so each key should match the spelling used by
 * the base bundle and its callers.
 */
public class OiibRuntimeRes_de extends ListResourceBundle
{

/** It simply returns a reference to the list of resource strings. */

@Override
protected
 Object [][] getContents()
{
  // Returns the shared static array itself, not a copy, so anything that changes its rows changes
  // every later lookup. ListResourceBundle reads the array once, the first time a key is looked
  // up, and caches the result in its own map. If two rows use the same key, the later row
  // overwrites the earlier one in that map. A null key or null value in any row makes that first
  // lookup fail with a NullPointerException.
  return contents;
} //getContents()

static
final
 Object[][] contents = {
{"S_OUI","Oracle Universal Installer"},
{"S_EROPRGKY", "Registrierungsschl\u00fcssel %s kann nicht ge\u00f6ffnet werden\n"},
{"S_ERGTRGVL", "Registrierungswert kann nicht abgerufen werden %s\\%s\n"},
{"S_ERR_REG_ACCESS", "Fehler beim Zugriff auf Systemregistrierung. M\u00f6glicherweise haben Sie keine ausreichenden Berechtigungen zur \u00c4nderung der Registrierung. Die Installation kann nicht fortgesetzt werden."},
{"S_ERPERROT", "\nDer Benutzer ist root. Oracle Universal Installer kann bei einem Root-Benutzer nicht mit der Installation fortfahren.\n"},
{"S_ERPERDSP", "\nDISPLAY nicht festgelegt. Legen Sie DISPLAY fest, und wiederholen Sie den Versuch.\n"},
{"S_ERPERDSP_1", "Je nach Unix Shell k\u00f6nnen Sie einen der folgenden Befehle als Beispiel f\u00fcr das Festlegen der "+
    "DISPLAY-Umgebungsvariablen verwenden:\n"},
{"S_ERPERDSP_2", "- Bei csh:  \t\t\t%% setenv DISPLAY 192.168.1.128:0.0\n"},
{"S_ERPERDSP_3", "- Bei sh, ksh und bash: \t$ DISPLAY=192.168.1.128:0.0; export DISPLAY\n"},
{"S_ERPERDSP_4", "Verwenden Sie den folgenden Befehl, um festzustellen, welcher Shell verwendet wird:\n"},
{"S_ERPERDSP_5", "\techo $SHELL\\n"},
{"S_ERPERDSP_6", "Verwenden Sie den folgenden Befehl, um die aktuelle Einstellung der "+
    "DISPLAY-Umgebungsvariablen anzuzeigen:\n"},
{"S_ERPERDSP_7", "\techo $DISPLAY\\n"},
{"S_ERPERDSP_8", "- Stellen Sie sicher, dass Clientbenutzer berechtigt sind, sich bei dem "+
    "X Server anzumelden.\n"},
{"S_ERPERDSP_9", "Damit Clientbenutzer auf den X Server zugreifen k\u00f6nnen,"+
    " \u00f6ffnen Sie xterm, dtterm oder xconsole als der Benutzer, der die "+
    "Session gestartet hat und geben folgenden Befehl ein:\n"},
{"S_ERPERDSP_10", "%% xhost +\n"},
{"S_ERPERDSP_11", "Um zu testen, ob die DISPLAY-Umgebungsvariable richtig festgelegt wurde,"+
    " f\u00fchren Sie ein X11-basiertes Programm aus, das mit dem Betriebssystem geliefert wird, wie z.B. 'xclock':\n"},
{"S_ERPERDSP_12", "\t%% <vollst\u00e4ndiger Pfad zu xclock.. siehe unten>\n"},
{"S_ERPERDSP_13", "Wenn \"xclock\" nicht erfolgreich ausgef\u00fchrt werden konnte, wenden Sie sich an den PC-X Server-Hersteller bzw. an den Hersteller Ihres Betriebssystems.\n"},
{"S_ERPERDSPXCLOCKLOC", "Typischer Pfad f\u00fcr xclock: %s\n"},
{"S_ERRINVPRM",         "Sie haben keine ausreichenden Berechtigungen zum Zugriff auf den Bestand '%s'. Die Installation kann nicht fortgesetzt werden. Die prim\u00e4re Gruppe des Installationsbenutzers muss unbedingt identisch mit der Bestandseigent\u00fcmergruppe sein. Stellen Sie sicher, dass der Installationsbenutzer Teil der Bestandseigent\u00fcmergruppe ist, und starten Sie das Installationsprogramm neu."}, 
{"S_ERRINVPATH",        "Ung\u00fcltiger Eintrag '%s' f\u00fcr '%s' in Datei '%s'."+
    "Geben Sie den absoluten Dateipfad f\u00fcr den Speicherort des zentralen Bestandsverzeichnisses ein.\n"},
{"S_ERRINVCHARINPATH", "Ung\u00fcltige Zeichen in Pfad '%s' f\u00fcr "+
    "'%s' in Datei '%s'. Geben Sie den korrekten Pfad f\u00fcr den Speicherort des zentralen Bestandsverzeichnisses ein."},
{"S_JVMLOADMSG", "Java Virtual Machine wird aus %s initialisiert. Bitte warten...\n"},
{"S_STARTINSTALLERMSG", "Oracle %s wird gestartet...\n"},
{"S_BOOTSTRAPMSG", "Vorbereitung f\u00fcr das Starten von Oracle Universal Installer aus"},
{"S_BOOTSTRAPONLYMSG", "Bootstrap wird vorbereitet"},
{"S_WAITMSG", "Bitte haben Sie einen Moment Geduld..."}, 
{"S_INSTALLER_APP_NAME", "Universal Installer"},
{"S_PREREQCHECKER_APP_NAME", "Prerequisite Checker"},
{"S_ERGOSLST", "Fehler in %s: %d \n"},
{"S_ERVRVLBN", "%s = %s\n"},
{"S_ERJRENFD", "Java RunTime Environment wurde in %s nicht gefunden. Deshalb kann Oracle Universal Installer nicht ausgef\u00fchrt werden.\nBesuchen Sie http://www.javasoft.com, installieren Sie JRE-Version %s oder h\u00f6her, und wiederholen Sie den Versuch.\n"},
{"S_ERPERDIR", "\nFehler beim Schreiben in Verzeichnis %s. Bei Oracle Universal Installer ben\u00f6tigen Sie die Berechtigung zur Installation in diesem Bereich. Die Installation kann nicht fortgesetzt werden. Stellen Sie sicher, dass TEMP auf ein nicht schreibgesch\u00fctztes Verzeichnis festgelegt ist.\n"},
{"S_ERBOOTSTRAP", "\nFehler beim Schreiben in Verzeichnis %s. Stellen Sie sicher, dass dieses Verzeichnis nicht schreibgesch\u00fctzt ist und dass in dem Verzeichnis eine Plattenkapazit\u00e4t von mindestens %d MB vorhanden ist. Die Installation kann nicht fortgesetzt werden.\n"},
{"S_ERBOOTSTRAP_RANGE", "\nFehler bei der Angabe von Bootstrap-Gr\u00f6\u00dfe in oraparam.ini. Stellen Sie sicher, dass der festgelegte Wert positiv und nicht gr\u00f6\u00dfer als %d MB ist.\n"},
{"S_ERORAPARAMNFD",     "\nDie Datei oraparam.ini fehlt. Deshalb kann Oracle Universal Installer nicht ausgef\u00fchrt werden. Stellen Sie sicher, dass eine g\u00fcltige Datei oraparam.ini im Installationsverzeichnis vorhanden ist."},
{"S_ERORAPARAMNFD_LOC",     "Die Datei oraparam.ini konnte in %s nicht gefunden werden\n"},
{"S_ERRORUNIXCDMOUNT", "Fehler: OUI kann nicht gestartet werden, weil das aktuelle Arbeitsverzeichnis auf dem CD-ROM Mount Point festgelegt ist. Wenn Sie OUI aus diesem Verzeichnis starten, ist ein Unmounten der CD sp\u00e4ter w\u00e4hrend der Installation schwierig. Wechseln Sie das Arbeitsverzeichnis, und starten Sie OUI neu. Sie k\u00f6nnen das Arbeitsverzeichnis \u00e4ndern, indem Sie 'cd' (z.B. cd /home) eingeben und dann den Befehl 'runInstaller' ausf\u00fchren, wobei der vollst\u00e4ndige Pfad angegeben werden muss (z.B. /mnt/cdrom/runInstaller)."},
{"S_ERRORINVOKINGFROMCD", "Fehler: Oracle Universal Installer kann nicht mit dem Argument %s von der CD aufgerufen werden. Rufen Sie Oracle Universal Installer aus einem installierten Speicherort auf, um diesen Vorgang auszuf\u00fchren."},
{"S_ERR_PREREQ_CONFIG_LOC", "Fehler: Sie m\u00fcssen den Parameter PREREQ_CONFIG_LOCATION in oraparam.ini oder auf der Befehlszeile angeben, bevor Oracle Prerequisite Checker fortfahren kann."},
{"S_ERR_INVALID_PREREQ_CONFIG_LOC", "Der folgende Parameter PREREQ_CONFIG_LOCATION ist nicht vorhanden:%s. Sie m\u00fcssen den Parameter PREREQ_CONFIG_LOCATION in oraparam.ini oder auf der Befehlszeile angeben, bevor Oracle Prerequisite Checker fortfahren kann."},
{"S_CHECKING_REQ_PREREQ", "\nInstaller-Anforderungen werden gepr\u00fcft...\n"},
{"S_CHECKING_FOR_OS_VERSION", "\nBetriebssystemversion wird gepr\u00fcft: erforderliche Version "},
{"S_CHECKING_FOR_PATCHES", "\nBetriebssystem-Patches werden gepr\u00fcft: "},
{"S_CHECK_FOR_PATCH_FAILED", "\n    >>> Patch %s fehlt"},
{"S_HIGHER_PATCH_FOUND", "\n    >>> h\u00f6here Version von Patch %s gefunden, d.h. Patch %s"},
{"S_CHECKING_FOR_PATCH", "\nPr\u00fcfung auf Patch "},
{"S_FOUND_PATCH", "; gefunden "},
{"S_NOT_FOUND_PATCH", "; nicht gefunden      "},
{"S_OBSOLETED_PATCH", "; %s gefunden, veraltet "},
{"S_CHECKING_FOR_PACKAGES", "\nBetriebssystem-Packages werden gepr\u00fcft: "},
{"S_CHECK_FOR_PACKAGE_FAILED", "\n    >>> Package %s fehlt"},
{"S_CHECKING_FOR_PROCESSOR", "\nPROCESSOR wird gepr\u00fcft: erforderliche Version "},
{"S_CHECKING_FOR_SWAP", "\nSwap-Speicher wird gepr\u00fcft: muss gr\u00f6\u00dfer sein als %s MB"},
{"S_FAIL_CHECKING_FOR_SWAP", "\nSwap-Bereich wird gepr\u00fcft: %d MB verf\u00fcgbar, %s MB erforderlich."},
{"S_CHECK_FOR_CPU", "\nPr\u00fcfen, ob CPU-Geschwindigkeit \u00fcber %s MHz liegt"},
{"S_CHECK_FOR_DISP_COL", "\nMonitor wird gepr\u00fcft: muss so konfiguriert sein, dass mindestens %s Farben angezeigt werden (j/n) [n] "},
{"S_CHECKING_FOR_KERNEL_VERSION", "\nPr\u00fcfung auf Kernel-Version %s "},
{"S_CHECKING_FOR_GLIBC_VERSION", "\nPr\u00fcfung auf glibc-Version %s "},
{"S_CHECKING_FOR_BUNDLE", "\nPr\u00fcfung auf Bundles:"},
{"S_CHECK_FOR_BUNDLE_FAILED", "\n    >>> Bundle %s Version %s fehlt"},
{"S_CHECKING_FOR_TEMP_SPACE", "\nTempor\u00e4rer Speicherplatz wird gepr\u00fcft: muss gr\u00f6\u00dfer sein als %s MB"},
{"S_FAIL_CHECKING_FOR_TEMP_SPACE", "\nTempor\u00e4rer Speicherplatz wird gepr\u00fcft: %d MB verf\u00fcgbar, %s MB erforderlich."},
{"S_ACTUAL_TEMP_SPACE", ".   Tats\u00e4chlich %d MB"},
{"S_CHECK_FOR_FILESET_FAILED", "\n    >>> Fileset %s fehlt"},
{"S_CHECKING_FOR_FILESET", "\nPr\u00fcfung auf Filesets: "},
{"S_CHECKING_FOR_SERVICE_PACK", "\nPr\u00fcfung auf SERVICE_PACK: erforderliche Version "},
{"S_CHECKING_FOR_DISP_COL", "\nMonitor wird gepr\u00fcft: muss so konfiguriert sein, dass mindestens %s Farben angezeigt werden"},
{"S_CHECKING_FOR_CPU", "\nPr\u00fcfung, ob CPU-Geschwindigkeit \u00fcber %s MHz liegt"},
{"S_REQUIRED_PRE_REQ", "erforderlich"},
{"S_OPTIONAL_PRE_REQ", "optional"},
{"S_FAILED_PRE_REQ_1", "\n\nEinige Pr\u00fcfungen auf Anforderungen waren nicht erfolgreich. Sie m\u00fcssen folgende"},
{"S_FAILED_PRE_REQ_2", " Anforderungen erf\u00fcllen, bevor \n\nmit der Installation fortgefahren wird,"},
{"S_FAILED_PRE_REQ_3", "dann "},
{"S_FAILED_PRE_REQ_4", "werden sie erneut gepr\u00fcft.\n\n"},
{"S_FAILED_PATCHES_1", "\n\nEin oder mehrere Betriebssystem-Patches fehlen oder weisen nicht die erforderliche Ebene auf.\n"+
    		    "Weitere Einzelheiten finden Sie in \"%s\".\n"},
{"S_FAILED_PATCHES_2", "Wenn Sie vom Hersteller genehmigte Patches installiert haben, die neuer sind als die fehlenden\n"+
		    "Patches, k\u00f6nnen Sie mit den Installationen fortfahren. Sonst finden Sie im \n"+
		    "Installation Guide weitere Einzelheiten und die Pfade f\u00fcr das Herunterladen.\n"},
{"S_FAILED_PATCHES_SOLARIS", "\n\nTipp: Sie k\u00f6nnen das J2SE Solaris Recommended Patch Cluster einspielen, um die Voraussetzungen \n"+
		    "f\u00fcr die Patches zu erf\u00fcllen. Patches, die Bestandteil des J2SE Solaris Recommended \n"+
		    "Patch Clusters sind, aber nicht in dem Log aufgef\u00fchrt werden, sind jedoch f\u00fcr diese Installation \n"+
		    "nicht erforderlich.\n"},
{"S_FAILED_OPTIONAL", "\n\nEinige optionale Voraussetzungspr\u00fcfungen waren nicht erfolgreich (siehe oben). "},
{"S_CONTINUE", "Fortfahren? (j/n) [n] "},
{"S_CONTINUE_YES", "\nVom Benutzer gew\u00e4hlt: Ja\n"},
{"S_CONTINUE_NO", "\nVom Benutzer gew\u00e4hlt: Nein\n"},
{"S_PRE_REQ_RETRY_REQ", "\n\nInstaller-Anforderungen werden erneut gepr\u00fcft...\n"},
{"S_PRE_REQREQ_PASSED", "\n\nAlle Installer-Anforderungen erf\u00fcllt.\n"},
{"S_EXIT_CONTINUE", "\nDr\u00fccken Sie die Eingabetaste, um das Programm zu beenden..."},
{"S_SFAILED", "    Nicht erfolgreich <<<<"},
{"S_SPASSED", "    Erfolgreich"},
{"S_SPASSED_ON_NEWLINE", "\n                                      Erfolgreich\n"},
{"S_SFAILED_ON_NEWLINE", "\n                                      Nicht erfolgreich <<<<\n"},
{"S_ACTUAL", ".    Tats\u00e4chlich %s"},
{"S_ACTUAL_CPU", ".   Tats\u00e4chlich %d MHz"},
{"S_ACTUAL_SWAP", ".   Tats\u00e4chlich %d MB"},
{"S_CERTIFIED_VERSION","Zertifizierte Versionen"},
{"S_IGNORE_REQ_SYS_PREREQ", "\n\n>>> Nicht erf\u00fcllte obligatorische Voraussetzungen werden ignoriert. Fortfahren...\n"},
{"S_IGNORE_PATCH_SYS_PREREQ", "\n\n>>> Nicht erf\u00fcllte PATCH-Voraussetzungen werden ignoriert. Fortfahren...\n"},
{"S_IGNORE_OPT_SYS_PREREQ", "\n\n>>> Nicht erf\u00fcllte optionale Voraussetzungen werden ignoriert. Fortfahren...\n"},
{"S_NO_PREQ_RUN", "\nKeine Voraussetzungspr\u00fcfungen in oraparam.ini gefunden. Keine Pr\u00fcfungen der Systemvoraussetzungen werden ausgef\u00fchrt."},
{"S_EXEC_FAILURE", "\n    >>> %s konnte nicht ausgef\u00fchrt werden"},
{"S_AUTO_CHECK_FOR_DISPLAY_FAILED", "\n    >>> Automatische Pr\u00fcfung auf Bildschirmfarben konnte mit dem Befehl %s nicht ausgef\u00fchrt werden. Pr\u00fcfen Sie, ob die Variable DISPLAY festgelegt ist."},
{"S_AUTO_CHECK_FOR_CPU_FAILED", "\n    >>> Automatische Pr\u00fcfung auf CPU konnte mit Befehl %s nicht ausgef\u00fchrt werden"},
{"S_PROCESSOR_OPS_AT", "Prozessor arbeitet mit"},
{"S_NOT_FOUND", ": nicht gefunden"},
{"S_CANNOT_EXECUTE", "kann nicht ausgef\u00fchrt werden"},
{"S_SWAP_EXEC_FAILURE", "\n  Execute-Berechtigung auf %s abgelehnt. "+
    "Pr\u00fcfungen auf Swap-Bereich k\u00f6nnen nicht ausgef\u00fchrt werden"},
{"S_EXIT_MSG", "\nOracle Universal Installer wird beendet. Das Log f\u00fcr diese Session ist in %s enthalten\n"},
{"S_PATCH_NOT_FOUND","Keine Daten vorhanden f\u00fcr"},
{"S_INVALID_FILESET_FORMAT", "\n\t>>> Ung\u00fcltiges Format f\u00fcr Fileset %s angegeben \n"},
{"S_TOTAL_SWAP_MESSAGE","Gesamter zugewiesener Swap-Speicher"},
{"S_SWLIST_SOFTWARE_MSG", "Software"},
{"S_INVALID_BUNDLE_FORMAT", "\n\t>>> Ung\u00fcltiges Format f\u00fcr Bundle %s angegeben \n"},
{"S_LNXMHZ_MSG", "cpu MHz"},
{"S_LINUX_NO_PATCH_CHECK", "Keine Patch-Pr\u00fcfungen bei Linux erforderlich\n"},
{"S_CORRUPTED_ORAPARAM_FILE", "Datei oraparam.ini scheint besch\u00e4digt. Oracle Universal Installer wird beendet.\n"},
{"S_LNX_KERNEL_FAILURE_MSG", "\nDie erforderliche Linux Kernel-Version ist %s oder h\u00f6her. Die aktuelle Version von Linux Kernel in dem System ist %s. Diese Version wird von Oracle Corporation nicht unterst\u00fctzt. "},
{"S_CHECKING_FOR_PERL_VERSION","\nPerl-Version wird gepr\u00fcft: muss %s sein \n"},
{"S_CHECKING_FOR_GMAKE_VERSION","\nGmake-Version wird gepr\u00fcft: muss %s sein \n"},
{"S_PERL_NOT_FOUND_MSG","Perl im Pfad nicht gefunden\n"},
{"S_PERL_WRONG_VERSION_MSG","Perl hat die falsche Version. Eine der Versionen %s muss verwendet werden \n"},
{"S_PERL_RIGHT_VERSION_MSG","Perl hat Version %s \n"},
{"S_GMAKE_NOT_FOUND_MSG","Gmake im Pfad nicht gefunden\n"},
{"S_GMAKE_WRONG_VERSION_MSG","Gmake hat die falsche Version. Eine der Versionen %s muss verwendet werden \n"},
{"S_GMAKE_RIGHT_VERSION_MSG","Gmake hat Version %s \n"},
{"S_REGISTRY_KEY_TOO_LARGE","\nRegistrierungsschl\u00fcssel ist zu gro\u00df.\n"},
{"S_FAILED_TO_OPEN_REGISTRY","\nRegistrierungsschl\u00fcssel konnte nicht ge\u00f6ffnet werden\n"},
{"S_INVALID_SWAP_SPACE_REQ","\nUng\u00fcltige Anforderung f\u00fcr Swap-Bereich: %s MB"},
{"S_INVALID_CPU_SPEED_REQ","Ung\u00fcltige Anforderung an CPU-Geschwindigkeit: %s"},
{"S_INVALID_TEMP_SPACE_REQ","\nUng\u00fcltige Anforderung f\u00fcr tempor\u00e4ren Bereich: %s MB"},
{"S_INVALID_INVPTRLOC_ARG","\nUng\u00fcltiges Befehlszeilenargument \"%s\". Die richtige Verwendung ist \"-invPtrLoc <vollst\u00e4ndiger Pfad von oraInst.loc>\"\n"}, 
{"S_ERPERM_1","FEHLER(1): Berechtigungseinstellung von \"%s\" nicht erfolgreich.\n"},
{"S_ERPERM_2","FEHLER(2): Berechtigungseinstellung von \"%s\" nicht erfolgreich.\n"},
{"S_ERFILE_MISSING","FEHLER(3): Datei \"%s\" fehlt m\u00f6glicherweise.\n"},
{"S_ERJRE_MISSING","FEHLER: JRE fehlt in Scratch-Pfad"},
{"S_EROPEN","\nFEHLER: %s kann nicht ge\u00f6ffnet werden\n"},
{"S_ERFINDFILE","FEHLER Keine Datei gefunden\n"},
{"S_INVALID_JDK_HOME","\r\nUng\u00fcltiges JDK \u00fcbergeben. Pr\u00fcfen Sie das JDK-Verzeichnis (Beispiel: /home/jdk), "+
    "<Verzeichnis>/bin/java muss vorhanden sein.\r\n"},
{"S_INVALID_JRE_HOME","\r\nUng\u00fcltige JRE \u00fcbergeben. Pr\u00fcfen Sie das JRE-Verzeichnis (Beispiel: /home/jre), "+
    "<Verzeichnis>/bin/java muss vorhanden sein.\r\n"},
{"S_ERRORRET","Fehler zur\u00fcckgegeben: %s:"},
{"S_ERROR64RET","Error64 zur\u00fcckgegeben: %s:"},
{"S_HIGHER_THAN","H\u00f6her als %s"},
{"S_ERMALLOC","Speicherzuordnung von %d Byte nicht m\u00f6glich. System hat zu wenig Speicher. Oracle Universal Installer wird beendet\n"},
{"S_ERREGTOOLARGE","Registrierungsschl\u00fcssel zu gro\u00df\n"},
{"S_ERREGKEY","Registrierungsschl\u00fcssel konnte nicht ge\u00f6ffnet werden\n"},
{"S_ERJAVA_HOME_ENV_1","Umgebungsvariable JAVA_HOME kann nicht gefunden werden.\n"},
{"S_ERJAVA_HOME_ENV_2","Diese Variable muss festgelegt werden, bevor das Installationsprogramm aufgerufen wird.\n"},
{"S_TOTAL_ARGS","Gesamte Argumente: %d\n"},
{"S_CMDLINE_ARG_ELTS","Elemente von Befehlszeilenargument-Array ...\n"},
{"S_ERUSR_PARAMFILE_NOT_FOUND","WARNUNG: Vom Benutzer angegebene paramFile: %s nicht gefunden\n"},
{"S_DEF_PARAMFILE","Standardm\u00e4\u00dfige paramFile wird verwendet: %s\n\n"},
{"S_USING_PARAMFILE","ParamFile wird verwendet: %s\n\n"},
{"S_TEST_AUTO_UPDATES","Auf automatische Aktualisierungen testen:"},
{"S_LDLIBPATH_VAR","\nUmgebungsvariable LD_LIBRARY_PATH:"}, 
{"S_ERFAILED_ASSIGN_BYTES","%d Byte konnten nicht zugewiesen werden\n"},
{"S_ERRNO_IS","ERRNO ist %d\n"},
{"S_ERVMOUNT_INFO","Vmount-Info kann nicht abgerufen werden.\n"},
{"S_ERONE_INV_ENTRY","Ein ung\u00fcltiger Eintrag\n"},
{"S_ENTER_ENTER", "\n\nDr\u00fccken Sie die Eingabetaste, um das Programm zu beenden "},
{"S_ERABS_PATH","Absoluter Pfad f\u00fcr %s kann nicht abgerufen werden\n"},
{"S_FORK_RET","\nUntergeordneter Jre-Prozess wird erzeugt: der R\u00fcckgabewert ist: %d\n"},
{"S_EXECVP_ARGS","\nExecvp des untergeordneten Jre-Prozesses: cmdline ist %s und argv ist \n"},
{"S_EXECVP_RET","\nExecvp des untergeordneten Jre-Prozesses: R\u00fcckgabewert ist: %d\n"},
{"S_SPECIFY_JRE_LOCATION","Geben Sie den JRE/JDK-Speicherort an (z.B. /home/jre ), <location>/bin/java muss vorhanden sein:"},
{"S_SPECIFY_JRE_ONLY_LOCATION","Geben Sie das JRE-Verzeichnis an (Beispiel: /home/jre), <Verzeichnis>/bin/java muss vorhanden sein:"},
{"S_SPECIFY_JDK_ONLY_LOCATION","Geben Sie das JDK-Verzeichnis an (Beispiel: /home/jre), <Verzeichnis>/bin/java muss vorhanden sein:"},
{"S_ERROR_JRE_LOCATION","Der eingegebene Speicherort verf\u00fcgt nicht \u00fcber g\u00fcltige JRE/JDK ( <location>/bin/java )."},
{"S_SPECIFY_JRE_LOCATION_WIN","Geben Sie den JRE/JDK-Speicherort an ( z.B. c:\\jre ), <location>\\bin\\java.exe muss vorhanden sein:"},
{"S_ERROR_JRE_LOCATION_WIN","Der eingegebene Speicherort verf\u00fcgt nicht \u00fcber g\u00fcltige JRE/JDK ( <location>\\bin\\java.exe )."},
{"S_SPECIFY_VALID_JRE_LOCATION","Geben Sie ein g\u00fcltiges JRE-/JDK-Verzeichnis an:"},
{"S_SPECIFY_VALID_JRE_ONLY_LOCATION","Geben Sie einen g\u00fcltigen JRE-Speicherort an:"},
{"S_SPECIFY_VALID_JDK_ONLY_LOCATION","Geben Sie ein g\u00fcltiges JDK-Verzeichnis an:"},
{"S_JRELOC_ERROR_NOCONSOLE_WIN","JRE-Speicherort ist ung\u00fcltig oder nicht angegeben. Geben Sie einen g\u00fcltigen JRE-Speicherort an."},
{"S_NUMBER_OF_FILES_BOOTSTRAPPED","\n\nDie Anzahl von Bootstrap-Dateien f\u00fcr %s betr\u00e4gt %d."},
{"S_BOOTSTRAP_COMMANDLINE","\nDie Befehlszeile f\u00fcr Bootstrap:\n"},
{"S_BOOTSTRAP_FAILED","\nUng\u00fcltiger Quellpfad %s f\u00fcr Bootstrap angegeben. Java-API war nicht erfolgreich. Pr\u00fcfen Sie oraparam.ini, und geben Sie einen g\u00fcltigen Quellpfad an.\n"},
{"S_EMPTY_COMPONENT","\nBootstrapping von leeren Komponentendateien wird \u00fcbersprungen, die in %s-Verzeichnis angegeben werden.\n"},
{"S_UNARCHIVED_JAVA_COMPONENT_MISSING","\nNicht archivierte Java-Komponente fehlt im Shiphome, und der Bootstrap-Vorgang kann nicht ausgef\u00fchrt werden. Das Installationsprogramm wird daher beendet.\n"},
{"S_UMASK_NOT_AVAILABLE","\nIn oraparam.ini ist kein umask verf\u00fcgbar. Standardwert '007' wird verwendet.\n"},
{"S_UMASK_VALID","\nUmask-Wert '%s' aus oraparam.ini wird verwendet\n"},
{"S_UMASK_INVALID","\nUmask-Wert '%s' aus oraparam.ini ist ung\u00fcltig. Standardwert '007' wird verwendet.\n"}
};

} //Class
