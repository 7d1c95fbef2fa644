/*
 * Provides the Brazilian Portuguese display strings for job schedules, step kinds, run statuses
 * and summary labels through ListResourceBundle. A static block builds the key/value table once.
 * getContents returns it, and ResourceBundle loads it into a map on first lookup. getBundle
 * selects this class for the pt_BR locale, and unmatched keys fall back to parent bundles.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

public class JobSDKMsg_pt_BR extends ListResourceBundle
{
    /**
     * Rows of String key and display value. A null in either slot makes table loading throw
     * NullPointerException. For a duplicated key the last row wins.
     */
    static final java.lang.Object[][] contents;
    
    static {
        // Accented letters are written as backslash-u escapes, which Java translates before
        // parsing, so the source file stays plain ASCII whatever encoding compiles it. The braced
        // indices are MessageFormat placeholders: EVERY_N_FREQUENCY_FMT2 with "2" and "Horas"
        // gives "A Cada 2 Horas". DAY_OF_THE_MONTH swaps the order, so "15" and "3" give "3/15".
        // DAY_OF_WEEK1 through DAY_OF_WEEK7 run from Domingo to Sábado, the same Sunday-first
        // order as Calendar's day constants 1 to 7. Unlike the other two bundles, ON_DAYS and
        // ON_DAYS_OF_MONTH use different prepositions here.
        contents = new Object[][] { { "IMMEDIATELY", "Imediatamente" }, { "ONCE", "Uma Vez" }, { "ON_INTERVAL", "Por Hora" }, { "DAILY", "Diariamente" }, { "WEEKLY", "Semanalmente" }, { "MONTHLY", "Mensalmente" }, { "YEARLY", "Anualmente" }, { "UNKNOWN", "Desconhecido" }, { "IMMEDIATE", "Imediato" }, { "MINUTES", "Minutos" }, { "HOURS", "Horas" }, { "DAYS", "Dias" }, { "WEEKS", "Semanas" }, { "MONTHS", "Meses" }, { "YEARS", "Anos" }, { "HOURS_MINUTES_FMT2", "{0}:{1}" }, { "EVERY_N_FREQUENCY_FMT2", "A Cada {0} {1}" }, { "ON_DAYS", "em {0}" }, { "ON_DAYS_OF_MONTH", "no {0}" }, { "DAY_OF_THE_MONTH", "{1}/{0}" }, { "BEGIN_DATE_FMT", "in\u00edcio {0}" }, { "END_DATE_FMT", "fim {0}" }, { "DAY_OF_WEEK1", "Domingo" }, { "DAY_OF_WEEK2", "Segunda-feira" }, { "DAY_OF_WEEK3", "Ter\u00e7a-feira" }, { "DAY_OF_WEEK4", "Quarta-feira" }, { "DAY_OF_WEEK5", "Quinta-feira" }, { "DAY_OF_WEEK6", "Sexta-feira" }, { "DAY_OF_WEEK7", "S\u00e1bado" }, { "TYPE_STEP", "Etapa" }, { "TYPE_SERIAL_STEPSET", "Conjunto Serial de Etapas" }, { "TYPE_SWITCH_STEPSET", "Alternar Conjunto de Etapas" }, { "TYPE_PARALLEL_STEPSET", "Conjunto Paralelo de Etapas" }, { "TYPE_ITERATIVE_SERIAL_STEPSET", "Conjunto Serial Iterativo de Etapas" }, { "TYPE_ITERATIVE_PARALLEL_STEPSET", "Conjunto Paralelo Iterativo de Etapas" }, { "TYPE_JOB", "Job" }, { "TYPE_UNKNOWN", "Desconhecido" }, { "STATUS_SCHEDULED", "Programado" }, { "STATUS_EXECUTING", "Em execu\u00e7\u00e3o" }, { "STATUS_RETRYING", "Repetindo" }, { "STATUS_ABORTED", "Falha na Inicializa\u00e7\u00e3o" }, { "STATUS_FAILED", "Falha" }, { "STATUS_RETRIED_FAILURE", "Falhou e Repetido" }, { "STATUS_COMPLETED", "Bem-sucedido" }, { "STATUS_SUSPEND_PENDING", "Suspens\u00e3o Pendente" }, { "STATUS_SUSPENDED_USER", "Suspenso pelo Usu\u00e1rio" }, { "STATUS_SUSPENDED_AGENT_DOWN", "Suspenso no Agente Inacess\u00edvel" }, { "STATUS_SUSPENDED_LOCK", "Suspenso no Bloqueio" }, { "STATUS_SUSPENDED_EVENT", "Suspenso no Evento" }, { "STATUS_SUSPENDED_BLACKOUT", "Suspenso no Blecaute" }, { "STATUS_STOPPED", "Interrompido" }, { "STATUS_STOP_PENDING", "Interrup\u00e7\u00e3o Pendente" }, { "STATUS_INACTIVE", "Inativo" }, { "STATUS_UNKNOWN", "Desconhecido" }, { "STATUS_BUCKET_PROBLEM", "Problemas" }, { "STATUS_BUCKET_ACTIVE", "Ativo" }, { "STATUS_BUCKET_SUSPENDED", "Suspenso" }, { "ALLTGT_JOB", "{0} Jobs" }, { "JOBS_TABLE_HEADER_ALL", "Atividade de Job" }, { "SUMMARY_STATUS", "Status" }, { "SUMMARY_SCHEDULED", "Execu\u00e7\u00f5es Programadas" }, { "SUMMARY_SUSPENDED", "Execu\u00e7\u00f5es Suspensas" }, { "SUMMARY_PROBLEMS", "Execu\u00e7\u00f5es Problem\u00e1ticas" }, { "SUMMARY_RUNNING", "Execu\u00e7\u00f5es em Andamento" }, { "SUMMARY_PROBLEMS_LAST_WEEK", "Execu\u00e7\u00f5es Problem\u00e1ticas (\u00faltimos 7 dias)" }, { "SUMMARY_GROUP", "Submetido ao Grupo" }, { "SUMMARY_MEMBER", "Submetido a Qualquer Membro" }, { "SUMMARY_MEMBER_INSTANCE", "Submetido a Qualquer Inst\u00e2ncia do Membro" }, { "SUMMARY_MEMBER_HOST", "Submetido a Qualquer Host do Membro" }, { "SUMMARY_RAC_DATABASE", "Submetido ao Banco de Dados do Cluster" }, { "SUMMARY_CLUSTER", "Submetido ao Cluster" }, { "GROUP_JOB_ACTIVITY", "Atividade de Job do Grupo" }, { "MEMBER_JOB_ACTIVITY", "Atividade de Job em Qualquer Membro" }, { "NO_JOB_ACTIVITY", "(N\u00e3o h\u00e1 Atividade de Bloco)" } };
    }
    
    @Override
    public Object[][] getContents() {
        // Returns the static table itself, already built when the class was initialized.
        return JobSDKMsg_pt_BR.contents;
    }
}
