/*
 * Supplies French display text for a load-balancing switch monitor as a
 * java.util.ListResourceBundle, mapping fixed string keys to labels and message templates. Because
 * the class name ends in _fr, ResourceBundle.getBundle with the base name
 * oracle.sysman.eml.rsc.gen.slbMsg and a French locale picks this class as the fr candidate. Keys
 * missing here fall back to whatever parent bundle getBundle links in. The only data is the static
 * contents table, and the only behaviour is getContents handing that table to the superclass. The
 * superclass reads the table on first lookup to build its key index, so the table must be fully
 * populated before any getString or getObject call.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The bundle is stateless apart from the shared static table, so every instance answers lookups
 * from the same pairs. ResourceBundle.getBundle caches the loaded instance per base name and
 * locale, which means edits to contents only show after a fresh class load. Lookups are by exact
 * key, so slb_response_Status and slb_response_status below are two separate entries with
 * different French text, and a caller asking with the wrong case gets the fallback or a
 * MissingResourceException, not the other entry.
 */
public class slbMsg_fr extends ListResourceBundle
{

  /**
   * Required by ListResourceBundle, which calls it when it first needs to resolve a key and then
   * stores each pair in its own lookup map. Each inner array must hold exactly a String key
   * followed by its value. A null key or value makes that first load fail with a
   * NullPointerException. If a key appeared twice, the map would end up with one value for it, the
   * one put last, so keys in contents have to stay unique.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every call and every instance sees
    // the same table. Anything that writes into the returned array would change the text for all
    // later loads of this bundle.
    return contents;
  }

  static final Object[][] contents = 
  {
    {
      "EMAGENT_DEFAULT_MESSAGE", 
      "La valeur de {0} est {1}"
    },
    {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", 
      "La valeur de {0} pour {1} est {2}"
    },
    {
      "slb_name", 
      "Commutateur d'équilibrage de charge"
    },
    {
      "slb_vendor_iprop", 
      "Fournisseur (F5 ou Nortel, distingue les majuscules des minuscules)"
    },
    {
      "slb_agentHost_iprop", 
      "Nom d'hôte/Adresse IP du commutateur d'équilibrage de charge"
    },
    {
      "slb_readCommStr_iprop", 
      "SNMP - Chaîne d'accès communautaire en lecture"
    },
    {
      "slb_write_commstr_iprop", 
      "SNMP - Chaîne d'accès communautaire en écriture"
    },
    {
      "slb_webAccessUserName_iprop", 
      "Nom utilisateur d'accès Web"
    },
    {
      "slb_webAccessPassword_iprop", 
      "Mot de passe d'accès Web"
    },
    {
      "slb_response", 
      "Réponse"
    },
    {
      "slb_response_Status", 
      "Statut du commutateur d'équilibrage de charge"
    },
    {
      "Switch", 
      "Commutateur d'équilibrage de charge"
    },
    {
      "Switch_memory_used", 
      "MemUsedbyKrnl, octets"
    },
    {
      "Switch_current_connections", 
      "Connexions en cours"
    },
    {
      "Switch_highest_connections", 
      "Connexions de plus haut niveau"
    },
    {
      "Switch_total_connections", 
      "Nombre total de connexions"
    },
    {
      "Switch_failover_state", 
      "Etat du commutateur d'équilibrage de charge pour le changement de base suite à une panne de la base principale"
    },
    {
      "Switch_connections_sec", 
      "Nombre de connexions/sec du commutateur d'équilibrage de charge"
    },
    {
      "Switch_bits_in_sec", 
      "Taux de bits d'entrée (kbits/s)"
    },
    {
      "Switch_bits_out_sec", 
      "Taux de bits de sortie (kbits/s)"
    },
    {
      "Switch_memory_utilization_percentage", 
      "Utilisation de la mémoire (%)"
    },
    {
      "Switch_cpu_utilization_percentage", 
      "Utilisation de l'UC (%)"
    },
    {
      "Switch_active_to_standby", 
      "Passer du mode actif en mode de secours"
    },
    {
      "Switch_standby_to_active", 
      "Passer du mode de secours en mode actif"
    },
    {
      "physIntf", 
      "Interfaces physiques"
    },
    {
      "physIntf_index", 
      "Index des interfaces physiques"
    },
    {
      "physIntf_description", 
      "Description de l'interface physique"
    },
    {
      "physIntf_status", 
      "Statut de l'interface physique"
    },
    {
      "physIntf_bits_in_sec", 
      "Taux de bits d'entrée de l'interface physique (kbits/s)"
    },
    {
      "physIntf_bits_out_sec", 
      "Taux de bits de sortie de l'interface physique (kbits/s)"
    },
    {
      "ip_intf", 
      "Interfaces IP"
    },
    {
      "ip_intf_address", 
      "Adresse de l'interface IP"
    },
    {
      "virtual_servers", 
      "Serveurs virtuels"
    },
    {
      "virtual_servers_address", 
      "Adresse IP du serveur virtuel"
    },
    {
      "virtual_servers_port", 
      "Port du serveur virtuel"
    },
    {
      "virtual_servers_current_connections", 
      "Connexions en cours au serveur virtuel"
    },
    {
      "virtual_servers_total_connections", 
      "Nombre total de connexions au serveur virtuel"
    },
    {
      "virtual_servers_highest_connections", 
      "Connexions de plus haut niveau au serveur virtuel"
    },
    {
      "virtual_servers_status", 
      "Statut du serveur virtuel"
    },
    {
      "virtual_servers_connections_sec", 
      "Nombre de connexions au serveur virtuel par seconde"
    },
    {
      "virtual_servers_bits_in_sec", 
      "Taux de bits d'entrée du serveur virtuel (kbits/s)"
    },
    {
      "virtual_servers_bits_out_sec", 
      "Taux de bits de sortie du serveur virtuel (kbits/s)"
    },
    {
      "virtual_servers_current_connections_percentage", 
      "Connexions au serveur virtuel (%)"
    },
    {
      "server_pools", 
      "Pools de serveurs"
    },
    {
      "server_pool_name", 
      "Nom du groupe de serveurs"
    },
    {
      "server_pool_current_connections", 
      "Connexions en cours au groupe de serveurs"
    },
    {
      "server_pool_total_connections", 
      "Nombre total de connexions au groupe de serveurs"
    },
    {
      "server_pool_highest_connections", 
      "Connexions de plus haut niveau au groupe de serveurs"
    },
    {
      "server_pool_connections_sec", 
      "Nombre de connexions au groupe de serveurs par seconde"
    },
    {
      "server_pool_bits_in_sec", 
      "Taux de bits d'entrée du groupe de serveurs (kbits/s)"
    },
    {
      "server_pool_bits_out_sec", 
      "Taux de bits de sortie du groupe de serveurs (kbits/s)"
    },
    {
      "server_group_members", 
      "Membres du groupe de serveurs"
    },
    {
      "server_group_members_group_name", 
      "Nom du groupe de serveurs réels"
    },
    {
      "server_group_members_address", 
      "Adresse IP du serveur réel"
    },
    {
      "server_group_members_port", 
      "Port du serveur réel"
    },
    {
      "server_group_members_highest_connections", 
      "Connexions de plus haut niveau au serveur réel"
    },
    {
      "server_group_members_current_connections", 
      "Connexions en cours au serveur réel"
    },
    {
      "server_group_members_total_connections", 
      "Nombre total de connexions au serveur réel"
    },
    {
      "server_group_members_status", 
      "Statut du serveur réel"
    },
    {
      "server_group_members_address_status", 
      "Statut de l'adresse du serveur réel"
    },
    {
      "server_group_members_bits_in_sec", 
      "Taux de bits d'entrée du serveur réel (kbits/s)"
    },
    {
      "server_group_members_bits_out_sec", 
      "Taux de bits de sortie du serveur réel (kbits/s)"
    },
    {
      "server_group_members_connections_sec", 
      "Nombre de connexions au serveur réel par seconde"
    },
    {
      "Nodes", 
      "Noeuds"
    },
    {
      "node_virtual_address", 
      "Adresse IP virtuelle du serveur réel"
    },
    {
      "node_virtual_port", 
      "Port virtuel du serveur réel"
    },
    {
      "node_ordinal", 
      "Ordinal du serveur réel"
    },
    {
      "node_current_connections", 
      "Connexions en cours au serveur réel"
    },
    {
      "node_highest_connections", 
      "Connexions de plus haut niveau au serveur réel"
    },
    {
      "node_total_connections", 
      "Nombre total de connexions au serveur réel"
    },
    {
      "node_bits_in_sec", 
      "Taux de bits d'entrée du serveur réel (kbits/s)"
    },
    {
      "node_bits_out_sec", 
      "Taux de bits de sortie du serveur réel (kbits/s)"
    },
    {
      "node_connections_sec", 
      "Nombre de connexions au serveur réel par seconde"
    },
    {
      "node_current_connections_percentage", 
      "Connexions au serveur réel (%)"
    },
    {
      "Switch_total_cache_server_hits", 
      "Nombre total de succès du serveur de cache du commutateur d'équilibrage de charge"
    },
    {
      "Switch_total_origin_server_hits", 
      "Nombre total de succès du serveur origine du commutateur d'équilibrage de charge"
    },
    {
      "Switch_cache_server_hits_sec", 
      "Nombre de succès du serveur de cache du commutateur d'équilibrage de charge, par seconde"
    },
    {
      "gateway", 
      "Passerelles"
    },
    {
      "gateway_index", 
      "Index des passerelles"
    },
    {
      "ip_intf_index", 
      "Index des interfaces IP"
    },
    {
      "port", 
      "Ports de commutateur d'équilibrage de charge"
    },
    {
      "port_index", 
      "Index des ports de commutateur d'équilibrage de charge"
    },
    {
      "port_real_server_index", 
      "Index des serveurs réels du port de commutateur d'équilibrage de charge"
    },
    {
      "port_current_connections", 
      "Connexions en cours du port de commutateur d'équilibrage de charge"
    },
    {
      "port_total_connections", 
      "Nombre total de connexions du port de commutateur d'équilibrage de charge"
    },
    {
      "port_total_octets", 
      "Bande passante du commutateur d'équilibrage de charge (kbits)"
    },
    {
      "port_octets_sec", 
      "Utilisation de la bande passante du commutateur d'équilibrage de charge (kbits/s)"
    },
    {
      "virtual_ip", 
      "Adresses IP virtuelles"
    },
    {
      "virtual_ip_index", 
      "Index des adresses IP virtuelles"
    },
    {
      "virtual_ip_address", 
      "Adresse IP virtuelle"
    },
    {
      "virtual_ip_current_connections", 
      "Connexions en cours à l'adresse IP virtuelle"
    },
    {
      "virtual_ip_total_connections", 
      "Nombre total de connexions à l'adresse IP"
    },
    {
      "virtual_ip_highest_connections", 
      "Connexions de plus haut niveau à l'adresse IP virtuelle"
    },
    {
      "virtual_ip_state", 
      "Etat de l'adresse IP virtuelle"
    },
    {
      "virtual_ip_connections_sec", 
      "Nombre de connexions à l'adresse IP par seconde"
    },
    {
      "virtual_ip_octets_sec", 
      "Utilisation de la bande passante de l'adresse IP virtuelle (kbits/s)"
    },
    {
      "virtual_services", 
      "Services virtuels"
    },
    {
      "virtual_servers_virtual_ip_index", 
      "Index des adresses IP du service virtuel"
    },
    {
      "virtual_servers_index", 
      "Index des serveurs virtuels"
    },
    {
      "server_groups", 
      "Groupes de serveurs"
    },
    {
      "server_groups_index", 
      "Index des groupes de serveurs"
    },
    {
      "server_groups_name", 
      "Nom du groupe de serveurs"
    },
    {
      "server_groups_current_connections", 
      "Connexions en cours au groupe de serveurs"
    },
    {
      "server_groups_total_connections", 
      "Nombre total de connexions au groupe de serveurs"
    },
    {
      "server_groups_highest_connections", 
      "Connexions de plus haut niveau au groupe de serveurs"
    },
    {
      "server_groups_connections_sec", 
      "Nombre de connexions au groupe de serveurs par seconde"
    },
    {
      "server_groups_octets_sec", 
      "Utilisation de la bande passante du groupe de serveurs (kbits/s)"
    },
    {
      "url_rules", 
      "Règles d'URL"
    },
    {
      "url_rules_index", 
      "Index des règles d'URL"
    },
    {
      "real_servers_config", 
      "Configuration des serveurs réels"
    },
    {
      "real_servers_config_index", 
      "Index des serveurs réels"
    },
    {
      "real_servers_config_address", 
      "Adresse IP du serveur réel"
    },
    {
      "real_servers_config_current_connections", 
      "Connexions en cours au serveur réel"
    },
    {
      "real_servers_config_total_connections", 
      "Nombre total de connexions au serveur réel"
    },
    {
      "real_servers_config_highest_connections", 
      "Connexions de plus haut niveau au serveur réel"
    },
    {
      "real_servers_info", 
      "Informations sur les serveurs réels"
    },
    {
      "real_servers_info_index", 
      "Index des serveurs réels"
    },
    {
      "real_servers_info_address", 
      "Adresse IP du serveur réel"
    },
    {
      "real_servers_info_status", 
      "Statut du serveur réel"
    },
    {
      "real_servers", 
      "Serveurs réels"
    },
    {
      "real_servers_index", 
      "Index des serveurs réels"
    },
    {
      "real_servers_address", 
      "Adresse IP du serveur réel"
    },
    {
      "real_servers_current_connections", 
      "Connexions en cours au serveur réel"
    },
    {
      "real_servers_total_connections", 
      "Nombre total de connexions au serveur réel"
    },
    {
      "real_servers_highest_connections", 
      "Connexions de plus haut niveau au serveur réel"
    },
    {
      "real_servers_status", 
      "Statut du serveur réel"
    },
    {
      "real_servers_connections_sec", 
      "Nombre de connexions au serveur réel par seconde"
    },
    {
      "real_servers_octets_sec", 
      "Utilisation de la bande passante du serveur réel (kbits/s)"
    },
    {
      "filters", 
      "Filtres"
    },
    {
      "filters_index", 
      "Index des filtres"
    },
    {
      "real_server_ports", 
      "Ports du serveur réel"
    },
    {
      "real_server_ports_real_server_index", 
      "Index des serveurs réels du port de serveur réel"
    },
    {
      "real_server_ports_index", 
      "Index des ports de serveur réel"
    },
    {
      "slb_response_status", 
      "Commutateur d'équilibrage de charge arrêté"
    },
    {
      "slb_response_status_clear", 
      "CLEARED - Commutateur d'équilibrage de charge arrêté"
    },
    {
      "slb_switch_cpu_utilization_percentage", 
      "Pourcentage d''utilisation de l''UC par le commutateur d''équilibrage de charge : {0} %"
    },
    {
      "slb_switch_cpu_utilization_percentage_clear", 
      "CLEARED - Pourcentage d''utilisation de l''UC par le commutateur d''équilibrage de charge : {0} %"
    },
    {
      "slb_switch_memory_utilization_percentage", 
      "Quantité de mémoire utilisée par le commutateur d''équilibrage de charge : {0} %"
    },
    {
      "slb_switch_memory_utilization_percentage_clear", 
      "CLEARED - Quantité de mémoire utilisée par le commutateur d''équilibrage de charge : {0} %"
    },
    {
      "slb_switch_current_connections", 
      "Le commutateur d''équilibrage de charge dispose actuellement de {0} connexions ouvertes"
    },
    {
      "slb_switch_current_connections_clear", 
      "CLEARED - Le commutateur d''équilibrage de charge dispose actuellement de {0} connexions ouvertes"
    },
    {
      "slb_switch_connections_sec", 
      "Le commutateur d''équilibrage de charge assure actuellement {0} connexions par seconde"
    },
    {
      "slb_switch_connections_sec_clear", 
      "CLEARED - Le commutateur d''équilibrage de charge assure actuellement {0} connexions par seconde"
    },
    {
      "slb_switch_bits_in_sec", 
      "Le commutateur d''équilibrage de charge reçoit actuellement du réseau {0} kilobits par seconde"
    },
    {
      "slb_switch_bits_in_sec_clear", 
      "CLEARED - Le commutateur d''équilibrage de charge reçoit actuellement du réseau {0} kilobits par seconde"
    },
    {
      "slb_switch_slb_switch_bits_out_sec", 
      "Le commutateur d''équilibrage de charge envoie actuellement au réseau {0} kilobits par seconde"
    },
    {
      "slb_switch_slb_switch_bits_out_sec_clear", 
      "CLEARED - Le commutateur d''équilibrage de charge envoie actuellement au réseau {0} kilobits par seconde"
    },
    {
      "slb_switch_active_to_standby", 
      "Le commutateur d'équilibrage de charge est passé du mode actif au mode de secours."
    },
    {
      "slb_switch_active_to_standby_clear", 
      "CLEARED - Le commutateur d'équilibrage de charge est passé du mode actif au mode de secours."
    },
    {
      "slb_switch_standby_to_active", 
      "Le commutateur d'équilibrage de charge est passé du mode de secours au mode actif."
    },
    {
      "slb_switch_standby_to_active_clear", 
      "CLEARED - Le commutateur d'équilibrage de charge est passé du mode de secours au mode actif."
    },
    {
      "slb_physical_interfaces_bits_in_sec", 
      "L''interface physique {0} reçoit actuellement du réseau {1} kilobits par seconde"
    },
    {
      "slb_physical_interfaces_bits_in_sec_clear", 
      "CLEARED - L''interface physique {0} reçoit actuellement du réseau {1} kilobits par seconde"
    },
    {
      "slb_physical_interfaces_bits_out_sec", 
      "L''interface physique {0} envoie actuellement au réseau {1} kilobits par seconde"
    },
    {
      "slb_physical_interfaces_bits_out_sec_clear", 
      "CLEARED - L''interface physique {0} envoie actuellement au réseau {1} kilobits par seconde"
    },
    {
      "slb_physical_interfaces_status", 
      "Interface physique {0} arrêtée"
    },
    {
      "slb_physical_interfaces_status_clear", 
      "CLEARED - Interface physique {0} arrêtée"
    },
    {
      "slb_virtual_servers_bits_in_sec", 
      "Le serveur virtuel {0}:{1} reçoit actuellement du réseau {2} kilobits par seconde"
    },
    {
      "slb_virtual_servers_bits_in_sec_clear", 
      "CLEARED - Le serveur virtuel {0}:{1} reçoit actuellement du réseau {2} kilobits par seconde"
    },
    {
      "slb_virtual_servers_bits_out_sec", 
      "Le serveur virtuel {0}:{1} envoie actuellement au réseau {2} kilobits par seconde"
    },
    {
      "slb_virtual_servers_bits_out_sec_clear", 
      "CLEARED - Le serveur virtuel {0}:{1} envoie actuellement au réseau {2} kilobits par seconde"
    },
    {
      "slb_virtual_servers_current_connections", 
      "Le serveur virtuel {0}:{1} dispose actuellement de {2} connexions ouvertes"
    },
    {
      "slb_virtual_servers_current_connections_clear", 
      "CLEARED - Le serveur virtuel {0}:{1} dispose actuellement de {2} connexions ouvertes"
    },
    {
      "slb_virtual_servers_connections_sec", 
      "Le serveur virtuel {0}:{1} assure actuellement {2} connexions par seconde"
    },
    {
      "slb_virtual_servers_connections_sec_clear", 
      "CLEARED - Le serveur virtuel {0}:{1} assure actuellement {2} connexions par seconde"
    },
    {
      "slb_virtual_servers_current_connections_percentage", 
      "Le serveur virtuel {0}:{1} a atteint {2} % du nombre limite de connexions autorisées"
    },
    {
      "slb_virtual_servers_current_connections_percentage_clear", 
      "CLEARED - Le serveur virtuel {0}:{1} a atteint {2} % du nombre limite de connexions autorisées"
    },
    {
      "slb_virtual_servers_status", 
      "Serveur virtuel {0}:{1} arrêté"
    },
    {
      "slb_virtual_servers_status_clear", 
      "CLEARED - Serveur virtuel {0}:{1} arrêté"
    },
    {
      "slb_virtual_servers_octets_sec", 
      "Le serveur virtuel {0}:{1} utilise la bande passante à raison de {2} kilobits par seconde"
    },
    {
      "slb_virtual_servers_octets_sec_clear", 
      "CLEARED - Le serveur virtuel {0}:{1} utilise la bande passante à raison de {2} kilobits par seconde"
    },
    {
      "slb_server_pools_bits_in_sec", 
      "Le groupe de serveurs {0} reçoit actuellement du réseau {1} kilobits par seconde"
    },
    {
      "slb_server_pools_bits_in_sec_clear", 
      "CLEARED - Le groupe de serveurs {0} reçoit actuellement du réseau {1} kilobits par seconde"
    },
    {
      "slb_server_pools_bits_out_sec", 
      "Le groupe de serveurs {0} envoie actuellement au réseau {1} kilobits par seconde"
    },
    {
      "slb_server_pools_bits_out_sec_clear", 
      "CLEARED - Le groupe de serveurs {0} envoie actuellement au réseau {1} kilobits par seconde"
    },
    {
      "slb_server_pools_current_connections", 
      "Le groupe de serveurs {0} dispose actuellement de {1} connexions ouvertes"
    },
    {
      "slb_server_pools_current_connections_clear", 
      "CLEARED - Le groupe de serveurs {0} dispose actuellement de {1} connexions ouvertes"
    },
    {
      "slb_server_pools_connections_sec", 
      "Le groupe de serveurs {0} assure actuellement {1} connexions par seconde"
    },
    {
      "slb_server_pools_connections_sec_clear", 
      "CLEARED - Le groupe de serveurs {0} assure actuellement {1} connexions par seconde"
    },
    {
      "slb_server_pools_octets_sec", 
      "Le groupe de serveurs {0} utilise la bande passante à raison de {1} kilobits par seconde"
    },
    {
      "slb_server_pools_octets_sec_clear", 
      "CLEARED - Le groupe de serveurs {0} utilise la bande passante à raison de {1} kilobits par seconde"
    },
    {
      "slb_server_groups_total_connections", 
      "Le groupe de serveurs {0} dispose de {1} connexions ouvertes"
    },
    {
      "slb_server_groups_total_connections_clear", 
      "CLEARED - Le groupe de serveurs {0} dispose de {1} connexions ouvertes"
    },
    {
      "slb_server_groups_connections_sec", 
      "Le groupe de serveurs {0} assure actuellement {1} connexions par seconde"
    },
    {
      "slb_server_groups_connections_sec_clear", 
      "CLEARED - Le groupe de serveurs {0} assure actuellement {1} connexions par seconde"
    },
    {
      "slb_server_groups_octets_sec", 
      "Le groupe de serveurs {0} utilise la bande passante à raison de {1} kilobits par seconde"
    },
    {
      "slb_server_groups_octets_sec_clear", 
      "CLEARED - Le groupe de serveurs {0} utilise la bande passante à raison de {1} kilobits par seconde"
    },
    {
      "slb_server_group_members_status", 
      "Serveur réel {0}:{1}, membre du groupe de serveurs {2}, arrêté"
    },
    {
      "slb_server_group_members_status_clear", 
      "CLEARED - Serveur réel {0}:{1}, membre du groupe de serveurs {2}, arrêté"
    },
    {
      "slb_server_group_members_address_status", 
      "Adresse du serveur réel {0}, membre du groupe de serveurs {1}, arrêtée"
    },
    {
      "slb_server_group_members_address_status_clear", 
      "CLEARED - Adresse du serveur réel {0}, membre du groupe de serveurs {1}, arrêtée"
    },
    {
      "slb_real_servers_current_connections", 
      "Le groupe de serveurs {0} dispose actuellement de {1} connexions ouvertes"
    },
    {
      "slb_real_servers_current_connections_clear", 
      "CLEARED - Le groupe de serveurs {0} dispose actuellement de {1} connexions ouvertes"
    },
    {
      "slb_real_servers_connections_sec", 
      "Le groupe de serveurs {0} assure actuellement {1} connexions par seconde"
    },
    {
      "slb_real_servers_connections_sec_clear", 
      "CLEARED - Le groupe de serveurs {0} assure actuellement {1} connexions par seconde"
    },
    {
      "slb_real_servers_octets_sec", 
      "Le groupe de serveurs {0} utilise la bande passante à raison de {1} kilobits par seconde"
    },
    {
      "slb_real_servers_octets_sec_clear", 
      "CLEARED - Le groupe de serveurs {0} utilise la bande passante à raison de {1} kilobits par seconde"
    },
    {
      "slb_real_servers_status", 
      "Serveur réel {0} arrêté"
    },
    {
      "slb_real_servers_status_clear", 
      "CLEARED - Serveur réel {0} arrêté"
    }
  };

}
