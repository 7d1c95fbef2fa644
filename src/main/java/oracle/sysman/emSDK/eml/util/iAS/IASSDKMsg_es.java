/*
 * Supplies the Spanish text for an application-server control interface: yes, no and OK button
 * labels, confirmation and progress messages for starting, stopping and restarting components, and
 * error texts about OPMN, timeouts and log configuration files. One static table pairs each String
 * key with a Spanish value. The ListResourceBundle machinery reads that table through getContents
 * on the first lookup and then answers getString and getObject by key. Values holding {0}, {1} and
 * so on are numbered placeholders in java.text.MessageFormat syntax and need arguments filled in
 * before display. Values without placeholders are meant to be shown exactly as stored.
 */
package oracle.sysman.emSDK.eml.util.iAS;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by the _es suffix on its name when the requested
 * locale is Spanish. A key absent from this table is then searched in the parent bundle if
 * getBundle set one, and a key found nowhere raises MissingResourceException. The public
 * no-argument constructor is what getBundle needs to create the class by reflection. The values
 * sit in one static final array shared by every instance, so the class keeps no per-instance
 * state. Adding a message means adding one key and value row to contents, spelling the key exactly
 * as the other language tables do so lookups match.
 */
public class IASSDKMsg_es extends ListResourceBundle
implements IASSDKMsgID
{
	/**
	 * Construct a ListResourceBundle 
	 * 
	 */
	public IASSDKMsg_es()
	{
		// Initializing superclass
		super();

	}
	
	/**
	 * Methode to retrieve the contents of this ListRessourceBundle
	 * 
	 */
	public Object[][] getContents() 
	{ 
		// Returns the shared static array itself, not a copy, so anything writing into the
		// returned rows changes the table for every instance. ListResourceBundle calls this once
		// per instance, on the first lookup, and copies the pairs into a HashMap. In that map a
		// duplicated key keeps the later value, and a null key or value fails with
		// NullPointerException. For example, ERROR_DURING_OP_BASIC holds {0}:{1}-  {2}  {3}, which
		// MessageFormat with arguments A, B, C, D turns into A:B-  C  D. ERROR_DURING_OP_ADVANCED
		// expects six arguments, indexes 0 to 5, and ERROR_MSG_WITH_NEWLINES puts its two
		// arguments on separate lines.
		return contents; 
	}


	/**
	 * Tabla que contiene todas las entradas de este ListRessourceBundle 
	 * 
	 */	
	static final Object[][] contents ={

	    {"YES_BUTTON", "&S\u00ed"},
	    {"NO_BUTTON",  "&No"},
	    {"OK_BUTTON",  "Aceptar"},

	    {"COMPONENT_STARTED", "\"{0}\" se ha iniciado."},

	    {"COMPONENT_RESTART_OK",  "Ha seleccionado reiniciar \"{0}\".\n\n\u00bfDesea continuar?"},
	    {"COMPONENT_RESTARTED", "\"{0}\" se ha reiniciado."},

	    {"COMPONENT_STOP_OK",  "Ha seleccionado parar \"{0}\".\n\n\u00bfDesea continuar?"},

	    {"COMPONENT_STOPPED", "\"{0}\" se ha parado."},

	    {"ERROR_STARTING_COMPONENT",     "Se ha producido un error al iniciar \"{0}\"."},
	    {"ERROR_RESTARTING_COMPONENT",       "Se ha producido un error al reiniciar \"{0}\"."},
	    {"ERROR_STOPPING_COMPONENT",      "Se ha producido un error al parar \"{0}\"."},

	    {"CONFIRMATION_HEADER", "Confirmaci\u00f3n"},
	    {"ERROR_HEADER",   "Error"},
	    {"WARNING_HEADER", "Advertencia"},

	    {"TITLE_TEXT",                "Oracle Enterprise Manager - {0}"},
	    {"PROCESSING_START_ALL",      "Procesando: Iniciar Todo"},
		{"PROCESSING_START",			"Procesando: Iniciar"},
	    {"PROCESSING_STOP_ALL",       "Procesando: Parar Todo"},
	    {"PROCESSING_STOP",			"Procesando: Parar"},
	    {"PROCESSING_RESTART",              "Procesando: Reiniciar"},
	    {"PROCESSING_RESTART_ALL",    "Procesando: Reiniciar Todo"},


	    { "PROCESSING_START_ALL_APPSERVER_MAIN_MSG",	"Se est\u00e1n iniciando todos los componentes del servidor de aplicaciones \"{0}\"."},
	    { "PROCESSING_START_APPSERVER_MAIN_MSG", "Se est\u00e1n iniciando los componentes seleccionados del servidor de aplicaciones \"{0}\"."},

	    {"PROCESSING_STOP_ALL_APPSERVER_MAIN_MSG", "Se est\u00e1n parando todos los componentes del servidor de aplicaciones \"{0}\"."},
	    {"PROCESSING_STOP_APPSERVER_MAIN_MSG",     "Se est\u00e1n parando los componentes seleccionados del servidor de aplicaciones \"{0}\"."},

	    { "PROCESSING_RESTART_ALL_APPSERVER_MAIN_MSG", "Se est\u00e1n reiniciando todos los componentes del servidor de aplicaciones \"{0}\"."},
	    { "PROCESSING_RESTART_APPSERVER_MAIN_MSG",     "Se est\u00e1n reiniciando los componentes seleccionados del servidor de aplicaciones \"{0}\"."},

	    { "PROCESSING_START_ALL_STATUS_MSG",        "Iniciar Todo est\u00e1 en curso."},
	    {"PROCESSING_START_STATUS_MSG",              "Iniciar est\u00e1 en curso."},
	    { "PROCESSING_STOP_ALL_STATUS_MSG",       "Parar Todo est\u00e1 en curso."},
	    {"PROCESSING_STOP_STATUS_MSG", "Parar est\u00e1 en curso."},
	    { "PROCESSING_RESTART_ALL_STATUS_MSG",     "Reiniciar Todo est\u00e1 en curso."},
	    { "PROCESSING_RESTART_STATUS_MSG", "Reiniciar est\u00e1 en curso."},

	    {"PROCESSING_START_STOP_RESTART_SECOND_MSG",   "Esta operaci\u00f3n puede tardar un poco, seg\u00fan el n\u00famero y el tipo de componentes."},
	    {"NO_CANCEL_TIP",          "Esta operaci\u00f3n no se puede cancelar. Continuar\u00e1 aunque se cierre la ventana del explorador."},

	    {"ERROR_PROCESSING_ALREADY_COMPLETED", "El proceso ya ha terminado."},

	    {"PROCESSING_START_STOP_RESTART_COMP_SECOND_MSG",   "Esta operaci\u00f3n puede tardar un poco."},

	    { "PROCESSING_START_COMPONENT_MAIN_MSG",       "\"{0}\" se est\u00e1 iniciando."},
	    {"PROCESSING_STOP_COMPONENT_MAIN_MSG",          "\"{0}\" se est\u00e1 parando."},
	    { "PROCESSING_RESTART_COMPONENT_MAIN_MSG",   "\"{0}\" se est\u00e1 reiniciando."},

	    {"INTERNAL_ERROR_DURING_OPERATION",   "Se ha producido un error interno durante la operaci\u00f3n."},
	    {"ERROR_COULD_NOT_FIND_CONTROL_CLASS", "No se ha podido ejecutar la operaci\u00f3n. No hay ninguna clase de control especificada para el componente \"{0}\"."},
	    {"ERROR_MSG", "{0}  {1}"},
	    {"ERROR_ORACLE_HOME_NOT_FOUND", "No se ha podido determinar el directorio ra\u00edz de Oracle para este componente."},
	    {"ERROR_COULD_NOT_FIND_INSTANCE_NAME", "No se ha podido determinar el nombre de la instancia de OracleAS para el directorio ra\u00edz \"{0}\"."},
	    {"ERROR_LOAD", "Se ha producido un error al cargar la p\u00e1gina."},
	    {"ERROR_GETTING_OPMN_ENTITY", "Se ha producido un error al comunicar con OPMN. No se ha encontrado entidad para \"{0}\"."},

	    {"ERROR_DURING_OP_ADVANCED", "{0}:{1}:{2}:{3}-  {4}  {5}"},
	    {"ERROR_DURING_OP_IAS", "{0}:{1}:{2}-  {3}  {4}"},
	    {"ERROR_DURING_OP_PROCESS_SET", "{0}:{1}:{2}-  {3}  {4}"},
	    {"ERROR_DURING_OP_BASIC", "{0}:{1}-  {2}  {3}"},
	    {"ERROR_MSG_WITH_NEWLINES", "{0}\n{1}"},
	    {"ERROR_LOOK_FOR_OPMN_LOGS",   "Para obtener m\u00e1s informaci\u00f3n, consulte los logs de opmn del componente."},
	    {"ERROR_NO_PROCESSES_MATCHED_REQUEST", "No se ha encontrado ning\u00fan proceso que coincida con la solicitud."},
	    {"ERROR_COMMUNICATING_WITH_OPMN", "Se han encontrado errores al comunicarse con OPMN."},
	    {"ERROR_OPERATION_TIMED_OUT", "La operaci\u00f3n ha sufrido un timeout."},
	    {"ERROR_LOOK_AT_LOGS", "Para obtener m\u00e1s informaci\u00f3n, consulte los logs del componente en cuesti\u00f3n."},
	    {"ERROR_LOGS_HINT", "Para obtener m\u00e1s informaci\u00f3n, consulte los logs mediante el siguiente enlace relacionado."},
	    {"ERROR_LOGS_LINK", "Logs de Errores"},
	    {"ERROR_COMPONENT_ALREADY_UP", "El componente no se ha iniciado porque ya est\u00e1 activo."},
	    {"ERROR_COMPONENT_ALREADY_DOWN", "No se ha parado el componente porque ya estaba ca\u00eddo."},
	    {"ERROR_COMPONENT_CURRENTLY_DOWN", "El componente no se ha reiniciado porque est\u00e1 ca\u00eddo."},
	    {"ERROR_RESTART_ACROSS_CLUSTER", "No se ha podido reiniciar uno o m\u00e1s componentes del agrupamiento. Normalmente, este error se produce porque dichos componentes a\u00fan no est\u00e1n en ejecuci\u00f3n."},
	    {"RELATED_LINK_HEADER", "Enlace Relacionado "},
	    {"LOG_REGDIR_NOTFOUND", "No se ha encontrado el directorio de registro de configuraci\u00f3n de log \"{0}\"."},
	    { "LOG_REGDIR_NOFILES", "No se ha podido obtener la lista de archivos del directorio de registro de configuraci\u00f3n de log: \"{0}\"."},
	    {"LOG_ERROR_CREATING_BAK", "Error al crear el archivo .bak de \"{0}\"."},
	    { "LOG_ERROR_WRITING",         "Error al abrir el archivo de configuraci\u00f3n de log para escribir: \"{0}\"."},
	    {"LOG_ERROR_PARSING", "Error al analizar el archivo de configuraci\u00f3n de log \"{0}\" : \"{1}\"."},
	    { "LOG_IO_ERROR",              "Error de E/S durante la edici\u00f3n del archivo de configuraci\u00f3n de log \"{0}\" : \"{1}\"."},
	    { "LOG_IO_ERROR2", "Error de E/S durante la edici\u00f3n del archivo de configuraci\u00f3n de log: \"{1}\"."},
	    {"LOGS_LINK_TEXT", "Logs"},


	};
}
