/*
 * Supplies Brazilian Portuguese text for a set of numeric message keys as a Java resource bundle,
 * which ResourceBundle.getBundle picks by the _pt_BR locale suffix. Each row of the static table
 * pairs a key string with its text. ListResourceBundle calls getContents to build its key lookup.
 * Placeholders such as {0} and {1} stay in the text for the caller to fill in.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle leaves key lookup and parent-locale fallback to the base class, so
 * only getContents has to be supplied here.
 */
public class SwMsg_pt_BR extends ListResourceBundle implements SwMsgID
{
  public Object[][] getContents()
  {
    // Hands back the shared static table itself, so every instance of this bundle reads the same
    // rows; ListResourceBundle needs every row to hold a non-null key and value.
    return contents;
  }

  static final Object[][] contents =
  { {"1001", "{0} não é um Serviço de Administração do OracleAS válido para alternância"},

     {"1002", "Não há Serviço de Administração do OracleAS disponível."},

      {"1003", "O novo Serviço de Administração do OracleAS deve ser especificado após \"{0}\""},

       {"1004", "A localização do Oracle Universal Installer dever\u00e1 ser especificada após \"{0}\""},

        {"1005", "Arquivo não encontrado: {0}"},

         {"1006", "Erro ao analisar o arquivo \"{0}\": {1}"},

          {"1007", "Localização do Installer: {0}"},

           {"1008", "Ocorreu um erro durante a tentativa de copiar dados de administração:"},

            {"3000", "Não foi localizado nenhum Serviço de Administração do OracleAS ativo."},

             {"3001", "Alternador de Home de Serviço de Administração do OracleAS Ativo"},

              {"3002", "O Serviço de Administração do OracleAS ativo está em \n{0}."},

               {"3003", "Como o Serviço de Administração permite gerenciar este host, dever\u00e1 sempre haver um servi\u00e7o ativo.\n\nNão há outro Serviço de Administração Disponível."},

                {"3004", "Como o Serviço de Administração permite gerenciar este host, dever\u00e1 sempre haver um servi\u00e7o ativo.\n\nVocê pode selecionar um dos Serviços de Administração a seguir para torná-lo ativo."},

                 {"3011", "Ferramenta de Configuração do Serviço de Administração do OracleAS"},

                  {"3012", "O Serviço de Administração do OracleAS ativo em \n{0} está sendo desinstalado."},

                   {"3013", "Não há outros Serviços de Administração disponíveis.\n\nComo o Serviço de Administração lhe permite gerenciar este host, você não poderá mais usar o OracleAS Administration após esta desinstalação."},

                    {"3015", "Como o Serviço de Administração permite gerenciar este host, dever\u00e1 sempre haver um servi\u00e7o ativo.\n\nPara continuar a gerenciar este host, você pode selecionar um dos itens a seguir para torná-lo o Serviço de Administração ativo."},

                     {"3020", "&Novo Serviço de Administração ativo: "},

                      {"3030", "{0} em {1}"},

                       {"3031", "Procurando um Serviço de Administração do {0} em {1}."},

                        {"3032", "O Serviço de Administração do OracleAS ativo em {0} não está sendo removido."},

                         {"3033", "Alternando do Serviço de Administração do OracleAS em {0} para {1}."},

                          {"3034", "Tornando {0} o Serviço de Administração do OracleAS ativo."},

                           {"3040", "Erro de Cópia"}
  };
}
