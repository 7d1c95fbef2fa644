/*
 * Holds the French text for the same message keys, which ResourceBundle.getBundle chooses for a
 * French locale through the _fr suffix. Callers look up a numeric string key and format the
 * returned pattern with their own arguments. Nothing changes after class loading: the table is
 * static and final, and ListResourceBundle does all of the lookup work.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

/**
 * Only getContents has to be supplied; key search, caching and the set of keys all come from
 * ListResourceBundle.
 */
public class SwMsg_fr extends ListResourceBundle implements SwMsgID
{
    /**
     * Texts that contain {n} placeholders write each apostrophe as '', because
     * java.text.MessageFormat treats a lone quote as the start of a quoted section. For example,
     * 1006 with {0} = a.xml and {1} = bad tag formats to: Erreur lors de l'analyse du fichier
     * "a.xml" : bad tag. Texts without placeholders, such as 1002 and 3003, keep single
     * apostrophes. The space before each colon follows French typography.
     */
    static final Object[][] contents = {
            {      "1001", "{0} n''est pas un service d''administration OracleAS valide pour la permutation" },
            {      "1002", "Aucun service d'administration OracleAS disponible." },
            {      "1003", "Le nouveau service d''administration OracleAS doit être indiqué après \"{0}\"" },
            {      "1004", "L''emplacement d''Oracle Universal Installer doit être indiqué après \"{0}\"" },
            {      "1005", "Fichier introuvable : {0}" },
            {      "1006", "Erreur lors de l''analyse du fichier \"{0}\" : {1}" },
            {      "1007", "Emplacement de l''installeur : {0}" },
            {      "1008", "Une erreur s'est produite lors de la tentative de copie des données d'administration :" },
            {      "3000", "Aucun service d'administration OracleAS actif n'a été trouvé." },
            {      "3001", "Service d'administration OracleAS - Commutateur de pages d'accueil actif" },
            {      "3002", "Le service d''administration OracleAS actif se trouve dans \n{0}." },
            {      "3003", "Puisque le service d'administration vous permet de gérer cet hôte, au moins un service doit être actif en permanence.\n\nAucun autre service d'administration n'est disponible." },
            {      "3004", "Puisque le service d'administration vous permet de gérer cet hôte, au moins un service doit être actif en permanence.\n\nVous pouvez sélectionner l'un des services d'administration suivants pour qu'il remplace le service actif." },
            {      "3011", "Service d'administration OracleAS - Outil de configuration" },
            {      "3012", "Le service d''administration OracleAS actif dans \n{0} est en cours de désinstallation." },
            {      "3013", "Aucun autre service d'administration n'est disponible.\n\nPuisque le service d'administration vous permet de gérer cet hôte, vous ne pourrez plus utiliser l'administration OracleAS après sa désinstallation." },
            {      "3015", "Puisque le service d'administration vous permet de gérer cet hôte, au moins un service doit être actif en permanence.\n\nPour continuer à gérer cet hôte, sélectionnez l'un des services d'administration suivants pour qu'il remplace le service actif." },
            {      "3020", "&Nouveau service d'administration actif : " },
            {      "3030", "{0} à {1}" },
            {      "3031", "Recherche d''un service d''administration dans {0} à {1}." },
            {      "3032", "Le service d''administration OracleAS actif dans {0} n''est pas en cours de suppression." },
            {      "3033", "Passer du service d''administration OracleAS situé dans {0} à {1}." },
            {      "3034", "Transformation de {0} en service d''administration OracleAS actif." },
            {      "3040", "Erreur de copie" } 
     };

    /**
     * Hands ListResourceBundle the shared table; the same array object is returned on every call.
     */
    public Object[][] getContents() { return contents; }
}
