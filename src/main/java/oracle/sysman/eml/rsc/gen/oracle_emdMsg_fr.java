/*
 * Provides the French texts for the message keys from oracle_emdMsgID, and
 * ResourceBundle.getBundle uses it for French locales. Entries found here replace the base English
 * ones, and keys not present here are looked up in the unsuffixed base bundle. The patterns keep
 * the argument numbering of the English texts, so the same arguments can be formatted in any of
 * the supported languages.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _fr suffix on the base name is what getBundle matches against the locale's language, so the
 * class name cannot change independently of the base bundle's name.
 */
public class oracle_emdMsg_fr extends ListResourceBundle {
  /**
   * ListResourceBundle calls this to populate its lookup table on first use, and each call returns
   * the same static array.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * In the rows that hold {0}, each apostrophe is doubled because MessageFormat reads '' as one
   * literal apostrophe, while a single one would open a quoted section that hides the placeholder.
   * For example, formatting emd_hostinfo_cpu_cond with 40 yields "Utilisation de l'UC de l'agent :
   * 40 %". The _cond_clear texts start with EFFACE, and a space precedes % and Ko after the value.
   * Null keys or values would make loading fail with NullPointerException.
   */
  static final Object[][] contents =
  {

    {oracle_emdMsgID.EMAGENT_DEFAULT_MESSAGE,"La valeur de {0} est {1}" },
    {oracle_emdMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,"La valeur de {0} pour {1} est {2}"},

    {oracle_emdMsgID.oracle_emd_name,"Agent"},
    {oracle_emdMsgID.emd_resp,"Réponse"},
    {oracle_emdMsgID.emd_resp_stat,"Statut"},
    {oracle_emdMsgID.emd_resp_stat_short,"Statut"},
    {oracle_emdMsgID.emd_ulimit,"Limites utilisateur"},
    {oracle_emdMsgID.emd_ulimit_time,"Durée (secondes)"},
    {oracle_emdMsgID.emd_ulimit_file,"Fichier (blocs)"},
    {oracle_emdMsgID.emd_ulimit_data,"Données (Ko)"},
    {oracle_emdMsgID.emd_ulimit_stack,"Pile (Ko)"},
    {oracle_emdMsgID.emd_ulimit_coredump,"CoreDump (blocs)"},
    {oracle_emdMsgID.emd_ulimit_nofiles,"NoFiles (descripteurs)"},
    {oracle_emdMsgID.emd_ulimit_vmemory,"Mém. virtuelle (Ko)"},
    {oracle_emdMsgID.emd_hostinfo,"Statistiques de processus d'agent"},
    {oracle_emdMsgID.emd_hostinfo_pid,"ID de processus"},
    {oracle_emdMsgID.emd_hostinfo_pid_short,"ID de processus"},
    {oracle_emdMsgID.emd_hostinfo_cpu,"Utilisation de l'UC (%)"},
    {oracle_emdMsgID.emd_hostinfo_cpu_short,"% d'utilisation de l'UC"},
    {oracle_emdMsgID.emd_hostinfo_vsz,"Utilisation de la mémoire virtuelle (Ko)"},
    {oracle_emdMsgID.emd_hostinfo_vsz_short,"Mémoire virtuelle (Ko)"},
    {oracle_emdMsgID.emd_hostinfo_asz,"Utilisation de la mémoire résidente (Ko)"},
    {oracle_emdMsgID.emd_hostinfo_asz_short,"Mémoire résidente"},
    {oracle_emdMsgID.emd_hostinfo_szp,"Utilisation de la mémoire résidente (%)"},
    {oracle_emdMsgID.emd_hostinfo_szp_short,"% de mém. résidente"},
    {oracle_emdMsgID.emd_hostinfo_regf,"Nombre de fichiers ouverts"},
    {oracle_emdMsgID.emd_hostinfo_regf_short,"Fichiers ouverts"},
    {oracle_emdMsgID.emd_hostinfo_numt,"Nombre de threads créés"},
    {oracle_emdMsgID.emd_hostinfo_numt_short,"Nb de threads"},
    {oracle_emdMsgID.emd_hostinfo_uptime,"Durée d'activité [[dd-]hh]:mm:ss"},
    {oracle_emdMsgID.emd_hostinfo_uptime_short,"Durée d'activité"},
    {oracle_emdMsgID.emd_hostinfo_vszg,"Augmentation de l'utilisation de la mémoire virtuelle (%)"},
    {oracle_emdMsgID.emd_hostinfo_vszg_short,"Augmentation de la mémoire virtuelle (%)"},
    {oracle_emdMsgID.emd_id,"Identification utilisateur"},
    {oracle_emdMsgID.emd_username,"Nom utilisateur"},
    {oracle_emdMsgID.emd_groupname,"Nom de groupe"},
    {oracle_emdMsgID.emd_groups,"Autres groupes"},
    {oracle_emdMsgID.emd_location,"Emplacement"},
    {oracle_emdMsgID.emd_uploadstats,"Télécharger les statistiques"},
    {oracle_emdMsgID.emd_upoloadstats_ftu,"Nombre de fichiers à télécharger"},
    {oracle_emdMsgID.emd_uploadstats_stu,"Taille des fichiers à télécharger (Mo)"},
    {oracle_emdMsgID.emd_uploadstats_ut,"Dernier téléchargement réussi"},
    {oracle_emdMsgID.emd_uploadstats_ur,"Débit de téléchargement (Ko/sec)"},
    {oracle_emdMsgID.emd_hostinfo_vszg_cond,"Augmentation de la mémoire virtuelle de l''agent : {0} %"},
    {oracle_emdMsgID.emd_hostinfo_vszg_cond_clear,"EFFACE- Augmentation de la mémoire virtuelle de l''agent : {0} %"},
    {oracle_emdMsgID.emd_hostinfo_cpu_cond,"Utilisation de l''UC de l''agent : {0} %"},
    {oracle_emdMsgID.emd_hostinfo_cpu_cond_clear,"EFFACE- Utilisation de l''UC de l''agent : {0} %"},
    {oracle_emdMsgID.emd_hostinfo_regf_cond,"Nombre de fichiers ouverts par l''agent : {0}"},
    {oracle_emdMsgID.emd_hostinfo_regf_cond_clear,"EFFACE - Nombre de fichiers ouverts par l''agent : {0}"},
    {oracle_emdMsgID.emd_hostinfo_sza_cond,"Utilisation de la mémoire résidente de l''agent : {0} Ko"},
    {oracle_emdMsgID.emd_hostinfo_sza_cond_clear,"EFFACE - Utilisation de la mémoire résidente de l''agent : {0} Ko"},
    {oracle_emdMsgID.emd_hostinfo_szp_cond,"Utilisation de la mémoire résidente de l''agent : {0} %"},
    {oracle_emdMsgID.emd_hostinfo_szp_cond_clear,"EFFACE - Utilisation de la mémoire résidente de l''agent : {0} %"}
  };

 
}
