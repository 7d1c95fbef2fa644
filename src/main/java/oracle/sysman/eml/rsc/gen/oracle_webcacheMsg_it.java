/*
 * Supplies the Italian display texts for a Web Cache monitoring target: names of its properties,
 * statistics tabs, columns, metrics, and alert messages with their cleared forms. It works as a
 * standard java.util.ListResourceBundle whose only data is one static table of key/text pairs.
 * When ResourceBundle.getBundle asks for the base name
 * oracle.sysman.eml.rsc.gen.oracle_webcacheMsg with an Italian locale, the loader picks this class
 * by its _it suffix. The inherited lookup then reads the table through getContents and answers
 * getString calls from it. Keys missing here fall through to the parent bundle chain, as
 * ResourceBundle defines.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Holds no instance state; the base class builds its key-to-text map from getContents on first
 * lookup, so a new entry only has to be added to the contents table. Keys are matched exactly and
 * case-sensitively, so a row whose key differs from the caller's by one underscore is never found.
 * For example, "HIST__COMPUTED__HIT_RATE_" and "HIST__COMPUTED__HIT_RATE" are two separate keys
 * with different texts. When no bundle in the chain has a key, getString throws
 * MissingResourceException.
 */
public class oracle_webcacheMsg_it extends ListResourceBundle
{
    /**
     * Called by the ListResourceBundle base class rather than by application code, and it returns
     * the shared static table itself, not a copy. Every instance therefore reads the same rows.
     * Each row must be a two-element array: a String key first and a non-null value second. When
     * the base class loads the rows into its map, a non-String key or a null value raises an
     * exception, and a repeated key keeps only the later row.
     */
    public Object[][] getContents()
    {
        // Hands back the field below, which is filled once by the static initializer when the
        // class is first used, so it is never null here.
        return contents;
    }
    static final Object[][] contents =
            new Object[][]
            {
                    /* ---------------------------- AMMINISTRAZIONE  --------------------------------*/

                    { "EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} è {1}" },

                    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
                            "Il valore di {0} per {1} è {2}" },






// Module Name
                                                            {
                                                                    "oracle_webcache_name",
                                    "Web Cache"
                            },

                    // Properties
                    { "oracle_webcache_version_iprop",
                            "Versione del Web Cache server" },
                    { "oracle_webcache_HTTPMachine_iprop",
                            "Nome del computer o host locale" },
                    { "oracle_webcache_HTTPMachineForInvokingAdmin_iprop",
                            "Nome del computer per richiamare l'interfaccia utente di amministrazione" },
                    { "oracle_webcache_OracleHome_iprop",
                            "Posizione della Oracle home" },
                    { "oracle_webcache_AdminPort_iprop",
                            "Porta per richiamare l'interfaccia utente di amministrazione" },
                    { "oracle_webcache_OPMNPort_iprop", "Porta per OPMN" },
                    { "oracle_webcache_MonitorPort_iprop",
                            "Porta per statistiche" },
                    { "oracle_webcache_processInfoAuthPwd_iprop",
                            "Informazioni processo - Password" },
                    { "oracle_webcache_processInfoAuthRealm_iprop",
                            "Informazioni processo - Realm di autorizzazione" },
                    { "oracle_webcache_processInfoAuthUser_iprop",
                            "Informazioni processo - Nome utente" },
                    { "oracle_webcache_useDefaultProxy_iprop",
                            "Informazioni processo - Utilizza proxy predefinito?" },
                    { "oracle_webcache_HTTPProtocol_iprop", "Protocollo" },
                    { "oracle_webcache_HTTPPath_iprop",
                            "Nome file metrica di risposta" },
                    { "oracle_webcache_HTTPQuery_iprop",
                            "Parametri query metrica di risposta" },

                    { "oracle_webcache_authpwd_iprop",
                            "Password per amministrazione Web Cache" },
                    { "oracle_webcache_authrealm_iprop",
                            "Realm di autorizzazione Web Cache" },
                    { "oracle_webcache_authuser_iprop",
                            "Nome utente per amministrazione Web Cache" },
                    { "oracle_webcache_controlFile_iprop",
                            "Control file di Web Cache per l'avvio o l'arresto della Cache" },
                    { "oracle_webcache_iasInternalName_iprop",
                            "Nome Web Cache in OPMN" },
                    { "oracle_webcache_proxyHost_iprop",
                            "Sostituzione host proxy" },
                    { "oracle_webcache_proxyPort_iprop",
                            "Sostituzione porta proxy" },
                    { "oracle_webcache_savecookies_iprop",
                            "Salvare i cookie?" },
                    { "oracle_webcache_logFileDir_iprop",
                            "Directory dei file di log (per il controllo delle prestazioni delle applicazioni)" },
                    { "oracle_webcache_logFileName_iprop",
                            "Nome del file di log (per il controllo delle prestazioni delle applicazioni)" },
                    { "oracle_webcache_pageidparams_iprop",
                            "Parametri di identificazione della pagina (per il controllo delle prestazioni delle applicazioni)" },
                    { "oracle_webcache_optionalProps_iprop",
                            "Proprietà facoltative aggiuntive (per il controllo delle prestazioni delle applicazioni)" },

                    { "chronos_collection", "Raccolta Chronos" },
                    { "chronos_run", "Dettagli prestazioni mining APM" },
                    { "oracle_webcache_NO_LOG_LINES", "Conteggio righe del log" },
                    { "oracle_webcache_NO_OUTPUT_LINES",
                            "Conteggio righe di output" },
                    { "oracle_webcache_NO_OUTPUT_PAGES",
                            "Conteggio pagine di output" },
                    { "oracle_webcache_TOTAL_NO_PAGES",
                            "Conteggio pagine totali" },
                    { "oracle_webcache_START_RUN_TIME",
                            "Ora inizio esecuzione" },
                    { "oracle_webcache_END_RUN_TIME", "Ora fine esecuzione" },
                    { "oracle_webcache_START_LOG_TIME", "Ora inizio log" },
                    { "oracle_webcache_END_LOG_TIME", "Ora fine log" },
                    { "oracle_webcache_CPU_USAGE_TIME",
                            "Tempo di utilizzo CPU" },


                    /* ---------------------------- STATISTICHE  --------------------------------*/

                    // Current Thruput Tab (OVERVIEW)
                    { "OVERVIEW", "OVERVIEW" },
                    { "OVERVIEW__CLUSTERS__MEMBER_COUNT",
                            "Conteggio di cluster cache" },

                    { "OVERVIEW__CLUSTERS__NAME", "Nome del cluster cache" },
                    { "OVERVIEW__PID__CACHE_PROCESS",
                            "OVERVIEW__PID__CACHE_PROCESS" },

                    { "OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE",
                            "Dimensione cache in byte" },
                    { "OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE",
                            "Limite dimensione cache in byte" },

                    { "OVERVIEW__OPEN_CONNECTIONS__CURRENT",
                            "Connessioni aperte" },
                    { "OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC",
                            "Richieste (al secondo)" },
                    { "OVERVIEW__CACHED_DOC_COUNT__CURRENT",
                            "Numero di documenti inseriti nella cache" },
                    { "OVERVIEW__BYTES_SERVED__RECENT_PER_SEC",
                            "Byte forniti (al secondo)" },
                    { "OVERVIEW__HITS__RECENT_PER_SEC",
                            "Accessi recenti (al secondo)" },
                    { "OVERVIEW__ERRORS__RECENT_PER_SEC", "Errori (al secondo)" },
                    { "OVERVIEW__APP_SRVR_REQUEST_BACKLOG__CURRENT",
                            "Backlog del server di origine" },
                    { "OVERVIEW__SESSION_COUNT__CURRENT",
                            "Sessioni attive" },

                    { "OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit",
                            "OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit" },
                    { "OVERVIEW__XMLCOMPUTED__MBCacheSize",
                            "OVERVIEW__XMLCOMPUTED__MBCacheSize" },
                    { "OVERVIEW__XMLCOMPUTED__MBServed",
                            "OVERVIEW__XMLCOMPUTED__MBServed" },
                    { "OVERVIEW__XMLCOMPUTED__HitRate",
                            "OVERVIEW__XMLCOMPUTED__HitRate" },

                    // Efficiency Tab (EFFICIENCY)
                    { "EFFICIENCY", "EFFICIENCY" },
                    { "EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START",
                            "Richieste totali" },
                    { "EFFICIENCY__HTTP_REQUESTS__MAX_PSSST",
                            "Numero massimo di richieste (al secondo)" },
                    { "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT",
                            "Backlog corrente del server di origine" },
                    { "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START",
                            "Backlog massimo del server di origine" },
                    { "EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC",
                            "Accessi compressi correnti (al secondo)" },
                    { "EFFICIENCY__COMPRESSED_HITS__AVG_PSSST",
                            "Numero medio di accessi compressi" },
                    { "EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC",
                            "Accessi non riusciti compressi correnti (al secondo)" },
                    { "EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST",
                            "Numero medio di accessi non riusciti compressi" },

                    { "EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC",
                            "MB correnti forniti (MB al secondo)" },
                    { "EFFICIENCY__BYTES_SERVED__AVG_PSSST",
                            "Numero medio di MB forniti (al secondo)" },
                    { "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC",
                            "MB correnti salvati con compressione (MB al secondo)" },
                    { "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST",
                            "Numero medio di MB salvati con compressione (al secondo)" },

                    { "EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC",
                            "Accessi aggiornati correnti (al secondo)" },
                    { "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST",
                            "Numero medio di accessi aggiornati" },
                    { "EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC",
                            "Accessi non più validi correnti (al secondo)" },
                    { "EFFICIENCY__HITS__STALE_HITS__AVG_PSSST",
                            "Numero medio di accessi non più validi (al secondo)" },
                    { "EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC",
                            "Accessi non riusciti inseribili nella cache correnti (al secondo)" },
                    { "EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST",
                            "Numero medio di accessi non riusciti inseribili nella cache (al secondo)" },
                    { "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC",
                            "Accessi non riusciti non inseribili nella cache correnti (al secondo)" },
                    { "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST",
                            "Numero medio di accessi non riusciti non inseribili nella cache (al secondo)" },
                    { "EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC",
                            "Errori di rete correnti (al secondo)" },
                    { "EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST",
                            "Numero medio di errori di rete (al secondo)" },
                    { "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC",
                            "Errori di sito occupato correnti (al secondo)" },
                    { "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST",
                            "Numero medio di errori di sito occupato (al secondo)" },
                    { "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC",
                            "Errori di pagina parziale correnti (al secondo)" },
                    { "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST",
                            "Errori di pagina parziale totali (al secondo)" },
                    { "EFFICIENCY__REFRESHES__RECENT_PER_SEC",
                            "Aggiornamenti correnti (al secondo)" },
                    { "EFFICIENCY__REFRESHES__AVG_PSSST",
                            "Numero medio di aggiornamenti (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__ErrorsSumRecent",
                            "Errori correnti (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__ErrorsSumAvg",
                            "Numero medio di errori (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__HitsSumRecent",
                            "Accessi correnti (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__HitsSumAvg",
                            "Numero medio di accessi (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__MissesSumRecent",
                            "Accessi non riusciti correnti (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__MissesSumAvg",
                            "Numero medio di accessi non riusciti (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__CompressedSumRecent",
                            "Risposte compresse correnti (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__CompressedSumAvg",
                            "Numero medio di risposte compresse (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__RequestsSumRecent",
                            "Richieste correnti (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__RequestsSumAvg",
                            "Numero medio richieste (al secondo)" },
                    { "EFFICIENCY__XMLCOMPUTED__HitsPerCentReqs",
                            "Accessi correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__FreshHitsPerCentReqs",
                            "Accessi aggiornati correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__StaleHitsPerCentReqs",
                            "Accessi non più validi correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__CacheableMissesPerCentReqs",
                            "Accessi non riusciti inseribili nella cache correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__NoncacheableMissesPerCentReqs",
                            "Accessi non riusciti non inseribili nella cache correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__RefreshesPerCentReqs",
                            "Aggiornamenti correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__MissesSumPerCentReqs",
                            "Accessi non riusciti correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__CompressedHitsPerCentReqs",
                            "Accessi compressi correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__CompressedMissesPerCentReqs",
                            "Accessi non riusciti compressi correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__CompressedSumPerCentReqs",
                            "Risposte compresse correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__ErrorsPerCentReqs",
                            "Errori correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__NetworkErrorsPerCentReqs",
                            "Errori di rete correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__SiteBusyErrorsPerCentReqs",
                            "Errori di sito occupato correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__PartialPageErrorsPerCentReqs",
                            "Errori di pagina parziale correnti (% di richieste)" },
                    { "EFFICIENCY__XMLCOMPUTED__MBServedRecent",
                            "MB correnti forniti" },
                    { "EFFICIENCY__XMLCOMPUTED__MBServedAvg",
                            "Numero medio di MB forniti" },
                    { "EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionRecent",
                            "MB correnti salvati con compressione" },
                    { "EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionAvg",
                            "Numero medio di MB salvati con compressione" },

                    // ESI(ESI)
                    { "ESI", "ESI" },
                    { "ESI__HTTP_REQUESTS__RECENT_PER_SEC",
                            "ESI__HTTP_REQUESTS__RECENT_PER_SEC" },
                    { "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC",
                            "Eccezioni ESI non rilevate correnti (al secondo)" },
                    { "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST",
                            "Eccezioni ESI non rilevate totali (al secondo)" },
                    { "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC",
                            "Numero di volte corrente frammento ESI predefinito fornito (al secondo)" },
                    { "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST",
                            "Numero di volte totale frammento ESI predefinito fornito (al secondo)" },
                    { "ESI__XMLCOMPUTED__ESIUncaughtExceptionsPerCentReqs",
                            "Eccezioni ESI non rilevate correnti (% di richieste)" },
                    { "ESI__XMLCOMPUTED__ESIDefaultFragmentServedPerCentReqs",
                            "Numero di volte corrente frammento ESI predefinito fornito (% di richieste)" },


                    // END ESI

                    // Sites(SITES)
                    { "SITES", "SITES" },
                    { "SITES__SITE_LIST__SITE__NAME", "Sito" },

                    // Top-Pages(TOP_PAGES)
                    { "TOP_PAGES", "TOP_PAGES" },
                    { "TOP_PAGES__URL_STATS__URL__NAME", "URL" },
                    { "TOP_PAGES__URL_STATS__URL__SCORE", "Classifica" },
                    { "TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE",
                            "Regola per l'inserimento nella cache" },
                    { "TOP_PAGES__URL_STATS__URL__SIZE", "Dimensione (byte)" },
                    { "TOP_PAGES__URL_STATS__URL__REASON",
                            "TOP_PAGES__URL_STATS__URL__REASON" },
                    { "TOP_PAGES__URL_STATS__URL__TYPE", "Tipo" },
                    { "TOP_PAGES__URL_STATS__URL__COMPRESSED", "Compressi" },

                    // TOP_PAGES902(TOP_PAGES902)
                    { "TOP_PAGES902", "TOP_PAGES902" },
                    { "TOP_PAGES902__URL_STATS__URL__NAME", "URL" },
                    { "TOP_PAGES902__URL_STATS__URL__SCORE", "Classifica" },
                    { "TOP_PAGES902__URL_STATS__URL__CACHEABILITYRULE",
                            "Regola per l'inserimento nella cache" },
                    { "TOP_PAGES902__URL_STATS__URL__SIZE",
                            "Dimensione (byte)" },

                    // ALL_RULES(ALL_RULES)
                    { "ALL_RULES", "ALL_RULES" },
                    { "ALL_RULES__CACHEABILITY_RULES__RULE__INDEX",
                            "Indice della regola" },
                    { "ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION",
                            "Espressione regolare della regola" },
                    { "ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK",
                            "Maschera sito regola" },

                    // DOC_COUNT(DOC_COUNT)
                    { "DOC_COUNT", "DOC_COUNT" },
                    { "DOC_COUNT__CACHED_DOC_COUNT__CURRENT",
                            "Numero di documenti inseriti nella cache" },

                    // SERVERS(SERVERS)
                    { "SERVERS", "SERVERS" },
                    { "SERVERS_KEY", "SERVERS_KEY" },
                    { "SERVERS__APPSRVR__HOSTNAME", "Nome server" },
                    { "SERVERS__APPSRVR__STATUS", "Attivo/inattivo" },
                    { "SERVERS__APPSRVR__PORT", "Porta" },
                    { "SERVERS__APPSRVR__IS_PROXY", "Server proxy" },
                    { "SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC",
                            "Richieste correnti (al secondo)" },
                    { "SERVERS__APPSRVR__REQUESTS__AVG_PSSST",
                            "Numero medio richieste (al secondo)" },
                    { "SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC",
                            "Tempo di elaborazione corrente (sec)" },
                    { "SERVERS__APPSRVR__LATENCY__MAX_PSSST",
                            "Tempo di elaborazione massimo" },
                    { "SERVERS__APPSRVR__LATENCY__AVG_PSSST",
                            "Tempo di elaborazione medio (sec)" },
                    { "SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT",
                            "Richieste attive" },
                    { "SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START",
                            "Numero massimo richieste attive" },

                    { "SERVER", "SERVER" },
                    { "SERVER_KEY", "SERVER_KEY" },
                    { "SERVER__APPSRVR__HOSTNAME", "Nome host del server" },
                    { "SERVER__APPSRVR__STATUS", "Attivo/inattivo" },
                    { "SERVER__APPSRVR__PORT", "Porta server" },
                    { "SERVER__APPSRVR__IS_PROXY", "Server proxy" },
                    { "SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE",
                            "Secondi trascorsi dalla modifica dello stato" },
                    { "SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC",
                            "Richieste correnti (al secondo)" },
                    { "SERVER__APPSRVR__REQUESTS__MAX_PSSST",
                            "Numero massimo di richieste (al secondo)" },
                    { "SERVER__APPSRVR__REQUESTS__AVG_PSSST",
                            "Numero medio richieste (al secondo)" },
                    { "SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START",
                            "Richieste totali" },
                    { "SERVER__APPSRVR__LATENCY__RECENT_PER_SEC",
                            "Tempo di elaborazione corrente (sec)" },
                    { "SERVER__APPSRVR__LATENCY__MAX_PSSST",
                            "Tempo di elaborazione massimo (al secondo)" },
                    { "SERVER__APPSRVR__LATENCY__AVG_PSSST",
                            "Tempo di elaborazione medio (al secondo)" },
                    { "SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT",
                            "Sessioni limite correnti" },
                    { "SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START",
                            "Numero massimo di sessioni limite" },
                    { "SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT",
                            "Richieste attive" },
                    { "SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START",
                            "Numero massimo di richieste concorrenti" },

                    // PID(PID)
                    { "PID", "PID" },

                    { "PID__PID__CACHE_PROCESS", "PID processo Web Cache" },

                    // CACHE_START_TIME(CACHE_START_TIME)
                    { "CACHE_START_TIME", "CACHE_START_TIME" },
                    { "CACHE_START_TIME__TIME__CACHE_START_TIME",
                            "CACHE_START_TIME__TIME__CACHE_START_TIME" },

                    // HIST(HIST)
                    { "HIST",
                            "Prestazioni della cache" },
                    { "HIST__CACHED_DOC_COUNT__CURRENT",
                            "Conteggio documenti inseriti nella cache" },
                    { "HIST__OPEN_CONNECTIONS__CURRENT",
                            "Connessioni aperte" },
                    { "HIST__HTTP_REQUESTS__THRPT",
                            "Richieste al secondo" },
                    { "HIST__HITS__THRPT",
                            "Frequenza di accesso al secondo" },
                    { "HIST__MISSES__THRPT",
                            "Accessi non riusciti al secondo" },
                    { "HIST__ERRORS__THRPT",
                            "Errori totali al secondo" },
                    { "HIST__ERRORS__CURRENT_THRUPUT_sname",
                            "Errori al secondo" },
                    { "HIST__ERRORS__NETWORK_ERRORS__THRPT",
                            "Errori di rete al secondo" },
                    { "HIST__ERRORS__SITE_BUSY_ERRORS__THRPT",
                            "Errori di sito occupato al secondo" },
                    { "HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT",
                            "Errori di pagina parziale al secondo" },
                    { "HIST__INVALIDATION_REQUESTS__THRPT",
                            "Richieste di annullamento al secondo" },
                    { "HIST__INVALIDATED_OBJECTS__THRPT",
                            "Oggetti invalidati al secondo" },
                    { "HIST__COMPUTED__HIT_RATE",
                            "Accessi (% di richieste)" },
                    { "HIST__COMPUTED__STALE_HIT_RATE",
                            "Accessi non più validi (% di richieste)" },
                    { "HIST__COMPUTED__NONCACHEABLE_MISSES_RATE",
                            "Accessi non riusciti non inseribili nella cache (% di richieste)" },
                    { "HIST__COMPUTED__COMPRESSION_SAVINGS_RATE",
                            "Salvataggi compressione (%)" },
                    { "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED",
                            "Memoria cache allocata (%)" },
                    { "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_sname",
                            "Utilizzo della memoria cache (%)" },
                    { "HIST__COMPUTED__ERROR_RATE",
                            "Errori (% di richieste)" },
                    { "HIST__COMPUTED__REFRESH_RATE",
                            "Aggiornamenti (% di richieste)" },
                    { "HIST__COMPUTED__MB_SERVED__THRPT",
                            "Dati forniti (MB/secondo)" },
                    { "HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_sname",
                            "Dati forniti (MB/secondo)" },
                    { "HIST__COMPUTED__CACHABLE_MISSES_RATE",
                            "Accessi non riusciti inseribili nella cache (% di richieste)" },
                    { "HIST__COMPUTED__WEBCACHE_START_TIME_MS",
                            "Attivo dal" },
                    { "HIST__COMPUTED__CACHED_DOC_SIZE_MB",
                            "Dimensione dei documenti inseriti nella cache (MB)" },

                    // SERVER_HIST(SERVER_HIST)
                    { "SERVER_HIST", "Prestazioni server" },
                    { "SERVER_HIST__APPSRVR__HOSTNAME",
                            "Nome server di origine" },
                    { "SERVER_HIST__APPSRVR__PORT", "Porta" },
                    { "SERVER_HIST__APPSRVR__STATUS", "Stato" },
                    { "SERVER_HIST__APPSRVR__IS_PROXY", "Server proxy" },
                    { "SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT",
                            "Richieste attive" },
                    { "SERVER_HIST__APPSRVR__REQUESTS__THRPT",
                            "Richieste al secondo" },
                    { "SERVER_HIST__APPSRVR__LATENCY__THRPT",
                            "Tempo di elaborazione (secondi)" },

                    // ESI_HIST(ESI_HIST)
                    { "ESI_HIST", "Errori ESI" },
                    { "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT",
                            "Eccezioni ESI non rilevate al secondo" },
                    { "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT",
                            "Numero di volte predefinito frammento ESI predefinito fornito al secondo" },


                    /* ---------------------------------- COLLEZIONI STANDARD -------------------------- */

                    /* ---------------------------------- WEBCACHE_RESPONSE --------------------------*/

                    // Categoria (webcache_response)
                    { "webcache_response", "Risposta" },
                    // Elemento (webcache_response_status) performance
                    { "webcache_response_status", "Stato" },

                    /* ---------------------------------- WEBCACHE_RESOURCEUSAGE --------------------------*/

                    // Categoria (webcache_ResourceUsage)
                    { "webcache_ResourceUsage", "Utilizzo risorse" },
                    // Elemento (webcache_resource_cpu_component) performance
                    { "webcache_resource_cpu_component",
                            "Utilizzo CPU Web Cache (%)" },
                    { "cpu_component_col_sname",
                            "Utilizzo CPU della cache (%)" },
                    // Elemento (webcache_resource_cpu_other) performance
                    { "webcache_resource_cpu_other", "Altro utilizzo CPU (%)" },
                    // Elemento (webcache_resource_cpu_idle) performance
                    { "webcache_resource_cpu_idle", "Tempo di inattività CPU (%)" },

                    // Elemento (webcache_resource_memory_component)
                    // performance
                    { "webcache_resource_memory_component",
                            "Utilizzo memoria Web Cache (MB)" },
                    // Elemento (webcache_resource_memory_total) performance
                    { "webcache_resource_memory_total", "Memoria totale (MB)" },

                    { "webcache_resource_memoryPercentage_component",
                            "Utilizzo memoria Web Cache (%)" },
                    { "webcache_resource_memory_free", "Memoria libera (MB)" },
                    { "webcache_resource_memory_other",
                            "Altro utilizzo memoria (MB)" },
                    { "webcache_resource_memoryPercentage_other",
                            "Altro utilizzo memoria (%)" },
                    { "webcache_resource_memoryPercentage_free",
                            "Memoria libera (%)" },


                    /* ---------------------------------- WEBCACHE metriche e messaggi --------------------------*/
                    {
                            "Response_Status_down", "L'istanza Web Cache è inattiva"
                    },
                    { "Response_Status_down_clear",
                            "CANCELLATO - L'istanza Web Cache è inattiva" },
                    {
                            "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_",
                            "La cache sta utilizzando {0}% della propria memoria allocata"
                    },
                    {
                            "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear",
                            "CANCELLATO - La cache sta utilizzando {0}% della propria memoria allocata"
                    },
                    {
                            "HIST__COMPUTED__HIT_RATE_",
                            "{0}% di richieste sono accessi alla cache"
                    },
                    {
                            "HIST__COMPUTED__HIT_RATE__clear",
                            "CANCELLATO - {0}% di richieste sono accessi alla cache"
                    },
                    {
                            "HIST__COMPUTED__STALE_HIT_RATE_",
                            "{0}% di accessi sono accessi alla cache non più validi"
                    },
                    {
                            "HIST__COMPUTED__STALE_HIT_RATE__clear",
                            "CANCELLATO - {0}% di accessi sono accessi alla cache non più validi"
                    },

                    { "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT",
                            "La cache ha rilevato {0} errori di rete al secondo" },
                    { "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear",
                            "CANCELLATO - La cache ha rilevato {0} errori di rete al secondo" },
                    { "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT",
                            "La cache ha rilevato {0} errori di pagina parziale al secondo" },
                    { "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear",
                            "CANCELLATO - La cache ha rilevato {0} errori di pagina parziale al secondo" },
                    { "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT",
                            "La cache ha rilevato {0} errori di sito occupato al secondo" },
                    { "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear",
                            "CANCELLATO - La cache ha rilevato {0} errori di sito occupato al secondo" },
                    { "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT",
                            "La cache ha rilevato {0} richieste di annullamento al secondo" },
                    { "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear",
                            "CANCELLATO - La cache ha rilevato {0} richieste di annullamento al secondo" },

                    {
                            "ResourceUsage_cpu_component",
                            "L''utilizzo della CPU è di {0}%"
                    },
                    {
                            "ResourceUsage_cpu_component_clear",
                            "CANCELLATO - L''utilizzo della CPU è di {0}%"
                    },
                    {
                            "ResourceUsage_memoryPercentage_component",
                            "L''utilizzo della memoria è di {0}%"
                    },
                    {
                            "ResourceUsage_memoryPercentage_component_clear",
                            "CANCELLATO - L''utilizzo della memoria è di {0}%"
                    } };
}
