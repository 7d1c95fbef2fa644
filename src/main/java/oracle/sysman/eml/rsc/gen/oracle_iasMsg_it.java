/*
 * Supplies Italian display texts for a monitored server's properties, metric tables, columns and
 * alert messages as a java.util.ListResourceBundle, keyed by the identifiers that callers look up.
 * ResourceBundle.getBundle finds the class by name (the base name plus the "_it" locale suffix),
 * builds it with the no-argument constructor, and on the first lookup reads getContents once into
 * a hash map. Texts holding {0}, {1} or {2} are message patterns whose numbered slots the caller
 * fills. Each *_clear key repeats its partner's pattern behind a "CANCELLATO - " prefix, so both
 * take the same arguments.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Keys not in contents fall through to the parent bundle if getBundle has linked one; otherwise
 * getString or getObject throws MissingResourceException. Patterns with arguments write an
 * apostrophe as '' because java.text.MessageFormat turns two quotes into one and treats a lone
 * quote as the start of quoted text. Formatting "L''utilizzo della CPU di {0} è {1}%" with "web1"
 * and 12 gives "L'utilizzo della CPU di web1 è 12%". Texts without slots, such as "Risposta
 * dell'applicazione", keep a single apostrophe.
 */
public class oracle_iasMsg_it extends ListResourceBundle {
    /**
     * Must stay public and take no arguments, since getBundle creates the bundle by reflection. It
     * holds no state of its own: the inherited ListResourceBundle builds its lookup table from
     * getContents only when a key is first requested, not here.
     */
    public oracle_iasMsg_it() {
    }

    /**
     * Hands ListResourceBundle its data as rows, each a two-element array of a String key and its
     * value. The superclass walks the rows in order and puts them into one map, so a key listed
     * twice keeps its last value, and a row with a null key or value makes that first load throw
     * NullPointerException. Adding a text means adding a row here with the key callers use. After
     * a key is renamed, a lookup of the old name in this locale falls to the parent bundle or
     * throws.
     */
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, on every call. The superclass reads it only
        // once, so changing the array's rows after the first lookup changes what getContents
        // returns but not the texts the bundle serves. All values are Strings, so getString works
        // for every key here; a value of any other type would make getString throw
        // ClassCastException.
        return contents;
    }

    /* Begin Translated Strings */
    static final Object[][] contents = {

        { "EMAGENT_DEFAULT_MESSAGE",
          "Il valore di {0} è {1}" },

        { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
          "Il valore di {0} per {1} è {2}" },

        { "ias_name",
          "Application Server" },

        { "OracleHome_iprop",
          "OracleHome" },

        { "host_iprop",
          "host" },
        
        { "StatusURL_iprop",
          "URL per misurare la risposta dell'applicazione" },
        
        { "useProxy_iprop",
           "Usa proxy predefinito?" },
        
        { "proxyHost_iprop",
           "Sostituzione host proxy" },
        
        { "proxyPort_iprop",
            "Sostituzione porta proxy" },
        
        { "StandaloneConsoleURL_iprop",
            "URL per accedere a Standalone Console" },
        
        { "dms_OPMNPort",
           "Numero di porta OPMN" },
        
        { "dms_authRealm_iprop",
           "Realm per l'autenticazione di base" },
        
        { "dms_authUser_iprop",
          "Nome utente per l'autorizzazione di base" },
        
        { "dms_authPasswd_iprop",
           "Password per l'autorizzazione di base" },

        { "ias_general",
          "Metriche IAS generali" },

        { "ias_cluster_name",
          "Nome cluster" },

        { "ias_response",
          "Risposta" },
        
        { "ias_resp_updown_stat",
           "Stato attivo/inattivo" },
        
        { "ias_app_response",             
            "Risposta dell'applicazione" },         

        { "ias_resp_url_stat",
          "Stato URL dell'applicazione" },

        { "DownloadTime_col_label",
          "Tempo di risposta URL dell'applicazione (secondi)" },

        { "DownloadTime_col_desc",
          "Secondi per accedere all'URL specificato" },

        { "other_ResourceUsage",
          "Utilizzo altre risorse" },

        { "other_resource_name",
          "Nome" },   
       
        { "opmn_process_metrics",
            "Metriche del processo OPMN" },
         
        { "name_col_label",
          "Nome" },
         
        { "name_col_sname",
          "Nome" },

        { "name_col_desc",
          "Nome istanza" },

        { "opmn_managed_component_info",
            "Informazioni sui componenti gestiti da OPMN" },

        { "ias_component_name",
          "Nome del componente IAS" },

        { "opmn_process_type",
            "Tipo di processo" },
        
        { "opmn_module_type",
            "Tipo di modulo" },        

        { "opmn_managed_components",
           "Componenti gestiti da OPMN" },

        { "component_name",
            "Nome componente" },

        { "opmn_process_info_metrics",
            "Metriche informazioni processo OPMN" },

        { "comp_name_col_label",
           "Nome componente" },

        { "cpu_component_col_label",
           "Utilizzo CPU componente (%)" },
        
        { "cpu_idle_col_label",
          "Tempo di inattività CPU (%)" },

        { "memory_component_col_label",
           "Utilizzo memoria componente (MB)" },
        
        { "memoryPercentage_component_col_label",
           "Utilizzo memoria componente (%)" },

        { "memory_free_col_label",
          "Memoria libera (MB)" },

        { "memoryPercentage_free_col_label",
          "Memoria libera (%)" },
        
        { "memory_total_col_label",
            "Memoria totale (MB)" },
        
        { "startTime_component_col_label",
              "Ora di inizio componente (ms dall'epoca)" },

        { "upTime_component_col_label",
            "Tempo di attività componente (ms)" },

        { "status_col_label",
           "Stato di attività/inattività componente" },

        { "opmn_process_info_by_process_type_table",
            "Metriche informazioni processo OPMN per tipo di processo" },     
        
        { "opmn_ias_component_col_label",
            "Nome del componente IAS" },
        
        { "opmn_process_type_col_label",
            "Tipo di processo" },

        { "ias_ResourceUsage",
            "Utilizzo risorse" },
        
        { "ias_resource_cpu_component",
            "Utilizzo CPU (%)" },
        
        { "ias_resource_cpu_other",
            "Altro utilizzo CPU (%)" },
        
        { "ias_resource_cpu_idle",
            "Tempo di inattività CPU (%)" },
        
        { "ias_resource_memory_component",
            "Utilizzo memoria (MB)" },
        
        { "ias_resource_memoryPercentage_component",
            "Utilizzo memoria (%)" },
        
        { "ias_resource_memory_other",
            "Altro utilizzo memoria (MB)" },
        
        { "ias_resource_memoryPercentage_other",
            "Altro utilizzo memoria (%)" },
        
        { "ias_resource_memory_free",
            "Memoria libera (MB)" },
        
        { "ias_resource_memoryPercentage_free",
            "Memoria libera (%)" },
        
        { "ias_resource_memory_total",
            "Memoria totale (MB)" },

        { "opmn_host_statistics_table",
            "Metriche a livello di host" },

        { "opmn_process_type_table",
            "Metriche opmn_process_type" },

        { "fullname_col_label",
            "Nome completo" },

        { "fullname_col_sname",
            "Nome completo" },

        { "fullname_col_desc",
            "Nome  completo istanza" },

        { "opmn_connect_table",
            "Metriche opmn_connect" },

        { "host_col_label",
            "Host" },

        { "host_col_sname",
            "Host" },

        { "host_col_desc",
            "Nome host" },

        { "process_col_label",
            "Processo" },

        { "process_col_sname",
            "Processo" },

        { "process_col_desc",
            "Nome processo" },

        { "desc_value_col_label",
            "desc.value" },

        { "desc_value_col_sname",
            "desc.value" },

        { "desc_value_col_desc",
            "descrizione porta" },

        { "host_value_col_label",
            "host.value" },

        { "host_value_col_sname",
            "host.value" },

        { "host_value_col_desc",
            "nome host" },

        { "port_value_col_label",
            "port.value" },

        { "port_value_col_sname",
            "port.value" },

        { "port_value_col_desc",
            "numero di porta" },

        { "opmn_col_label",
            "opmn" },

        { "opmn_col_sname",
            "opmn" },

        { "opmn_ias_component_col_sname",
            "Nome del componente IAS" },

        { "opmn_ias_instance_col_label",
            "opmn_ias_instance" },

        { "opmn_ias_instance_col_sname",
            "opmn_ias_instance" },

        { "opmn_ons_col_label",
            "opmn_ons" },

        { "opmn_ons_col_sname",
            "opmn_ons" },

        { "opmn_pm_col_label",
            "opmn_pm" },

        { "opmn_pm_col_sname",
            "opmn_pm" },

        { "opmn_process_col_label",
            "opmn_process" },

        { "opmn_process_col_sname",
            "opmn_process" },

        { "opmn_process_set_col_label",
            "opmn_process_set" },

        { "opmn_process_set_col_sname",
            "opmn_process_set" },

        { "opmn_process_type_col_sname",
            "opmn_process_type" },

        { "opmn_connect_by_component_table",
            "Informazioni connessioni OPMN per componente" },

        { "type_value_col_label",
            "type.value" },

        { "component_name_col_label",
            "component_name" },

        { "opmn_process_set_table",
            "Metriche opmn_process_set" },

        { "Response_Status_down",
            "L'istanza di Application Server non è attiva" },

        { "Response_Status_down_clear",
            "CANCELLATO - L'istanza di Application Server non è attiva" },

        { "ApplicationResponse_Timing_sec",
            "Il tempo di risposta medio per l''URL dell''applicazione è di {0} secondi" },

        { "ApplicationResponse_Timing_sec_clear",
            "CANCELLATO - Il tempo di risposta medio per l''URL dell''applicazione è di {0} secondi" },

        { "opmn_process_info_cpu_component",
            "L''utilizzo della CPU di {0} è {1}%" },

        { "opmn_process_info_cpu_component_clear",
            "CANCELLATO - L''utilizzo della CPU di {0} è {1}%" },

        { "opmn_process_info_memoryPercentage_component",
            "L''utilizzo della memoria di {0} è di {1}%" },

        { "opmn_process_info_memoryPercentage_component_clear",
            "CANCELLATO - L''utilizzo della memoria di {0} è di {1}%" },

        { "ResourceUsage_cpu_component",
            "L''utilizzo della CPU è di {0}%" },

        { "ResourceUsage_cpu_component_clear",
            "CANCELLATO - L''utilizzo della CPU è di {0}%" },

        { "ResourceUsage_memoryPercentage_component",
            "L''utilizzo della memoria è di {0}%" },

        { "ResourceUsage_memoryPercentage_component_clear",
            "CANCELLATO - L''utilizzo della memoria è di {0}%" },

    };
    /* End Translated Strings */
}
