/*
 * Provides Brazilian Portuguese text for the repository status, loader, job, notification,
 * dispatcher and configuration keys. For a pt_BR locale, getBundle tries the "_pt_BR" class before
 * any plain "_pt" or base bundle, so this table answers first. Keys it lacks pass to whichever
 * parent getBundle linked.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Accented letters are written as backslash-u escapes, which the Java compiler turns into
 * characters before it parses the file. Unlike the bundles that embed the characters directly,
 * these strings therefore compile the same under any source encoding.
 */
public class oracle_emrep_ExtMsg_pt_BR extends ListResourceBundle {
  /**
   * The static array is returned directly. ListResourceBundle loads it into a map once, on the
   * first lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows are {key, value} pairs with case-sensitive keys, so "Message" and "message" are two
   * separate entries. Some keys intentionally map to identical text, for example
   * "Targets_not_uploading" and "targets". A key listed twice would keep only its later value, and
   * a null in either slot makes the first lookup throw NullPointerException.
   */
  static final Object[][] contents = {

    {"Response", "Resposta"},
    {"Status", "Status"},
    {"Message", "Mensagem"},
    {"Management_Servlet_Status", "Servlets de Gerenciamento Ativos"},
    {"servicename", "Nome do Servi\u00e7o de Gerenciamento"},
    {"since", "Status desde"},
    {"status", "Status do Servi\u00e7o de Gerenciamento"},
    {"loaderror", "\u00daltimo Erro de Carga"},
    {"load_run", "Runtime Total do Loader na \u00daltima Hora"},
    {"load_backlog", "Arquivos com Carga Pendente"},
    {"load_directory", "Diret\u00f3rio do Carregador"},
    {"load_oldestfile", "Arquivo Mais Antigo do Carregador"},
    {"notification_count", "Notifica\u00e7\u00f5es Processadas"},
    {"DBMS_Job_Status", "Status do Job do DBMS"},
    {"jobName", "Nome do Job DBMS"},
    {"jobUpDown", "Job do DBMS Ativo/Inativo"},
    {"jobInvalidTime", "Programa\u00e7\u00e3o Incorreta do Job DBMS "},
    {"jobprocessing", "Tempo de Processamento do Job do DBMS, % da \u00daltima Hora"},
    {"jobthroughput", "Throughput Por Segundo"},
    {"scheduled", "Pr\u00f3ximo Runtime Programado"},
    {"lasterror", "\u00daltimo Erro"},
    {"Notification_Performance", "Desempenho de Notifica\u00e7\u00e3o"},
    {"notificationUpDown", "Notifica\u00e7\u00e3o Ativa/Inativa"},
    {"notificationprocessing", "Tempo de Processamento da Notifica\u00e7\u00e3o, % da \u00daltima Hora"},
    {"notificationthroughput", "Throughput Por Segundo"},
    {"waiting", "Notifica\u00e7\u00f5es em Espera"},
    {"delivery_avg", "Tempo de Entrega da Notifica\u00e7\u00e3o"},
    {"Job_Dispatcher_Performance",
     "Desempenho do Dispatcher de Job"},
    {"joburl", "Servi\u00e7o de Gerenciamento do Dispatcher de Job"},
    {"processing",
     "Tempo de Processamento do Dispatcher de Job, % da \u00daltima Hora"},
    {"throughput", "Etapas Por Segundo"},
    {"backlog",
     "M\u00e9dia de Backlog da Etapa de Job do Dispatcher de Job"},
    {"Configuration", "Configura\u00e7\u00e3o"},
    {"targetCount", "N\u00famero de Destinos"},
    {"userCount", "N\u00famero de Usu\u00e1rios"},
    {"roleCount", "N\u00famero de Atribui\u00e7\u00f5es"},
    {"groupCount", "N\u00famero de Grupos"},
    {"totalRepSpace", "Total de Tablespaces do Reposit\u00f3rio"},
    {"usedRepSpace", "Tablespace do Reposit\u00f3rio Utilizado"},
    {"Targets_not_uploading", "Alvos n\u00e3o fornecem dados"},
    {"targets", "Alvos n\u00e3o fornecem dados"},
    {"message", "Mensagem"},
    {"Repository_sessions", "Sess\u00f5es do Reposit\u00f3rio"},
    {"omsName", "Nome do Servi\u00e7o de Gerenciamento"},
    {"sessionCount", "Contagem de Sess\u00f5es"},
    {"Duplicate_targets", "Destinos Duplicados"},
    {"target_count", "Contagem de Alvos"}


  };

}
