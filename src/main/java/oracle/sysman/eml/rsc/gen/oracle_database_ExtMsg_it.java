/*
 * Supplies Italian text for message keys through the standard ListResourceBundle mechanism.
 * ResourceBundle.getBundle loads this class for an Italian locale, calls getContents once, and
 * indexes the returned pairs by key. The entries are credential labels, numbered alert messages
 * with {n} placeholders, and metric titles, several of which have a short "_sht" variant.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_database_ExtMsg_it extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates the bundle through this public no-argument constructor, so it
   * must stay public and take no parameters.
   */
  public oracle_database_ExtMsg_it ()
  {
  }

  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it once, on the
   * first key lookup, so later changes to the array are not seen by a bundle that is already
   * loaded.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key followed by its text. Keys and values must be non-null, or the first lookup
   * throws NullPointerException, and a repeated key keeps the later row. Numeric keys are strings,
   * so callers ask for "3505", not the number 3505. With the arguments 12 and 3, entry 3505
   * formats as "La sessione 12 sta bloccando 3 altre sessioni". In 3506 the doubled apostrophe
   * becomes a single one when formatted with MessageFormat. Several CREDS_ rows return their own
   * key as their text.
   */
  static final Object[][] contents =
  {
    { "CREDS_DATABASE_USERNAME","CREDS_DATABASE_USERNAME" },
    { "CREDS_DATABASE_PASSWORD","CREDS_DATABASE_PASSWORD" },
    { "CREDS_DATABASE_ROLE","CREDS_DATABASE_ROLE" },     
    { "CREDS_DATABASE_HOSTTYPE_USERNAME","Utente host"},
    { "CREDS_DATABASE_HOSTTYPE_PASSWORD","Password host"},  
    { "CREDS_DATABASE_DBCREDS","CREDS_DATABASE_DBCREDS" },
    { "CREDS_DATABASE_DBHOSTCREDS","CREDS_DATABASE_DBHOSTCREDS" },
    { "CREDS_NORMAL_USER","Nome utente normale" },
    { "CREDS_NORMAL_PASSWORD","Password normale" },
    { "CREDS_NORMAL_ROLE","Ruolo normale" }, 
    { "CREDS_SYSDBA_USER","Nome utente SYSDBA" },
    { "CREDS_SYSDBA_PASSWORD","Password SYSDBA" }, 
    { "CREDS_SYSDBA_ROLE","Ruolo SYSDBA" },      
    { "CREDS_DATABASE_NORMAL","CREDS_DATABASE_NORMAL" },
    { "CREDS_DATABASE_SYSDBA","CREDS_DATABASE_SYSDBA" }, 
    { "CREDS_HOST_USER","Nome utente host" },
    { "CREDS_HOST_PASSWORD","Password host" },
    { "CREDS_HOST","Credenziali host" },
    { "3000", "La tablespace {0} è piena al {1}"},
    { "3001", "Aggiungere spazio alla tablespace"},
    { "3500", "La metrica \"{0}\" è in {1}"},
    { "3501", "La metrica \"{0}\" è in {1} per il file \"{2}\""},
    { "3502", "La metrica \"{0}\" è in {1} per il servizio \"{2}\""},
    { "3503", "La metrica \"{0}\" è in {1} per la classe di eventi \"{2}\""},
    { "3504", "Eseguire ADDM per ottenere un'ulteriore analisi delle prestazioni per il sistema."},
    { "3505", "La sessione {0} sta bloccando {1} altre sessioni"},
    { "3506", "Soglia aggiornata sulla metrica \"{0}\" per l''istanza \"{1}\""},
    { "3507", "Controllare la vista DBA_THRESHOLDS per verificare il risultato"},
    { "3508", "Soglia aggiornata sulla metrica \"Utilizzo dello spazio della tablespace\""},
    { "CLUSTER_DATABASE_INSTANCE","Istanza di database cluster" },
    { "instance_throughput_tabscanall_ps", "Totale scansioni tabella (al secondo) - Precedente a 10g" },
    { "instance_throughput_tabscanall_pt", "Totale scansioni tabella (per transazione) - Precedente a 10g" },
    { "instance_throughput_tabscansall_ps", "Totale scansioni tabella (al secondo)" },
    { "instance_throughput_tabscansall_pt", "Totale scansioni tabella (per transazione)" },
    { "instance_efficiency_pxdwngrd25_pt", "Esecuzione parallela ridotta del 25% o di una percentuale maggiore (per transazione)" },
    { "instance_efficiency_pxdwngrd25_pt_sht", "Esec. parallela ridotta del 25% o maggiore (per trans)" },
    { "instance_efficiency_pxdwngrd50_pt", "Esecuzione parallela ridotta del 50% o di una percentuale maggiore (per transazione)" },
    { "instance_efficiency_pxdwngrd50_pt_sht", "Esec. parallela ridotta del 50% o maggiore (per trans)" },
    { "instance_efficiency_pxdwngrd75_pt", "Esecuzione parallela ridotta del 75% o di una percentuale maggiore (per transazione)" },
    { "instance_efficiency_pxdwngrd75_pt_sht", "Esec. parallela ridotta del 75% o maggiore (per trans)" },
    { "instance_efficiency_pxdwngrd99_ps", "Esecuzione parallela ridotta (al secondo)" },
    { "instance_efficiency_pxdwngrd99_ps_sht", "Esec. parallela ridotta (al sec)" },
    { "instance_efficiency_pxdwngrd99_pt", "Esecuzione parallela ridotta (per transazione)" },
    { "instance_efficiency_pxdwngrd99_pt_sht", "Esec. parallela ridotta (per trans)" }
  };
}
