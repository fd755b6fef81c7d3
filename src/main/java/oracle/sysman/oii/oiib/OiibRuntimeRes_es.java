/*
 * Supplies Spanish text for the installer's native launch stage as key-to-message pairs: start-up
 * and permission errors, display setup help, operating system prerequisite checks, Java runtime
 * location prompts, data bootstrap and umask notices. The only logic is getContents, which hands
 * the static contents table to the ListResourceBundle base class; that class then answers key
 * lookups from it. Callers fetch a message by key and, for the many entries that contain %s or %d
 * markers, fill them with arguments in the order the markers appear. Several messages are split
 * across numbered keys and are only complete when the caller joins the parts in order.
 */
package oracle.sysman.oii.oiib;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its name suffix for a Spanish locale when the base
 * name OiibRuntimeRes is requested, and falls back to less specific bundles for any key missing
 * here. Keys must therefore match the other language tables exactly. A key renamed in only one
 * table makes Spanish lookups fall back to another language, or fail with MissingResourceException
 * if no table has it.
 */
public class OiibRuntimeRes_es extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this to build its key-to-value lookup, and no other method is needed
    * to serve getString or getObject. Each row must hold exactly two elements, a String key first
    * and its value second. The lookup is built from whatever this returns, so row order only
    * matters if a key were repeated.
    */
   protected Object[][] getContents()
   {
      // Returns the shared static table itself rather than a copy, so every call and every bundle
      // instance sees the same rows.
      return contents;
   }

   static final Object [][] contents = {
      {"S_OUI","Oracle Universal Installer"},
      {"S_EROPRGKY", "No se ha podido abrir la clave de registro %s\n"},
      {"S_ERGTRGVL", "No se ha podido obtener el valor de registro %s\\%s\n"},
      {"S_ERR_REG_ACCESS", "Error al acceder al registro del sistema. Puede que no tenga suficientes permisos para modificar el registro. No se puede continuar con la instalaci\u00f3n."},

      /* Strings for error messages */
      {"S_ERPERROT","\nEs un usuario root. Oracle Universal Installer no puede continuar con la "+
         "instalaci\u00f3n si es un usuario root.\n"},

      {"S_ERPERDSP","\nNo se ha definido DISPLAY. Defina DISPLAY "+
         "y vuelva a intentarlo.\n"},

      {"S_ERPERDSP_1","Seg\u00fan el shell de Unix, puede utilizar uno de los siguientes comandos "+
         "como ejemplos para definir la variable de entorno DISPLAY:\n"},
      {"S_ERPERDSP_2","- Para csh:  \t\t\t%% setenv DISPLAY 192.168.1.128:0.0\n"},
      {"S_ERPERDSP_3","- Para sh, ksh y bash: \t$ DISPLAY=192.168.1.128:0.0; export DISPLAY\n"},

      {"S_ERPERDSP_4","Utilice el siguiente comando para comprobar el shell utilizado:\n"},
      {"S_ERPERDSP_5","\techo $SHELL\n"},

      {"S_ERPERDSP_6","Utilice el siguiente comando para visualizar el valor de la variable de entorno "+
         "DISPLAY actual:\n"},
      {"S_ERPERDSP_7","\techo $DISPLAY\n"},

      {"S_ERPERDSP_8","- Aseg\u00farese de que los usuarios clientes est\u00e1n autorizados a conectar al servidor X.\n"},
      {"S_ERPERDSP_9","Para que los usuarios clientes puedan acceder al servidor X, abra xterm, dtterm "+
         "o xconsole como usuario que ha iniciado la sesi\u00f3n e introduzca el siguiente comando:\n"},
      {"S_ERPERDSP_10","%% xhost +\n"},

      {"S_ERPERDSP_11","Para probar que la variable de entorno DISPLAY est\u00e1 definida correctamente, "+
         "ejecute un programa basado en X11 incluido con el sistema operativo nativo como 'xclock':\n"},
      {"S_ERPERDSP_12","\t%% <ruta de acceso completa a xclock... consulte a continuaci\u00f3n>\n"},
      {"S_ERPERDSP_13","Si no puede ejecutar xclock correctamente, consulte al proveedor del sistema "+
         "operativo o del servidor PC-X para obtener ayuda.\n"},
      {"S_ERPERDSPXCLOCKLOC", "Ruta de acceso t\u00edpica para xclock: %s\n"},

      {"S_ERRINVPRM", "No tiene suficientes permisos para acceder al inventario '%s'. " +
         "No se puede continuar con la instalaci\u00f3n. Es necesario que el grupo primario del usuario " +
         "de instalaci\u00f3n sea igual que el grupo del propietario del inventario. Aseg\u00farese de que el " +
         "usuario de instalaci\u00f3n forma parte del grupo del propietario del inventario y reinicie " +
         "Installer."},
      {"S_ERRINVPATH", "Entrada '%s' no v\u00e1lida para '%s' en el archivo '%s'. " +
            "Introduzca la ruta de acceso absoluta del archivo para la ubicaci\u00f3n del inventario central.\n"},
      {"S_ERRINVCHARINPATH", "Se han encontrado caracteres no v\u00e1lidos en la ruta de acceso '%s' para '%s' en el archivo '%s'. " +
            "Introduzca la ruta de acceso correcta para la ubicaci\u00f3n del inventario central."},
      {"S_JVMLOADMSG", "Inicializando Java Virtual Machine desde %s. Espere...\n"},
      {"S_STARTINSTALLERMSG", "Iniciando Oracle %s...\n"},
      {"S_BOOTSTRAPMSG", "Preparando para iniciar Oracle Universal Installer desde"},
      {"S_BOOTSTRAPONLYMSG", "Preparando para inicializar datos"},
      {"S_WAITMSG", "Espere..."},
      {"S_INSTALLER_APP_NAME", "Universal Installer"},
      {"S_PREREQCHECKER_APP_NAME", "Prerequisite Checker"},
      {"S_ERGOSLST", "Error en %s: %d \n"},
      {"S_ERVRVLBN", "%s = %s\n"},
      {"S_ERJRENFD", "No se ha encontrado Java Runtime Environment en %s. " +
         "Por lo tanto, no se puede ejecutar Oracle Universal Installer.\n"+
         "Visite http://www.javasoft.com e instale JRE versi\u00f3n %s o superior y vuelva a intentarlo.\n"},
      {"S_ERPERDIR", "\nError al escribir en el directorio %s. " +
         "Oracle Universal Installer debe tener permiso en esta \u00e1rea para instalar. No se puede " +
         "continuar con la instalaci\u00f3n. Aseg\u00farese de que TEMP est\u00e1 definido en un directorio "+
         "v\u00e1lido en el que se permita la escritura.\n"},
      {"S_ERBOOTSTRAP", "\nError al escribir en el directorio %s. " +
              "Aseg\u00farese de que se puede escribir en este directorio y que tiene al menos %d MB de " +
              "espacio en disco. No se puede continuar con la instalaci\u00f3n.\n"},
      {"S_ERBOOTSTRAP_RANGE", "\nError al especificar el tama\u00f1o de los datos de inicializaci\u00f3n en oraparam.ini. " +
                "Aseg\u00farese de que el valor definido es positivo y no es m\u00e1s de %d MB.\n"},
      {"S_ERORAPARAMNFD", "\nFalta el archivo oraparam.ini, por lo tanto no se puede ejecutar Oracle " +
              "Universal Installer. Aseg\u00farese de que hay un archivo oraparam.ini v\u00e1lido en el directorio " +
              "de instalaci\u00f3n."},
      {"S_ERORAPARAMNFD_LOC", "No se ha encontrado oraparam.ini en %s\n"},
      {"S_ERRORUNIXCDMOUNT", "Error: No se puede iniciar OUI porque el directorio de trabajo actual "+
         "est\u00e1 definido en el punto de montaje del CD-ROM. Si se inicia OUI desde este directorio, se dificultar\u00e1 "+
         "el desmontaje del disco m\u00e1s adelante en la instalaci\u00f3n. Cambie el directorio de trabajo y reinicie OUI. " +
         "Puede cambiar el directorio de trabajo escribiendo 'cd' (p. ej. cd /home) y ejecutar el comando " +
         "'runInstaller' escribiendo su ruta de acceso completa (p. ej. /mnt/cdrom/runInstaller)"
      },

      {"S_ERRORINVOKINGFROMCD", "Error: No se puede llamar a Oracle Universal Installer con el argumento %s desde el CD. Llame a Oracle " +
         "Universal Installer desde una ubicaci\u00f3n instalada para realizar esta operaci\u00f3n."
      },

      {"S_ERR_PREREQ_CONFIG_LOC", "Error: Debe especificar el par\u00e1metro PREREQ_CONFIG_LOCATION en oraparam.ini " +
               "o en la l\u00ednea de comandos para que Oracle Prerequisite Checker pueda continuar."},

      {"S_ERR_INVALID_PREREQ_CONFIG_LOC", "El siguiente par\u00e1metro PREREQ_CONFIG_LOCATION no existe: %s. " +
               "Debe especificar el par\u00e1metro PREREQ_CONFIG_LOCATION en oraparam.ini o en la l\u00ednea de comandos para que " +
               "Oracle Prerequisite Checker pueda continuar."},

      /*System checking*/
      {"S_CHECKING_REQ_PREREQ","\nComprobando requisitos de Installer...\n"},
      {"S_CHECKING_FOR_OS_VERSION","\nComprobando la versi\u00f3n del sistema operativo: debe ser "},
      {"S_CHECKING_FOR_PATCHES","\nComprobando los parches del sistema operativo: "},
      {"S_CHECK_FOR_PATCH_FAILED","\n    >>> falta el parche %s"},
      {"S_HIGHER_PATCH_FOUND", "\n    >>> se ha encontrado una versi\u00f3n posterior del parche %s, el parche %s"},
      {"S_CHECKING_FOR_PATCH", "\nBuscando el parche "},
      {"S_FOUND_PATCH", "; se ha encontrado "},
      {"S_NOT_FOUND_PATCH", "; no se ha encontrado      "},
      {"S_OBSOLETED_PATCH", "; se ha encontrado %s obsoleto "},
      {"S_CHECKING_FOR_PACKAGES","\nComprobando los paquetes del sistema operativo: "},
      {"S_CHECK_FOR_PACKAGE_FAILED","\n    >>> Falta el paquete %s"},
      {"S_CHECKING_FOR_PROCESSOR","\nComprobando el procesador: debe ser "},
      {"S_CHECKING_FOR_SWAP","\nComprobando el espacio de intercambio: debe ser mayor que %s MB"},
      {"S_FAIL_CHECKING_FOR_SWAP","\nComprobando el espacio de intercambio: %d MB disponibles, %s MB necesarios."},
      {"S_CHECK_FOR_CPU","\nComprobando si la velocidad de CPU es superior a %s MHz"},
      {"S_CHECK_FOR_DISP_COL","\nComprobando el monitor: debe estar configurado para mostrar al menos %s colores (s/n) [n] "},
      {"S_CHECKING_FOR_KERNEL_VERSION","\nComprobando la versi\u00f3n del n\u00facleo %s "},
      {"S_CHECKING_FOR_GLIBC_VERSION","\nComprobando la versi\u00f3n de glibc %s "},
      {"S_CHECKING_FOR_BUNDLE","\nBuscando grupos: "},
      {"S_CHECK_FOR_BUNDLE_FAILED","\n    >>> falta el grupo %s versi\u00f3n %s"},
      {"S_CHECKING_FOR_TEMP_SPACE","\nComprobando el espacio temporal: debe ser mayor que %s MB"},
      {"S_FAIL_CHECKING_FOR_TEMP_SPACE","\nComprobando el espacio temporal: %d MB disponibles, %s MB necesarios."},
      {"S_ACTUAL_TEMP_SPACE", ".   Real %d MB"},
      {"S_CHECK_FOR_FILESET_FAILED", "\n    >>> falta el juego de archivos %s"},
      {"S_CHECKING_FOR_FILESET", "\nBuscando juegos de archivos: "},
      {"S_CHECKING_FOR_SERVICE_PACK", "\nBuscando SERVICE_PACK: debe ser "},
      {"S_CHECKING_FOR_DISP_COL", "\nComprobando el monitor: debe estar configurado para mostrar al menos %s colores"},
      {"S_CHECKING_FOR_CPU", "\nComprobando si la velocidad de CPU es superior a %s MHz"},
      {"S_REQUIRED_PRE_REQ", "necesario"},
      {"S_OPTIONAL_PRE_REQ", "opcional"},
      {"S_FAILED_PRE_REQ_1", "\n\nFallo de algunas comprobaciones de requisitos. Debe cumplir"},
      {"S_FAILED_PRE_REQ_2", " estos requisitos antes de\n\ncontinuar con la instalaci\u00f3n,"},
      {"S_FAILED_PRE_REQ_3", "en cuyo "},
      {"S_FAILED_PRE_REQ_4", "momento se volver\u00e1n a comprobar.\n\n"},

      {"S_FAILED_PATCHES_1","\n\nFalta uno o m\u00e1s parches del sistema operativo o no est\u00e1 en "+
         "el nivel necesario.\nPuede consultar '%s' para obtener m\u00e1s informaci\u00f3n.\n"},
      {"S_FAILED_PATCHES_2", "Si ha instalado parches aprobados por el proveedor que hacen que los parches que faltan\n" +
              "se queden obsoletos, puede continuar con la instalaci\u00f3n. De lo contrario, consulte la\n" +
              "gu\u00eda de instalaci\u00f3n para obtener m\u00e1s informaci\u00f3n as\u00ed como las ubicaciones de descarga.\n"},
      {"S_FAILED_PATCHES_SOLARIS", "\n\nConsejo: Puede aplicar el cluster de parche recomendado de J2SE Solaris " +
              "para \nsatisfacer los requisitos de parches. Sin embargo, los parches que forman parte de este " +
              "\ncluster pero no aparecen en el log no son necesarios en esta instalaci\u00f3n.\n"},

      {"S_FAILED_OPTIONAL","\n\nFallo de algunas comprobaciones de requisitos opcionales (consulte "+
         "la informaci\u00f3n anterior). "},
      {"S_CONTINUE","\u00bfDesea continuar? (s/n) [n] "},
      {"S_CONTINUE_YES","\nSeleccionado por el Usuario: S\u00ed\n"},
      {"S_CONTINUE_NO","\nSeleccionado por el Usuario: No\n"},
      {"S_PRE_REQ_RETRY_REQ","\n\nVolviendo a comprobar los requisitos de Installer...\n"},
      {"S_PRE_REQREQ_PASSED","\n\nSe han cumplido todos los requisitos de Installer.\n"},
      {"S_EXIT_CONTINUE","\nPulse Intro para salir..."},
      {"S_SFAILED","    Fallo <<<<"},
      {"S_SPASSED","    Correcto"},
      {"S_SPASSED_ON_NEWLINE", "\n                                      Correcto\n"},
      {"S_SFAILED_ON_NEWLINE", "\n                                      Fallo <<<<\n"},
      {"S_ACTUAL",".    Real %s"},
      {"S_ACTUAL_CPU", ".   %d MHz Reales"},
      {"S_ACTUAL_SWAP", ".   Real %d MB"},
      {"S_CERTIFIED_VERSION", "Versiones Certificadas"},
      {"S_IGNORE_REQ_SYS_PREREQ", "\n\n>>> Ignorando fallos de requisitos necesarios. Continuando...\n"},
      {"S_IGNORE_PATCH_SYS_PREREQ", "\n\n>>> Ignorando fallos de requisitos de parches. Continuando...\n"},
      {"S_IGNORE_OPT_SYS_PREREQ", "\n\n>>> Ignorando fallos de requisitos opcionales. Continuando...\n"},
      {"S_NO_PREQ_RUN", "\nNo se ha encontrado ninguna comprobaci\u00f3n de requisitos en oraparam.ini, " +
              "no se ejecutar\u00e1 ninguna comprobaci\u00f3n de requisitos del sistema."},
      {"S_EXEC_FAILURE","\n    >>> No se ha podido ejecutar %s"},
      {"S_AUTO_CHECK_FOR_DISPLAY_FAILED","\n    >>> No se ha podido ejecutar la comprobaci\u00f3n autom\u00e1tica de colores de visualizaci\u00f3n con el comando %s. Compruebe si est\u00e1 definida la variable DISPLAY."},
      {"S_AUTO_CHECK_FOR_CPU_FAILED","\n    >>> No se ha podido ejecutar la comprobaci\u00f3n autom\u00e1tica de CPU con el comando %s"},
      {"S_PROCESSOR_OPS_AT","el procesador funciona en"},
      {"S_NOT_FOUND",": no se ha encontrado"},
      {"S_CANNOT_EXECUTE","no se puede ejecutar"},
      {"S_SWAP_EXEC_FAILURE","\n  Se ha denegado el permiso de ejecuci\u00f3n en %s. No se pueden realizar comprobaciones de espacio de intercambio"},
      {"S_EXIT_MSG","\nSaliendo de Oracle Universal Installer, no se ha encontrado el log de esta sesi\u00f3n en %s\n"},
      {"S_PATCH_NOT_FOUND", "No hab\u00eda datos para"},
      {"S_INVALID_FILESET_FORMAT", "\n\t>>> Se ha especificado un formato no v\u00e1lido para el juego de archivos %s \n"},
      {"S_TOTAL_SWAP_MESSAGE", "Asignaci\u00f3n total de intercambio"},
      {"S_SWLIST_SOFTWARE_MSG", "Software"},
      {"S_INVALID_BUNDLE_FORMAT", "\n\t>>> Se ha especificado un formato no v\u00e1lido para el grupo %s \n"},
      {"S_LNXMHZ_MSG", "MHz de CPU"},
      {"S_LINUX_NO_PATCH_CHECK", "No hay ninguna comprobaci\u00f3n de parches necesaria para Linux\n"},
      {"S_CORRUPTED_ORAPARAM_FILE", "Parece que el archivo oraparam.ini est\u00e1 corrupto. Saliendo de Oracle Universal Installer.\n"},
      {"S_LNX_KERNEL_FAILURE_MSG", "\nEl requisito de n\u00facleo de Linux es %s o superior. La versi\u00f3n actual del n\u00facleo de Linux en el sistema es %s. " +
              "Esta versi\u00f3n no est\u00e1 soportada por Oracle Corporation. "},
      {"S_CHECKING_FOR_PERL_VERSION", "\nComprobando la versi\u00f3n de Perl: debe ser %s \n"},
      {"S_CHECKING_FOR_GMAKE_VERSION", "\nComprobando la versi\u00f3n de Gmake: debe ser %s \n"},
      {"S_PERL_NOT_FOUND_MSG", "No se ha encontrado Perl en la ruta de acceso\n"},
      {"S_PERL_WRONG_VERSION_MSG", "La versi\u00f3n de Perl es incorrecta. Debe ser %s \n"},
      {"S_PERL_RIGHT_VERSION_MSG", "La versi\u00f3n de Perl es %s \n"},
      {"S_GMAKE_NOT_FOUND_MSG", "No se ha encontrado Gmake en la ruta de acceso\n"},
      {"S_GMAKE_WRONG_VERSION_MSG", "La versi\u00f3n de Gmake es incorrecta. Debe ser %s \n"},
      {"S_GMAKE_RIGHT_VERSION_MSG", "La versi\u00f3n de Gmake es %s \n"},
      {"S_REGISTRY_KEY_TOO_LARGE", "\nClave de registro demasiado larga.\n"},
      {"S_FAILED_TO_OPEN_REGISTRY", "\nFallo al abrir la clave de registro\n"},
      {"S_INVALID_SWAP_SPACE_REQ", "\nRequisito de espacio de intercambio no v\u00e1lido: %s MB"},
      {"S_INVALID_CPU_SPEED_REQ", "\nRequisito de velocidad de CPU no v\u00e1lido: %s"},
      {"S_INVALID_TEMP_SPACE_REQ", "\nRequisito de espacio temporal no v\u00e1lido: %s MB"},
      {"S_INVALID_INVPTRLOC_ARG", "\nArgumento de la l\u00ednea de comandos '%s' no v\u00e1lido. La sintaxis " +
              "correcta es '-invPtrLoc <ruta de acceso completa de oraInst.loc>'\n"},
      {"S_ERPERM_1", "ERROR(1): Fallo al definir el permiso de '%s'.\n"},
      {"S_ERPERM_2", "ERROR(2): Fallo al definir el permiso de '%s'.\n"},
      {"S_ERFILE_MISSING", "ERROR(3): Puede que falte el archivo '%s'.\n"},
      {"S_ERJRE_MISSING", "ERROR: Falta JRE en la ruta de acceso de trabajo temporal"},
      {"S_EROPEN", "\nERROR: No se ha podido abrir %s\n"},
      {"S_ERFINDFILE", "ERROR: No se ha encontrado ning\u00fan archivo\n"},
      {"S_INVALID_JDK_HOME", "\r\nJDK transferido no v\u00e1lido. Especifique la ubicaci\u00f3n de JDK (por ejemplo, /home/jdk ), <ubicaci\u00f3n>/bin/java debe existir.\r\n"},
      {"S_INVALID_JRE_HOME", "\r\nJRE transferido no v\u00e1lido. Especifique la ubicaci\u00f3n de JRE (por ejemplo, /home/jre ), <ubicaci\u00f3n>/bin/java debe existir.\r\n"},
      {"S_ERRORRET", "Error devuelto: %s:"},
      {"S_ERROR64RET", "Error64 devuelto: %s:"},
      {"S_HIGHER_THAN", "Mayor que %s"},
      {"S_ERMALLOC", "No se ha podido asignar %d bytes de memoria, no hay suficiente memoria en el sistema. Saliendo de Oracle Universal Installer\n"},
      {"S_ERREGTOOLARGE", "Clave de registro demasiado larga\n"},
      {"S_ERREGKEY", "Fallo al abrir la clave de registro\n"},
      {"S_ERJAVA_HOME_ENV_1", "No se ha encontrado la variable de entorno JAVA_HOME.\n"},
      {"S_ERJAVA_HOME_ENV_2", "Esta variable debe estar definida antes de llamar a Installer.\n"},
      {"S_TOTAL_ARGS", "Total de argumentos: %d\n"},
      {"S_CMDLINE_ARG_ELTS", "Elementos de matriz de argumento de la l\u00ednea de comandos...\n"},
      {"S_ERUSR_PARAMFILE_NOT_FOUND", "ADVERTENCIA: No se ha encontrado paramFile: %s especificado por el usuario\n"},
      {"S_DEF_PARAMFILE", "Utilizando paramFile: %s por defecto\n\n"},
      {"S_USING_PARAMFILE", "Utilizando paramFile: %s\n\n"},
      {"S_TEST_AUTO_UPDATES", "Prueba para actualizaciones autom\u00e1ticas : "},
      {"S_LDLIBPATH_VAR", "\nVariable de entorno LD_LIBRARY_PATH:"},
      {"S_ERFAILED_ASSIGN_BYTES", "Fallo al asignar %d bytes\n"},
      {"S_ERRNO_IS", "ERRNO es %d\n"},
      {"S_ERVMOUNT_INFO", "No se puede obtener informaci\u00f3n de vmount.\n"},
      {"S_ERONE_INV_ENTRY", "Una entrada no v\u00e1lida\n"},
      {"S_ENTER_ENTER", "\n\nPulse Intro para salir "},
      {"S_ERABS_PATH", "No se ha podido obtener la ruta de acceso absoluta para %s\n"},
      {"S_FORK_RET", "\nBifurcando el proceso jre secundario: el valor de retorno es: %d\n"},
      {"S_EXECVP_ARGS", "\nExecvp del jre secundario: cmdline es %s y argv es \n"},
      {"S_EXECVP_RET", "\nExecvp del jre secundario: el valor de retorno es: %d\n"},
      {"S_SPECIFY_JRE_LOCATION", "Especifique la ubicaci\u00f3n de JRE/JDK (ej. /home/jre), <ubicaci\u00f3n>/bin/java debe existir:"},
      {"S_SPECIFY_JRE_ONLY_LOCATION", "Especifique la ubicaci\u00f3n de JRE (por ejemplo, /home/jre ), <ubicaci\u00f3n>/bin/java debe existir:"},
      {"S_SPECIFY_JDK_ONLY_LOCATION", "Especifique la ubicaci\u00f3n de JDK (por ejemplo, /home/jdk ), <ubicaci\u00f3n>/bin/java debe existir:"},
      {"S_ERROR_JRE_LOCATION", "La ubicaci\u00f3n introducida no tiene un JRE/JDK (<ubicaci\u00f3n>/bin/java) v\u00e1lido."},
      {"S_SPECIFY_JRE_LOCATION_WIN", "Especifique la ubicaci\u00f3n de JRE/JDK (ej. c:\\jre), <ubicaci\u00f3n>\\bin\\java.exe debe existir:"},
      {"S_ERROR_JRE_LOCATION_WIN", "La ubicaci\u00f3n introducida no tiene un JRE/JDK (<ubicaci\u00f3n>\\bin\\java.exe) v\u00e1lido."},
      {"S_SPECIFY_VALID_JRE_LOCATION", "Especifique una ubicaci\u00f3n de JRE/JDK v\u00e1lida:"},
      {"S_SPECIFY_VALID_JRE_ONLY_LOCATION", "Especifique una ubicaci\u00f3n de JRE v\u00e1lida:"},
      {"S_SPECIFY_VALID_JDK_ONLY_LOCATION", "Especifique una ubicaci\u00f3n de JDK v\u00e1lida:"},
      {"S_JRELOC_ERROR_NOCONSOLE_WIN", "La ubicaci\u00f3n de JRE no es v\u00e1lida o no se ha especificado. Especifique una ubicaci\u00f3n de JRE v\u00e1lida"},
      {"S_NUMBER_OF_FILES_BOOTSTRAPPED", "\n\nEl n\u00famero de archivos de inicializaci\u00f3n de datos para %s es %d."},
      {"S_BOOTSTRAP_COMMANDLINE", "\nL\u00ednea de comandos de arranque:\n"},
      {"S_BOOTSTRAP_FAILED", "\nSe ha especificado una ruta de origen no v\u00e1lida %s para el arranque. " +
                "Se ha producido un error de API de Java. Compruebe oraparam.ini y especifique una ruta de acceso de origen " +
                "v\u00e1lida.\n"},
      {"S_EMPTY_COMPONENT", "\nOmitiendo el arranque de los archivos de componentes vac\u00edos especificados en la ubicaci\u00f3n de %s.\n"},
      {"S_UNARCHIVED_JAVA_COMPONENT_MISSING", "\nFalta el componente restaurado de Java en el shiphome y la operaci\u00f3n de arranque no se puede realizar. " +
                                              "Saliendo del instalador.\n"},
      {"S_UMASK_NOT_AVAILABLE", "\nNo hay ning\u00fan valor de umask disponible en oraparam.ini. Utilizando el valor por defecto '007'.\n"},
      {"S_UMASK_VALID", "\nUtilizando el valor de umask '%s' disponible en oraparam.ini\n"},
      {"S_UMASK_INVALID", "\nEl valor de umask '%s' disponible en oraparam.ini no es v\u00e1lido. Utilizando el valor por defecto '007'.\n"},
   };

}
