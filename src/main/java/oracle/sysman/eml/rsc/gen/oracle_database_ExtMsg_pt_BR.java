/*
 * Supplies Brazilian Portuguese display strings as a fixed table of key/text pairs that the
 * standard ResourceBundle lookup reads through getContents. The keys fall into three groups:
 * CREDS_ labels for user, password and role fields; numeric keys 3000 to 3508 holding alert and
 * advice sentences with numbered slots such as {0}; and instance_ metric labels, where each _sht
 * key holds a shorter form of the label beside it. Nothing is computed, and the class only hands
 * its one array to the superclass.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by joining the base name oracle_database_ExtMsg with
 * the pt_BR locale suffix, so renaming it breaks that lookup. Keys absent here are then sought in
 * the bundles of broader locales with the same base name.
 */
public class oracle_database_ExtMsg_pt_BR extends ListResourceBundle
{
  /**
   * Returns the static array itself, not a copy, so every call and the superclass's lookup map see
   * the same rows. A null key or text in any row makes ListResourceBundle throw
   * NullPointerException when it builds that map.
   */
  @Override
  public Object[][] getContents()
  { return contents; }

  /**
   * Each row is a key followed by its text. A row whose text equals its key, such as
   * CREDS_DATABASE_USERNAME, still counts as found, so getString returns that key text and no
   * parent bundle is consulted. In 3501, {0} is the metric, {1} is what it is at and {2} is the
   * file.
   */
  static final Object[][] contents = new Object[][]
  {
    {
      "CREDS_DATABASE_USERNAME",
      "CREDS_DATABASE_USERNAME"
    },
    {
      "CREDS_DATABASE_PASSWORD",
      "CREDS_DATABASE_PASSWORD"
    },
    {
      "CREDS_DATABASE_ROLE",
      "CREDS_DATABASE_ROLE"
    },
    {
      "CREDS_DATABASE_HOSTTYPE_USERNAME",
      "Usuário host"
    },
    {
      "CREDS_DATABASE_HOSTTYPE_PASSWORD",
      "Senha de host"
    },
    {
      "CREDS_DATABASE_DBCREDS",
      "CREDS_DATABASE_DBCREDS"
    },
    {
      "CREDS_DATABASE_DBHOSTCREDS",
      "CREDS_DATABASE_DBHOSTCREDS"
    },
    {
      "CREDS_NORMAL_USER",
      "Nome do Usuário Normal"
    },
    {
      "CREDS_NORMAL_PASSWORD",
      "Senha Normal"
    },
    {
      "CREDS_NORMAL_ROLE",
      "Atribuição Normal"
    },
    {
      "CREDS_SYSDBA_USER",
      "Nome do usuário SYSDBA"
    },
    {
      "CREDS_SYSDBA_PASSWORD",
      "Senha SYSDBA"
    },
    {
      "CREDS_SYSDBA_ROLE",
      "Atribuição de SYSDBA"
    },
    {
      "CREDS_DATABASE_NORMAL",
      "CREDS_DATABASE_NORMAL"
    },
    {
      "CREDS_DATABASE_SYSDBA",
      "CREDS_DATABASE_SYSDBA"
    },
    {
      "CREDS_HOST_USER",
      "Nome do Usuário do Host"
    },
    {
      "CREDS_HOST_PASSWORD",
      "Senha do Host"
    },
    {
      "CREDS_HOST",
      "Credenciais do Host"
    },
    {
      "3000",
      "Tablespace {0} está {1} cheio"
    },
    {
      "3001",
      "Adicionar espaço ao tablespace"
    },
    {
      "3500",
      "A métrica \"{0}\" está em {1}"
    },
    {
      "3501",
      "A métrica \"{0}\" está em {1} para o arquivo \"{2}\""
    },
    {
      "3502",
      "A métrica \"{0}\" está em {1} para o serviço \"{2}\""
    },
    {
      "3503",
      "A métrica \"{0}\" está em {1} para a classe de evento \"{2}\""
    },
    {
      "3504",
      "Execute o ADDM para obter mais análises de desempenho sobre seu sistema."
    },
    {
      "3505",
      "A sessão {0} está bloqueando {1} outras sessões"
    },
    {
      "3506",
      "O limite é atualizado na métrica \"{0}\" para a instância \"{1}\""
    },
    {
      "3507",
      "Verifique a view DBA_THRESHOLDS para confirmar o resultado"
    },
    {
      "3508",
      "O limite é atualizado na métrica \"Utilização de Espaço no Tablespace\""
    },
    {
      "CLUSTER_DATABASE_INSTANCE",
      "Instância do Banco de Dados do Cluster"
    },
    {
      "instance_throughput_tabscanall_ps",
      "Total de Varreduras de Tabela - pre10g (por segundo)"
    },
    {
      "instance_throughput_tabscanall_pt",
      "Total de Varreduras de Tabela - pre10g (por transação)"
    },
    {
      "instance_throughput_tabscansall_ps",
      "Total de Varreduras de Tabela (por segundo)"
    },
    {
      "instance_throughput_tabscansall_pt",
      "Total de Varreduras de Tabela (por transação)"
    },
    {
      "instance_efficiency_pxdwngrd25_pt",
      "Execução Paralela Submetida a Downgrade 25% ou mais (por transação)"
    },
    {
      "instance_efficiency_pxdwngrd25_pt_sht",
      "Downgrade de PX >=25% (por trans.)"
    },
    {
      "instance_efficiency_pxdwngrd50_pt",
      "Execução Paralela Submetida a Downgrade 50% ou mais (por transação)"
    },
    {
      "instance_efficiency_pxdwngrd50_pt_sht",
      "Downgrade de PX >=50% (por trans.)"
    },
    {
      "instance_efficiency_pxdwngrd75_pt",
      "Execução Paralela Submetida a Downgrade 75% ou mais (por transação)"
    },
    {
      "instance_efficiency_pxdwngrd75_pt_sht",
      "Downgrade de PX >=75% (por trans.)"
    },
    {
      "instance_efficiency_pxdwngrd99_ps",
      "Execução Paralela Submetida a Downgrade (por segundo)"
    },
    {
      "instance_efficiency_pxdwngrd99_ps_sht",
      "Downgrade de PX (por seg.)"
    },
    {
      "instance_efficiency_pxdwngrd99_pt",
      "Execução Paralela Submetida a Downgrade (por transação)"
    },
    {
      "instance_efficiency_pxdwngrd99_pt_sht",
      "Downgrade de PX (por trans.)"
    }
  };
}
