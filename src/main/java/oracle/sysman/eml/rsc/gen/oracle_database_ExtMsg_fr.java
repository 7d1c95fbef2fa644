/*
 * Supplies French texts for the database message keys as a ListResourceBundle that
 * ResourceBundle.getBundle matches to French locales by its _fr suffix. In texts with
 * placeholders, a doubled apostrophe is the MessageFormat escape for one apostrophe: key "3000"
 * with arguments USERS and "90 %" gives "L'espace disque logique USERS est plein à 90 %".
 * Placeholder texts without apostrophes fill in plainly, so "3505" with 7 and 2 gives "La session
 * 7 bloque 2 autres sessions".
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly; when loaded through getBundle its parent is the base-name
 * bundle, which answers any key not found in this table.
 */
public class oracle_database_ExtMsg_fr extends ListResourceBundle {
    /**
     * Returns the static table itself; ListResourceBundle calls this once per bundle instance,
     * when the first lookup builds its map.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Accented letters here are written directly, not as Unicode escapes, so the source must be
     * compiled with its actual encoding for them to come out right; each of the 44 rows is one key
     * and its text, and neither may be null.
     */
    static final Object[][] contents = {
    { "CREDS_DATABASE_USERNAME", "CREDS_DATABASE_USERNAME" },
    { "CREDS_DATABASE_PASSWORD", "CREDS_DATABASE_PASSWORD" },
    { "CREDS_DATABASE_ROLE", "CREDS_DATABASE_ROLE" },
    { "CREDS_DATABASE_HOSTTYPE_USERNAME", "Utilisateur de l'hôte" },
    { "CREDS_DATABASE_HOSTTYPE_PASSWORD", "Mot de passe de l'hôte" },
    { "CREDS_DATABASE_DBCREDS", "CREDS_DATABASE_DBCREDS" },
    { "CREDS_DATABASE_DBHOSTCREDS", "CREDS_DATABASE_DBHOSTCREDS" },
    { "CREDS_NORMAL_USER", "Nom utilisateur normal" },
    { "CREDS_NORMAL_PASSWORD", "Mot de passe normal" },
    { "CREDS_NORMAL_ROLE", "Rôle normal" },
    { "CREDS_SYSDBA_USER", "Nom utilisateur SYSDBA" },
    { "CREDS_SYSDBA_PASSWORD", "Mot de passe SYSDBA" },
    { "CREDS_SYSDBA_ROLE", "Rôle SYSDBA" },
    { "CREDS_DATABASE_NORMAL", "CREDS_DATABASE_NORMAL" },
    { "CREDS_DATABASE_SYSDBA", "CREDS_DATABASE_SYSDBA" },
    { "CREDS_HOST_USER", "Nom utilisateur de l'hôte" },
    { "CREDS_HOST_PASSWORD", "Mot de passe de l'hôte" },
    { "CREDS_HOST", "Informations d'identification et de connexion de l'hôte" },
    { "3000", "L''espace disque logique {0} est plein à {1}" },
    { "3001", "Ajouter de l'espace à l'espace disque logique" },
    { "3500","Mesures \"{0}\" : {1}" },
    { "3501","Mesures \"{0}\" : {1} pour le fichier \"{2}\"" },
    { "3502","Mesures \"{0}\" : {1} pour le service \"{2}\"" },
    { "3503","Mesures \"{0}\" : {1} pour la classe d''événements \"{2}\"" },
    { "3504","Exécuter ADDM pour obtenir une analyse plus précise des performances du système." },
    { "3505","La session {0} bloque {1} autres sessions" },
    { "3506","Le seuil est mis à jour sur les mesures \"{0}\" pour l''instance \"{1}\"" },
    { "3507","Consultez la vue DBA_THRESHOLDS pour vérifier le résultat." },
    { "3508", "Le seuil est mis à jour sur les mesures Utilisation de l'espace de l'espace disque logique" },
    { "CLUSTER_DATABASE_INSTANCE", "Instance de base de données de cluster" },
    { "instance_throughput_tabscanall_ps", "Nombre total de balayages de table (par seconde) - pré-10g" },
    { "instance_throughput_tabscanall_pt", "Nombre total de balayages de table (par transaction) - pré-10g" },
    { "instance_throughput_tabscansall_ps", "Nombre total de balayages de table (par seconde)" },
    { "instance_throughput_tabscansall_pt", "Nombre total de balayages de table (par transaction)" },
    { "instance_efficiency_pxdwngrd25_pt", "Réduction du degré de parallélisme de 25 % ou plus (par transaction)" },
    { "instance_efficiency_pxdwngrd25_pt_sht", "Réduction du degré de parallélisme >=25 % (par trans.)" },
    { "instance_efficiency_pxdwngrd50_pt", "Réduction du degré de parallélisme de 50 % ou plus (par transaction)" },
    { "instance_efficiency_pxdwngrd50_pt_sht", "Réduction du degré de parallélisme >=50 % (par trans.)" },
    { "instance_efficiency_pxdwngrd75_pt", "Réduction du degré de parallélisme de 75 % ou plus (par transaction)" },
    { "instance_efficiency_pxdwngrd75_pt_sht", "Réduction du degré de parallélisme >=75 % (par trans.)" },
    { "instance_efficiency_pxdwngrd99_ps", "Réduction du degré de parallélisme (par seconde)" },
    { "instance_efficiency_pxdwngrd99_ps_sht", "Réduction du degré de parallélisme (par s)" },
    { "instance_efficiency_pxdwngrd99_pt", "Réduction du degré de parallélisme (par transaction)" },
    { "instance_efficiency_pxdwngrd99_pt_sht", "Réduction du degré de parallélisme (par trans.)" }
    };
}
