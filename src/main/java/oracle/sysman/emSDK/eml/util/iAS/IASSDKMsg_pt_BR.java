/*
 * Brazilian Portuguese message table for the start, stop and restart of application server
 * components, progress text, OPMN and component errors, and log configuration file errors. The
 * class supplies its key and value pairs through getContents, and ListResourceBundle uses them to
 * answer getString and getObject lookups by key. The values are plain strings. The {n} markers in
 * them are placeholders that this bundle leaves unfilled, so callers must format them with the
 * matching arguments. No state changes after class initialization, apart from the lookup map the
 * superclass builds on first use.
 */
package oracle.sysman.emSDK.eml.util.iAS;

import java.util.ListResourceBundle;

/**
 * Under standard ResourceBundle naming, the pt_BR suffix makes getBundle pick this class for the
 * Brazilian Portuguese locale when the base name is IASSDKMsg. Keys missing here fall back to
 * parent bundles such as the language-only or base bundle, if those exist.
 */
public class IASSDKMsg_pt_BR extends ListResourceBundle implements IASSDKMsgID {

  /**
   * A public no-argument constructor is needed because ResourceBundle.getBundle creates bundle
   * classes by reflection through this constructor. Without it, loading would fail and lookups
   * would fall back to another locale or throw MissingResourceException.
   */
  public IASSDKMsg_pt_BR() {
  }

  /**
   * ListResourceBundle calls this lazily, on the first key lookup, and copies every pair into its
   * own map. Editing the array after that first lookup would not change what the bundle returns.
   */
  public Object[][] getContents() {
    // The shared static array is returned, so every instance exposes the same rows.
    return contents;
  }

  /**
   * Each row is exactly {key, value}. A null key or value here would make the superclass throw
   * NullPointerException when it loads the table, and a repeated key would keep only its later
   * row. As an example, COMPONENT_STARTED formatted with the argument web1 yields "web1" foi
   * iniciado, with the quotes kept. The ERROR_DURING_OP_* patterns differ only in how many
   * colon-separated leading fields they expect: four in ADVANCED, three in IAS and PROCESS_SET,
   * and two in BASIC. Two more arguments then follow in each. ERROR_MSG joins two arguments with
   * two spaces, while ERROR_MSG_WITH_NEWLINES puts them on separate lines.
   */
  static final Object[][] contents = {
    {"YES_BUTTON"                   ,"&Sim"},
    {"NO_BUTTON"                    ,"&Não"},
    {"OK_BUTTON"                    ,"OK"},
    {"COMPONENT_STARTED"            ,"\"{0}\" foi iniciado."},
    {"COMPONENT_RESTART_OK"         ,"Você optou por reiniciar \"{0}\".\n\nDeseja prosseguir?"},
    {"COMPONENT_RESTARTED"          ,"\"{0}\" foi reiniciado."},
    {"COMPONENT_STOP_OK"            ,"Você optou por interromper \"{0}\".\n\nDeseja prosseguir?"},
    {"COMPONENT_STOPPED"            ,"\"{0}\" foi interrompido."},
    {"ERROR_STARTING_COMPONENT"     ,"Ocorreu um erro ao iniciar \"{0}\"."},
    {"ERROR_RESTARTING_COMPONENT"   ,"Ocorreu um erro ao reiniciar \"{0}\"."},
    {"ERROR_STOPPING_COMPONENT"     ,"Ocorreu um erro ao interromper \"{0}\"."},
    {"CONFIRMATION_HEADER"          ,"Confirmação"},
    {"ERROR_HEADER"                 ,"Erro"},
    {"WARNING_HEADER"               ,"Advertência"},
    {"TITLE_TEXT"                   ,"Oracle Enterprise Manager - {0}"},
    {"PROCESSING_START_ALL"         ,"Processando: Iniciar Tudo"},
    {"PROCESSING_START"             ,"Processando: Iniciar"},
    {"PROCESSING_STOP_ALL"          ,"Processando: Interromper Tudo"},
    {"PROCESSING_STOP"              ,"Processando: Interromper"},
    {"PROCESSING_RESTART"           ,"Processando: Reiniciar"},
    {"PROCESSING_RESTART_ALL"       ,"Processando: Reiniciar Tudo"},
    {"PROCESSING_START_ALL_APPSERVER_MAIN_MSG"          ,"Todos os componentes do servidor de aplicações \"{0}\" estão sendo iniciados."},
    {"PROCESSING_START_APPSERVER_MAIN_MSG"               ,"Os componentes selecionados do servidor de aplicações \"{0}\" estão sendo iniciados."},
    {"PROCESSING_STOP_ALL_APPSERVER_MAIN_MSG"            ,"Todos os componentes do servidor de aplicações \"{0}\" estão sendo interrompidos."},
    {"PROCESSING_STOP_APPSERVER_MAIN_MSG"                ,"Os componentes selecionados no servidor de aplicações \"{0}\" estão sendo interrompidos."},
    {"PROCESSING_RESTART_ALL_APPSERVER_MAIN_MSG"        ,"Todos os componentes do servidor de aplicações \"{0}\" estão sendo reiniciados."},
    {"PROCESSING_RESTART_APPSERVER_MAIN_MSG"             ,"Os componentes selecionados do servidor de aplicações \"{0}\" estão sendo reiniciados."},
    {"PROCESSING_START_ALL_STATUS_MSG"              ,"Inicialização de todos os componentes está em andamento."},
    {"PROCESSING_START_STATUS_MSG"                  ,"Inicialização está em andamento."},
    {"PROCESSING_STOP_ALL_STATUS_MSG"               ,"Interrupção de todos os componentes está em andamento."},
    {"PROCESSING_STOP_STATUS_MSG"                   ,"Interrupção está em andamento."},
    {"PROCESSING_RESTART_ALL_STATUS_MSG"            ,"Reinicialização de todos os componentes está em andamento."},
    {"PROCESSING_RESTART_STATUS_MSG"                ,"Reinicialização está em andamento."},
    {"PROCESSING_START_STOP_RESTART_SECOND_MSG"     ,"Esta operação poderá demorar para ser concluída, dependendo do número e dos tipos de componentes."},
    {"NO_CANCEL_TIP"                ,"Não é possível cancelar esta operação. Ela continuará mesmo se a janela do browser estiver fechada."},
    {"ERROR_PROCESSING_ALREADY_COMPLETED"    ,"O processamento já foi concluído."},
    {"PROCESSING_START_STOP_RESTART_COMP_SECOND_MSG"     ,"Esta operação poderá demorar para ser concluída."},
    {"PROCESSING_START_COMPONENT_MAIN_MSG"      ,"\"{0}\" está sendo iniciado."},
    {"PROCESSING_STOP_COMPONENT_MAIN_MSG"       ,"\"{0}\" está sendo interrompido."},
    {"PROCESSING_RESTART_COMPONENT_MAIN_MSG"    ,"\"{0}\" está sendo reiniciado."},
    {"INTERNAL_ERROR_DURING_OPERATION" ,"Ocorreu um erro interno durante a operação."},
    {"ERROR_COULD_NOT_FIND_CONTROL_CLASS"                       ,"Não foi possível executar a operação - não há classe de controle especificada para o componente \"{0}\"."},
    {"ERROR_MSG"                                       ,"{0}  {1}"},
    {"ERROR_ORACLE_HOME_NOT_FOUND"     ,"Não foi possível determinar o oracle home do componente."},
    {"ERROR_COULD_NOT_FIND_INSTANCE_NAME"                             ,"Não foi possível determinar o nome da instância do OracleAS para o home \"{0}\"."},
    {"ERROR_LOAD", "Ocorreu um erro durante a carga da página."},
    {"ERROR_GETTING_OPMN_ENTITY", "Ocorreu um erro durante a comunicação com o OPMN. Não foi possível localizar uma entidade para \"{0}\"."},
    {"ERROR_DURING_OP_ADVANCED", "{0}:{1}:{2}:{3}-  {4}  {5}"},
    {"ERROR_DURING_OP_IAS", "{0}:{1}:{2}-  {3}  {4}" },
    {"ERROR_DURING_OP_PROCESS_SET", "{0}:{1}:{2}-  {3}  {4}"},
    {"ERROR_DURING_OP_BASIC", "{0}:{1}-  {2}  {3}"},
    {"ERROR_MSG_WITH_NEWLINES", "{0}\n{1}"},
    {"ERROR_LOOK_FOR_OPMN_LOGS", "Para obter mais informações, consulte os logs do opmn relacionados ao componente."},
    {"ERROR_NO_PROCESSES_MATCHED_REQUEST", "Não foi encontrado nenhum processo correspondente à solicitação."},
    {"ERROR_COMMUNICATING_WITH_OPMN", "Foram encontrados erros durante a comunicação com o OPMN."},
    {"ERROR_OPERATION_TIMED_OUT", "A operação sofreu timeout."},
    {"ERROR_LOOK_AT_LOGS", "Para obter mais informações, verifique os logs do componente em questão."},
    {"ERROR_LOGS_HINT", "Para obter mais informações, verifique os logs utilizando o vínculo relacionado abaixo."},
    {"ERROR_LOGS_LINK", "Logs de Erro"},
    {"ERROR_COMPONENT_ALREADY_UP", "O componente não foi iniciado porque já está ativo."},
    {"ERROR_COMPONENT_ALREADY_DOWN", "O componente não foi interrompido porque já está inativo."},
    {"ERROR_COMPONENT_CURRENTLY_DOWN", "O componente não foi reiniciado porque no momento ele está desativado."},
    {"ERROR_RESTART_ACROSS_CLUSTER", "Um ou mais componentes do cluster não puderam ser reiniciados. Em geral, este erro ocorre porque os componentes ainda não estão em execução."},
    {"RELATED_LINK_HEADER", "Vínculo Relacionado"},
    {"LOG_REGDIR_NOTFOUND", "O diretório Registro de Configuração de Log \"{0}\" não foi encontrado."},
    {"LOG_REGDIR_NOFILES", "Não foi possível obter lista de arquivos para o diretório Registro de Configuração de Log: \"{0}\"."},
    {"LOG_ERROR_CREATING_BAK", "Erro ao criar arquivo .bak de \"{0}\"."},
    {"LOG_ERROR_WRITING", "Erro ao abrir arquivo de Configuração de Log para gravar: \"{0}\"."},
    {"LOG_ERROR_PARSING", "Erro de parse de Arquivo de Configuração de Log \"{0}\" : \"{1}\"."},
    {"LOG_IO_ERROR", "Erro de ES durante edição do Arquivo de Configuração de Log \"{0}\" : \"{1}\"."},
    {"LOG_IO_ERROR2", "Erro de ES durante edição do Arquivo de Configuração de Log: \"{1}\"."},
    {"LOGS_LINK_TEXT", "Logs"}
  };
}
