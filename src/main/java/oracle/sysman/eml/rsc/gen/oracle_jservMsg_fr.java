/*
 * Supplies the French text for a resource bundle whose base name is this class name without the
 * "_fr" suffix: display names, property prompts, metric table titles, column labels and
 * descriptions, unit words, and status messages. The only data is one static array of key/value
 * pairs. ResourceBundle.getBundle picks this class for a French locale, and ListResourceBundle
 * then calls getContents to build its key lookup. A key not found here is looked up next in the
 * parent bundle, such as the base-name bundle if one exists, and MissingResourceException is
 * thrown only when no bundle in that chain has it.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it must stay public and keep a
 * public no-argument constructor; the implicit default constructor meets that because no other
 * constructor is declared. Its name must keep the base name plus "_fr" for the locale-based search
 * to find it.
 */
public class oracle_jservMsg_fr extends ListResourceBundle
{


/**
 * ListResourceBundle calls this when it builds its lookup table from the returned array, not on
 * every getString call. Each returned row must be a two-element array whose first element is a
 * String key and whose second is the value. With the standard implementation, a null key or value
 * makes that build fail, and a later row with the same key replaces an earlier one.
 */
public Object [][] getContents()
{
  // Every instance returns the same static array, so all French bundle objects share one set of
  // pairs rather than each holding its own copy.
  return contents;
}

static final Object[][] contents = 
{

{
     "EMAGENT_DEFAULT_MESSAGE",
     "La valeur de {0} est {1}"
}

,

{
     "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
     "La valeur de {0} pour {1} est {2}"
}

,

{
     "oracle_jserv_name",
     "JServ"
}

,

{
     "HTTPMachine_iprop",
     "Nom de l'ordinateur"
}

,

{
     "HTTPPort_iprop",
     "Numéro de port"
}

,

{
     "oracle_jserv_useProxy_iprop",
     "Utiliser le proxy par défaut ?"
}

,

{
     "oracle_jserv_proxyHost_iprop",
     "Remplacement de l'hôte proxy"
}

,

{
     "oracle_jserv_proxyPort_iprop",
     "Remplacement du port proxy"
}

,

{
     "oracle_jserv_version_iprop",
     "Version du serveur JServ"
}

,

{
     "oracle_jserv_start_component",
     "Composant de démarrage du serveur JServ"
}

,

{
     "dms_OracleHome_iprop",
     "Chemin du répertoire d'origine Oracle Home"
}

,

{
     "dms_OPMNPort",
     "Numéro de port OPMN"
}

,

{
     "dms_authRealm_iprop",
     "Domaine (realm) pour l'autorisation de base"
}

,

{
     "dms_authUser_iprop",
     "Nom utilisateur pour l'autorisation de base"
}

,

{
     "dms_authPasswd_iprop",
     "Mot de passe pour l'autorisation de base"
}

,

{
     "Jserv_response",
     "Réponse"
}

,

{
     "JServ_response_status",
     "Statut"
}

,

{
     "jserv_stmServlet_table",
     "Mesures jserv_stmServlet"
}

,

{
     "fullname_col_label",
     "Nom complet"
}

,

{
     "fullname_col_sname",
     "Nom complet"
}

,

{
     "fullname_col_desc",
     "Nom complet de l'instance"
}

,

{
     "jserv_jsp_table",
     "Mesures jserv_jsp"
}

,

{
     "jserv_jspServlet_table",
     "Mesures jserv_jspServlet"
}

,

{
     "name_col_label",
     "Nom"
}

,

{
     "name_col_sname",
     "Nom"
}

,

{
     "name_col_desc",
     "Nom de l'instance"
}

,

{
     "Host_col_label",
     "Hôte"
}

,

{
     "Host_col_sname",
     "Hôte"
}

,

{
     "Host_col_desc",
     "Nom de l'ancêtre"
}

,

{
     "Process_col_label",
     "Processus"
}

,

{
     "Process_col_sname",
     "Processus"
}

,

{
     "Process_col_desc",
     "Nom de l'ancêtre"
}

,

{
     "jserv_zone_col_label",
     "jserv_zone"
}

,

{
     "jserv_zone_col_sname",
     "jserv_zone"
}

,

{
     "jserv_zone_col_desc",
     "Nom de l'ancêtre"
}

,

{
     "jserv_server_col_label",
     "jserv_server"
}

,

{
     "jserv_server_col_sname",
     "jserv_server"
}

,

{
     "jserv_server_col_desc",
     "Nom de l'ancêtre"
}

,

{
     "loadServlet_active_col_label",
     "loadServlet.active"
}

,

{
     "loadServlet_active_col_sname",
     "loadServlet.active"
}

,

{
     "loadServlet_active_col_desc",
     "Durée de chargement de servlet (depuis le cache ou un fichier)."
}

,

{
     "loadServlet_avg_col_label",
     "loadServlet.avg, ms"
}

,

{
     "loadServlet_avg_col_sname",
     "loadServlet.avg"
}

,

{
     "loadServlet_avg_col_desc",
     "Durée de chargement de servlet (depuis le cache ou un fichier)."
}

,

{
     "msecs",
     "ms"
}

,

{
     "loadServlet_maxTime_col_label",
     "loadServlet.maxTime, ms"
}

,

{
     "loadServlet_maxTime_col_sname",
     "loadServlet.maxTime"
}

,

{
     "loadServlet_maxTime_col_desc",
     "Durée de chargement de servlet (depuis le cache ou un fichier)."
}

,

{
     "loadServlet_minTime_col_label",
     "loadServlet.minTime, ms"
}

,

{
     "loadServlet_minTime_col_sname",
     "loadServlet.minTime"
}

,

{
     "loadServlet_minTime_col_desc",
     "Durée de chargement de servlet (depuis le cache ou un fichier)."
}

,

{
     "loadServlet_completed_col_label",
     "loadServlet.completed, ops"
}

,

{
     "loadServlet_completed_col_sname",
     "loadServlet.completed"
}

,

{
     "loadServlet_completed_col_desc",
     "Durée de chargement de servlet (depuis le cache ou un fichier)."
}

,

{
     "ops",
     "ops"
}

,

{
     "loadServlet_time_col_label",
     "loadServlet.time, ms"
}

,

{
     "loadServlet_time_col_sname",
     "loadServlet.time"
}

,

{
     "loadServlet_time_col_desc",
     "Durée de chargement de servlet (depuis le cache ou un fichier)."
}

,

{
     "loadServletClasses_active_col_label",
     "loadServletClasses.active"
}

,

{
     "loadServletClasses_active_col_sname",
     "loadServletClasses.active"
}

,

{
     "loadServletClasses_active_col_desc",
     "Durée de chargement des classes de servlet depuis un fichier."
}

,

{
     "loadServletClasses_avg_col_label",
     "loadServletClasses.avg, ms"
}

,

{
     "loadServletClasses_avg_col_sname",
     "loadServletClasses.avg"
}

,

{
     "loadServletClasses_avg_col_desc",
     "Durée de chargement des classes de servlet depuis un fichier."
}

,

{
     "loadServletClasses_maxTime_col_label",
     "loadServletClasses.maxTime, ms"
}

,

{
     "loadServletClasses_maxTime_col_sname",
     "loadServletClasses.maxTime"
}

,

{
     "loadServletClasses_maxTime_col_desc",
     "Durée de chargement des classes de servlet depuis un fichier."
}

,

{
     "loadServletClasses_minTime_col_label",
     "loadServletClasses.minTime, ms"
}

,

{
     "loadServletClasses_minTime_col_sname",
     "loadServletClasses.minTime"
}

,

{
     "loadServletClasses_minTime_col_desc",
     "Durée de chargement des classes de servlet depuis un fichier."
}

,

{
     "loadServletClasses_completed_col_label",
     "loadServletClasses.completed, ops"
}

,

{
     "loadServletClasses_completed_col_sname",
     "loadServletClasses.completed"
}

,

{
     "loadServletClasses_completed_col_desc",
     "Durée de chargement des classes de servlet depuis un fichier."
}

,

{
     "loadServletClasses_time_col_label",
     "loadServletClasses.time, ms"
}

,

{
     "loadServletClasses_time_col_sname",
     "loadServletClasses.time"
}

,

{
     "loadServletClasses_time_col_desc",
     "Durée de chargement des classes de servlet depuis un fichier."
}

,

{
     "OPM_table",
     "Mesures OPM"
}

,

{
     "Status_value_col_label",
     "Status.value"
}

,

{
     "Status_value_col_sname",
     "Status.value"
}

,

{
     "Status_value_col_desc",
     "Statut d'OPM"
}

,

{
     "moduleName_value_col_label",
     "moduleName.value"
}

,

{
     "moduleName_value_col_sname",
     "moduleName.value"
}

,

{
     "moduleName_value_col_desc",
     "Nom du module"
}

,

{
     "groupName_value_col_label",
     "groupName.value"
}

,

{
     "groupName_value_col_sname",
     "groupName.value"
}

,

{
     "groupName_value_col_desc",
     "Nom du groupe"
}

,

{
     "groupID_value_col_label",
     "groupID.value"
}

,

{
     "groupID_value_col_sname",
     "groupID.value"
}

,

{
     "groupID_value_col_desc",
     "ID du groupe"
}

,

{
     "opmProcID_value_col_label",
     "opmProcID.value"
}

,

{
     "opmProcID_value_col_sname",
     "opmProcID.value"
}

,

{
     "opmProcID_value_col_desc",
     "ID de processus OPM"
}

,

{
     "apacheHost_value_col_label",
     "apacheHost.value"
}

,

{
     "apacheHost_value_col_sname",
     "apacheHost.value"
}

,

{
     "apacheHost_value_col_desc",
     "Hôte Apache"
}

,

{
     "apachePort_value_col_label",
     "apachePort.value"
}

,

{
     "apachePort_value_col_sname",
     "apachePort.value"
}

,

{
     "apachePort_value_col_desc",
     "Port Apache"
}

,

{
     "readyStatus_value_col_label",
     "readyStatus.value"
}

,

{
     "readyStatus_value_col_sname",
     "readyStatus.value"
}

,

{
     "readyStatus_value_col_desc",
     "Statut Prêt"
}

,

{
     "jserv_servlet_table",
     "Mesures jserv_servlet"
}

,

{
     "jserv_zone_table",
     "Mesures jserv_zone"
}

,

{
     "jserv_server_table",
     "Mesures jserv_server"
}

,

{
     "JVM_table",
     "Mesures JVM"
}

,

{
     "totalMemory_maxValue_col_label",
     "totalMemory.maxValue, Ko"
}

,

{
     "totalMemory_maxValue_col_sname",
     "totalMemory.maxValue"
}

,

{
     "totalMemory_maxValue_col_desc",
     "Mémoire totale de la JVM."
}

,

{
     "kbytes",
     "Ko"
}

,

{
     "totalMemory_minValue_col_label",
     "totalMemory.minValue, Ko"
}

,

{
     "totalMemory_minValue_col_sname",
     "totalMemory.minValue"
}

,

{
     "totalMemory_minValue_col_desc",
     "Mémoire totale de la JVM."
}

,

{
     "totalMemory_value_col_label",
     "totalMemory.value, Ko"
}

,

{
     "totalMemory_value_col_sname",
     "totalMemory.value"
}

,

{
     "totalMemory_value_col_desc",
     "Mémoire totale de la JVM."
}

,

{
     "freeMemory_maxValue_col_label",
     "freeMemory.maxValue, Ko"
}

,

{
     "freeMemory_maxValue_col_sname",
     "freeMemory.maxValue"
}

,

{
     "freeMemory_maxValue_col_desc",
     "Mémoire libre de la JVM."
}

,

{
     "freeMemory_minValue_col_label",
     "freeMemory.minValue, Ko"
}

,

{
     "freeMemory_minValue_col_sname",
     "freeMemory.minValue"
}

,

{
     "freeMemory_minValue_col_desc",
     "Mémoire libre de la JVM."
}

,

{
     "freeMemory_value_col_label",
     "freeMemory.value, Ko"
}

,

{
     "freeMemory_value_col_sname",
     "freeMemory.value"
}

,

{
     "freeMemory_value_col_desc",
     "Mémoire libre de la JVM."
}

,

{
     "upTime_value_col_label",
     "upTime.value, ms"
}

,

{
     "upTime_value_col_sname",
     "upTime.value"
}

,

{
     "upTime_value_col_desc",
     "Temps écoulé depuis l'initialisation de la JVM."
}

,

{
     "activeThreads_maxValue_col_label",
     "activeThreads.maxValue, threads"
}

,

{
     "activeThreads_maxValue_col_sname",
     "activeThreads.maxValue"
}

,

{
     "activeThreads_maxValue_col_desc",
     "Nombre de threads actifs dans la JVM."
}

,

{
     "threads",
     "threads"
}

,

{
     "activeThreads_minValue_col_label",
     "activeThreads.minValue, threads"
}

,

{
     "activeThreads_minValue_col_sname",
     "activeThreads.minValue"
}

,

{
     "activeThreads_minValue_col_desc",
     "Nombre de threads actifs dans la JVM."
}

,

{
     "activeThreads_value_col_label",
     "activeThreads.value, threads"
}

,

{
     "activeThreads_value_col_sname",
     "activeThreads.value"
}

,

{
     "activeThreads_value_col_desc",
     "Nombre de threads actifs dans la JVM."
}

,

{
     "activeThreadGroups_maxValue_col_label",
     "activeThreadGroups.maxValue, groupes"
}

,

{
     "activeThreadGroups_maxValue_col_sname",
     "activeThreadGroups.maxValue"
}

,

{
     "activeThreadGroups_maxValue_col_desc",
     "Nombre de groupes de threads actifs dans la JVM."
}

,

{
     "groups",
     "groupes"
}

,

{
     "activeThreadGroups_minValue_col_label",
     "activeThreadGroups.minValue, groupes"
}

,

{
     "activeThreadGroups_minValue_col_sname",
     "activeThreadGroups.minValue"
}

,

{
     "activeThreadGroups_minValue_col_desc",
     "Nombre de groupes de threads actifs dans la JVM."
}

,

{
     "activeThreadGroups_value_col_label",
     "activeThreadGroups.value, groupes"
}

,

{
     "activeThreadGroups_value_col_sname",
     "activeThreadGroups.value"
}

,

{
     "activeThreadGroups_value_col_desc",
     "Nombre de groupes de threads actifs dans la JVM."
}

,

{
     "cpuTime_value_col_label",
     "cpuTime.value, ms"
}

,

{
     "cpuTime_value_col_sname",
     "cpuTime.value"
}

,

{
     "cpuTime_value_col_desc",
     "UC utilisée par la JVM."
}

,

{
     "jserv_jspServlet_col_label",
     "jserv_jspServlet"
}

,

{
     "jserv_jspServlet_col_sname",
     "jserv_jspServlet"
}

,

{
     "jserv_jspServlet_col_desc",
     "Nom de l'ancêtre"
}

,

{
     "processRequest_active_col_label",
     "processRequest.active"
}

,

{
     "processRequest_active_col_sname",
     "processRequest.active"
}

,

{
     "processRequest_active_col_desc",
     "Durée de traitement complet du servlet (y compris temps système du moteur JServ)."
}

,

{
     "processRequest_avg_col_label",
     "processRequest.avg, ms"
}

,

{
     "processRequest_avg_col_sname",
     "processRequest.avg"
}

,

{
     "processRequest_avg_col_desc",
     "Durée de traitement complet du servlet (y compris temps système du moteur JServ)."
}

,

{
     "processRequest_maxTime_col_label",
     "processRequest.maxTime, ms"
}

,

{
     "processRequest_maxTime_col_sname",
     "processRequest.maxTime"
}

,

{
     "processRequest_maxTime_col_desc",
     "Durée de traitement complet du servlet (y compris temps système du moteur JServ)."
}

,

{
     "processRequest_minTime_col_label",
     "processRequest.minTime, ms"
}

,

{
     "processRequest_minTime_col_sname",
     "processRequest.minTime"
}

,

{
     "processRequest_minTime_col_desc",
     "Durée de traitement complet du servlet (y compris temps système du moteur JServ)."
}

,

{
     "processRequest_completed_col_label",
     "processRequest.completed, ops"
}

,

{
     "processRequest_completed_col_sname",
     "processRequest.completed"
}

,

{
     "processRequest_completed_col_desc",
     "Durée de traitement complet du servlet (y compris temps système du moteur JServ)."
}

,

{
     "processRequest_time_col_label",
     "processRequest.time, ms"
}

,

{
     "processRequest_time_col_sname",
     "processRequest.time"
}

,

{
     "processRequest_time_col_desc",
     "Durée de traitement complet du servlet (y compris temps système du moteur JServ)."
}

,

{
     "serviceRequest_active_col_label",
     "serviceRequest.active"
}

,

{
     "serviceRequest_active_col_sname",
     "serviceRequest.active"
}

,

{
     "serviceRequest_active_col_desc",
     "Durée de la méthode service implémentant cette application (sans le temps système du moteur JServ)."
}

,

{
     "serviceRequest_avg_col_label",
     "serviceRequest.avg, ms"
}

,

{
     "serviceRequest_avg_col_sname",
     "serviceRequest.avg"
}

,

{
     "serviceRequest_avg_col_desc",
     "Durée de la méthode service implémentant cette application (sans le temps système du moteur JServ)."
}

,

{
     "serviceRequest_maxTime_col_label",
     "serviceRequest.maxTime, ms"
}

,

{
     "serviceRequest_maxTime_col_sname",
     "serviceRequest.maxTime"
}

,

{
     "serviceRequest_maxTime_col_desc",
     "Durée de la méthode service implémentant cette application (sans le temps système du moteur JServ)."
}

,

{
     "serviceRequest_minTime_col_label",
     "serviceRequest.minTime, ms"
}

,

{
     "serviceRequest_minTime_col_sname",
     "serviceRequest.minTime"
}

,

{
     "serviceRequest_minTime_col_desc",
     "Durée de la méthode service implémentant cette application (sans le temps système du moteur JServ)."
}

,

{
     "serviceRequest_completed_col_label",
     "serviceRequest.completed, ops"
}

,

{
     "serviceRequest_completed_col_sname",
     "serviceRequest.completed"
}

,

{
     "serviceRequest_completed_col_desc",
     "Durée de la méthode service implémentant cette application (sans le temps système du moteur JServ)."
}

,

{
     "serviceRequest_time_col_label",
     "serviceRequest.time, ms"
}

,

{
     "serviceRequest_time_col_sname",
     "serviceRequest.time"
}

,

{
     "serviceRequest_time_col_desc",
     "Durée de la méthode service implémentant cette application (sans le temps système du moteur JServ)."
}

,

{
     "createSession_active_col_label",
     "createSession.active"
}

,

{
     "createSession_active_col_sname",
     "createSession.active"
}

,

{
     "createSession_active_col_desc",
     "Durée de création d'une session."
}

,

{
     "createSession_avg_col_label",
     "createSession.avg, ms"
}

,

{
     "createSession_avg_col_sname",
     "createSession.avg"
}

,

{
     "createSession_avg_col_desc",
     "Durée de création d'une session."
}

,

{
     "createSession_maxTime_col_label",
     "createSession.maxTime, ms"
}

,

{
     "createSession_maxTime_col_sname",
     "createSession.maxTime"
}

,

{
     "createSession_maxTime_col_desc",
     "Durée de création d'une session."
}

,

{
     "createSession_minTime_col_label",
     "createSession.minTime, ms"
}

,

{
     "createSession_minTime_col_sname",
     "createSession.minTime"
}

,

{
     "createSession_minTime_col_desc",
     "Durée de création d'une session."
}

,

{
     "createSession_completed_col_label",
     "createSession.completed, ops"
}

,

{
     "createSession_completed_col_sname",
     "createSession.completed"
}

,

{
     "createSession_completed_col_desc",
     "Durée de création d'une session."
}

,

{
     "createSession_time_col_label",
     "createSession.time, ms"
}

,

{
     "createSession_time_col_sname",
     "createSession.time"
}

,

{
     "createSession_time_col_desc",
     "Durée de création d'une session."
}

,

{
     "processRequest_deltaCompleted_col_label",
     "processRequest.deltaCompleted, demandes"
}

,

{
     "processRequest_deltaCompleted_col_sname",
     "processRequest.deltaCompleted"
}

,

{
     "processRequest_deltaCompleted_col_desc",
     "Nombre de demandes traitées dans le dernier intervalle"
}

,

{
     "processRequest_deltaTime_col_label",
     "processRequest.deltaTime, secondes"
}

,

{
     "processRequest_deltaTime_col_sname",
     "processRequest.deltaTime"
}

,

{
     "processRequest_deltaTime_col_desc",
     "Temps passé à traiter les demandes dans le dernier intervalle"
}

,

{
     "createSession_deltaCompleted_col_label",
     "createSession.deltaCompleted, sessions"
}

,

{
     "createSession_deltaCompleted_col_sname",
     "createSession.deltaCompleted"
}

,

{
     "createSession_deltaCompleted_col_desc",
     "Nombre de créations de session dans le dernier intervalle"
}

,

{
     "createSession_deltaTime_col_label",
     "createSession.deltaTime, secondes"
}

,

{
     "createSession_deltaTime_col_sname",
     "createSession.deltaTime"
}

,

{
     "createSession_deltaTime_col_desc",
     "Temps passé à créer des sessions dans le dernier intervalle"
}

,

{
     "interval_col_label",
     "intervalle, secondes"
}

,

{
     "interval_col_sname",
     "intervalle, secondes"
}

,

{
     "interval_col_desc",
     "Durée en secondes du dernier intervalle"
}

,

{
     "loadServlet_deltaCompleted_col_label",
     "loadServlet.deltaCompleted, chargements"
}

,

{
     "loadServlet_deltaCompleted_col_sname",
     "loadServlet.deltaCompleted"
}

,

{
     "loadServlet_deltaCompleted_col_desc",
     "Nombre de chargements du servlet dans le dernier intervalle"
}

,

{
     "loadServlet_deltaTime_col_label",
     "loadServlet.deltaTime, secondes"
}

,

{
     "loadServlet_deltaTime_col_sname",
     "loadServlet.deltaTime"
}

,

{
     "loadServlet_deltaTime_col_desc",
     "Temps passé à charger des servlets (temps système) dans le dernier intervalle"
}

,

{
     "processRequest_active_col_desc_B",
     "Durée de traitement des demandes (y compris temps système du moteur JServ)"
}

,

{
     "processRequest_avg_col_desc_B",
     "Durée de traitement des demandes (y compris temps système du moteur JServ)"
}

,

{
     "processRequest_maxTime_col_desc_B",
     "Durée de traitement des demandes (y compris temps système du moteur JServ)"
}

,

{
     "processRequest_minTime_col_desc_B",
     "Durée de traitement des demandes (y compris temps système du moteur JServ)"
}

,

{
     "processRequest_completed_col_desc_B",
     "Durée de traitement des demandes (y compris temps système du moteur JServ)"
}

,

{
     "processRequest_time_col_desc_B",
     "Durée de traitement des demandes (y compris temps système du moteur JServ)"
}

,

{
     "checkReload_active_col_label",
     "checkReload.active"
}

,

{
     "checkReload_active_col_sname",
     "checkReload.active"
}

,

{
     "checkReload_active_col_desc",
     "Durée de vérification de la nécessité de rechargement d'une zone."
}

,

{
     "checkReload_avg_col_label",
     "checkReload.avg, ms"
}

,

{
     "checkReload_avg_col_sname",
     "checkReload.avg"
}

,

{
     "checkReload_avg_col_desc",
     "Durée de vérification de la nécessité de rechargement d'une zone."
}

,

{
     "checkReload_maxTime_col_label",
     "checkReload.maxTime, ms"
}

,

{
     "checkReload_maxTime_col_sname",
     "checkReload.maxTime"
}

,

{
     "checkReload_maxTime_col_desc",
     "Durée de vérification de la nécessité de rechargement d'une zone."
}

,

{
     "checkReload_minTime_col_label",
     "checkReload.minTime, ms"
}

,

{
     "checkReload_minTime_col_sname",
     "checkReload.minTime"
}

,

{
     "checkReload_minTime_col_desc",
     "Durée de vérification de la nécessité de rechargement d'une zone."
}

,

{
     "checkReload_completed_col_label",
     "checkReload.completed, ops"
}

,

{
     "checkReload_completed_col_sname",
     "checkReload.completed"
}

,

{
     "checkReload_completed_col_desc",
     "Durée de vérification de la nécessité de rechargement d'une zone."
}

,

{
     "checkReload_time_col_label",
     "checkReload.time, ms"
}

,

{
     "checkReload_time_col_sname",
     "checkReload.time"
}

,

{
     "checkReload_time_col_desc",
     "Durée de vérification de la nécessité de rechargement d'une zone."
}

,

{
     "activeSessions_value_col_label",
     "activeSessions.value, sessions"
}

,

{
     "activeSessions_value_col_sname",
     "activeSessions.value"
}

,

{
     "activeSessions_value_col_desc",
     "Nombre de sessions existant dans cette zone."
}

,

{
     "sessions",
     "sessions"
}

,

{
     "readSession_count_col_label",
     "readSession.count, ops"
}

,

{
     "readSession_count_col_sname",
     "readSession.count"
}

,

{
     "readSession_count_col_desc",
     "Nombre de lectures des données de session avec HttpSession.getValue() dans cette zone."
}

,

{
     "writeSession_count_col_label",
     "writeSession.count, ops"
}

,

{
     "writeSession_count_col_sname",
     "writeSession.count"
}

,

{
     "writeSession_count_col_desc",
     "Nombre d'écritures des données de session avec HttpSession.putValue() dans cette zone."
}

,

{
     "loadFailed_count_col_label",
     "loadFailed.count, ops"
}

,

{
     "loadFailed_count_col_sname",
     "loadFailed.count"
}

,

{
     "loadFailed_count_col_desc",
     "Nombre d'échecs de chargement de l'application demandée (ne s'applique pas aux OJSP)."
}

,

{
     "loadFailed_delta_col_label",
     "loadFailed.delta, échecs"
}

,

{
     "loadFailed_delta_col_sname",
     "loadFailed.delta"
}

,

{
     "loadFailed_delta_col_desc",
     "Nombre d'erreurs de chargement dans le dernier intervalle"
}

,

{
     "readSession_rate_col_label",
     "readSession.rate, lectures/s"
}

,

{
     "readSession_rate_col_sname",
     "readSession.rate"
}

,

{
     "readSession_rate_col_desc",
     "Nombre de lectures des données de session par seconde dans le dernier intervalle"
}

,

{
     "writeSession_rate_col_label",
     "writeSession.rate, écritures/s"
}

,

{
     "writeSession_rate_col_sname",
     "writeSession.rate"
}

,

{
     "writeSession_rate_col_desc",
     "Nombre d'écritures des données de session par seconde dans le dernier intervalle"
}

,

{
     "activeConnections_maxValue_col_label",
     "activeConnections.maxValue, threads"
}

,

{
     "activeConnections_maxValue_col_sname",
     "activeConnections.maxValue"
}

,

{
     "activeConnections_maxValue_col_desc",
     "Nombre de demandes traitées simultanément."
}

,

{
     "activeConnections_value_col_label",
     "activeConnections.value, threads"
}

,

{
     "activeConnections_value_col_sname",
     "activeConnections.value"
}

,

{
     "activeConnections_value_col_desc",
     "Nombre de demandes traitées simultanément."
}

,

{
     "connectLimit_value_col_label",
     "connectLimit.value, connexions"
}

,

{
     "connectLimit_value_col_sname",
     "connectLimit.value"
}

,

{
     "connectLimit_value_col_desc",
     "Nombre maximal de connexions simultanées dans ce JServ"
}

,

{
     "connections",
     "connexions"
}

,

{
     "host_value_col_label",
     "host.value"
}

,

{
     "host_value_col_sname",
     "host.value"
}

,

{
     "host_value_col_desc",
     "Nom d'hôte/adresse IP de ce JServ"
}

,

{
     "idlePeriod_completed_col_label",
     "idlePeriod.completed, ops"
}

,

{
     "idlePeriod_completed_col_sname",
     "idlePeriod.completed"
}

,

{
     "idlePeriod_completed_col_desc",
     "Durée pendant laquelle le processus n'a géré aucune demande."
}

,

{
     "idlePeriod_maxTime_col_label",
     "idlePeriod.maxTime, ms"
}

,

{
     "idlePeriod_maxTime_col_sname",
     "idlePeriod.maxTime"
}

,

{
     "idlePeriod_maxTime_col_desc",
     "Durée pendant laquelle le processus n'a géré aucune demande."
}

,

{
     "idlePeriod_minTime_col_label",
     "idlePeriod.minTime, ms"
}

,

{
     "idlePeriod_minTime_col_sname",
     "idlePeriod.minTime"
}

,

{
     "idlePeriod_minTime_col_desc",
     "Durée pendant laquelle le processus n'a géré aucune demande."
}

,

{
     "idlePeriod_time_col_label",
     "idlePeriod.time, ms"
}

,

{
     "idlePeriod_time_col_sname",
     "idlePeriod.time"
}

,

{
     "idlePeriod_time_col_desc",
     "Durée pendant laquelle le processus n'a géré aucune demande."
}

,

{
     "maxBacklog_value_col_label",
     "maxBacklog.value, demandes"
}

,

{
     "maxBacklog_value_col_sname",
     "maxBacklog.value"
}

,

{
     "maxBacklog_value_col_desc",
     "Nombre maximal de demandes accumulées pouvant être en file d'attente dans le système d'exploitation en attendant ce JServ"
}

,

{
     "requests",
     "demandes"
}

,

{
     "port_value_col_label",
     "port.value"
}

,

{
     "port_value_col_sname",
     "port.value"
}

,

{
     "port_value_col_desc",
     "Port TCP d'écoute de ce JServ"
}

,

{
     "readRequest_active_col_label",
     "readRequest.active"
}

,

{
     "readRequest_active_col_sname",
     "readRequest.active"
}

,

{
     "readRequest_active_col_desc",
     "Durée de lecture et d'analyse de la demande apjv12 entrante."
}

,

{
     "readRequest_avg_col_label",
     "readRequest.avg, ms"
}

,

{
     "readRequest_avg_col_sname",
     "readRequest.avg"
}

,

{
     "readRequest_avg_col_desc",
     "Durée de lecture et d'analyse de la demande apjv12 entrante."
}

,

{
     "readRequest_completed_col_label",
     "readRequest.completed, ops"
}

,

{
     "readRequest_completed_col_sname",
     "readRequest.completed"
}

,

{
     "readRequest_completed_col_desc",
     "Durée de lecture et d'analyse de la demande apjv12 entrante."
}

,

{
     "readRequest_maxTime_col_label",
     "readRequest.maxTime, ms"
}

,

{
     "readRequest_maxTime_col_sname",
     "readRequest.maxTime"
}

,

{
     "readRequest_maxTime_col_desc",
     "Durée de lecture et d'analyse de la demande apjv12 entrante."
}

,

{
     "readRequest_minTime_col_label",
     "readRequest.minTime, ms"
}

,

{
     "readRequest_minTime_col_sname",
     "readRequest.minTime"
}

,

{
     "readRequest_minTime_col_desc",
     "Durée de lecture et d'analyse de la demande apjv12 entrante."
}

,

{
     "readRequest_time_col_label",
     "readRequest.time, ms"
}

,

{
     "readRequest_time_col_sname",
     "readRequest.time"
}

,

{
     "readRequest_time_col_desc",
     "Durée de lecture et d'analyse de la demande apjv12 entrante."
}

,

{
     "readRequest_deltaCompleted_col_label",
     "readRequest.deltaCompleted, demandes"
}

,

{
     "readRequest_deltaCompleted_col_sname",
     "readRequest.deltaCompleted"
}

,

{
     "readRequest_deltaCompleted_col_desc",
     "Nombre de demandes de lecture traitées dans le dernier intervalle"
}

,

{
     "readRequest_deltaTime_col_label",
     "readRequest.deltaTime, secondes"
}

,

{
     "readRequest_deltaTime_col_sname",
     "readRequest.deltaTime"
}

,

{
     "readRequest_deltaTime_col_desc",
     "Temps passé à traiter des demandes de lecture dans le dernier intervalle"
}

,

{
     "Response_Status_down",
     "L'instance JServ est arrêtée"
}

,

{
     "Response_Status_down_clear",
     "CLEARED - L'instance JServ est arrêtée"
}

}
/**
 * This semicolon ends the field declaration, and the last row above it is the
 * "Response_Status_down_clear" pair, the cleared form of the status message just before it. New
 * pairs can go anywhere in the list as long as the pairs are separated by commas. The position of
 * a row does not matter for lookup, because ListResourceBundle finds values by key rather than by
 * position. It also does not fix the order in which getKeys returns the keys.
 */
;

}
