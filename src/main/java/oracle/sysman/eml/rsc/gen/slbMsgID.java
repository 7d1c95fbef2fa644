/*
 * Declares a fixed set of String constants, and in every case the value is exactly the text of the
 * field's own identifier. The fields fall into runs that share prefixes such as Switch_,
 * physIntf_, virtual_servers_, server_group_members_, real_servers_ and slb_. The final run pairs
 * each base string with a partner that adds the suffix _clear. There are no methods and no mutable
 * state, so other code only reads these fields to get the exact strings. Each field is a static
 * final String set from a literal, which makes it a compile-time constant that the compiler copies
 * into every class that reads it.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Holds only constants and can be referenced without creating an instance. Java identifiers in one
 * class are unique and each value repeats its identifier, so no two fields here share a value, and
 * a string can be mapped back to its field by name alone.
 */
public class slbMsgID
{

 /**
  * The value is the identifier text itself, as for every field below. If a value is edited, any
  * class compiled against the old value keeps the inlined old literal until that class is
  * recompiled.
  */
 public final static String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
 /**
  * Differs from the field above only by the _WITH_KEY suffix, and both strings are distinct, so
  * code comparing against one never matches the other.
  */
 public final static String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
 /**
  * Begins the slb_ run with the bare name string. The *_iprop fields that follow share that prefix
  * and the _iprop suffix.
  */
 public final static String slb_name = "slb_name";
 public final static String slb_vendor_iprop = "slb_vendor_iprop";
 public final static String slb_agentHost_iprop = "slb_agentHost_iprop";
 /**
  * Spelled with camel case readCommStr, while the next field uses lower-case write_commstr.
  * Lookups must copy each spelling exactly, because String comparison is case-sensitive.
  */
 public final static String slb_readCommStr_iprop = "slb_readCommStr_iprop";
 public final static String slb_write_commstr_iprop = "slb_write_commstr_iprop";
 public final static String slb_webAccessUserName_iprop = "slb_webAccessUserName_iprop";
 /**
  * Holds only the literal name of a password entry, not a password value. Whatever supplies the
  * actual secret is outside this class.
  */
 public final static String slb_webAccessPassword_iprop = "slb_webAccessPassword_iprop";
 /**
  * The response base string. The Status field on the next line extends it with an underscore and a
  * capital S.
  */
 public final static String slb_response = "slb_response";
 public final static String slb_response_Status = "slb_response_Status";
 /**
  * Opens the Switch_ run with a capitalised prefix. The later slb_switch_ fields use lower case,
  * so a prefix test for "Switch_" does not match them.
  */
 public final static String Switch = "Switch";
 public final static String Switch_memory_used = "Switch_memory_used";
 public final static String Switch_current_connections = "Switch_current_connections";
 public final static String Switch_highest_connections = "Switch_highest_connections";
 public final static String Switch_total_connections = "Switch_total_connections";
 public final static String Switch_failover_state = "Switch_failover_state";
 public final static String Switch_connections_sec = "Switch_connections_sec";
 public final static String Switch_bits_in_sec = "Switch_bits_in_sec";
 public final static String Switch_bits_out_sec = "Switch_bits_out_sec";
 /**
  * Both utilization fields end in _percentage. The matching slb_switch_ strings later in the class
  * keep that same ending.
  */
 public final static String Switch_memory_utilization_percentage = "Switch_memory_utilization_percentage";
 public final static String Switch_cpu_utilization_percentage = "Switch_cpu_utilization_percentage";
 /**
  * The two transition strings mirror each other, active_to_standby and standby_to_active, and each
  * one reappears later with an slb_switch_ prefix and a _clear partner.
  */
 public final static String Switch_active_to_standby = "Switch_active_to_standby";
 public final static String Switch_standby_to_active = "Switch_standby_to_active";
 /**
  * Opens the physIntf run, written in camel case, unlike the underscore style of ip_intf just
  * after it.
  */
 public final static String physIntf = "physIntf";
 public final static String physIntf_index = "physIntf_index";
 public final static String physIntf_description = "physIntf_description";
 public final static String physIntf_status = "physIntf_status";
 public final static String physIntf_bits_in_sec = "physIntf_bits_in_sec";
 public final static String physIntf_bits_out_sec = "physIntf_bits_out_sec";
 public final static String ip_intf = "ip_intf";
 public final static String ip_intf_address = "ip_intf_address";
 public final static String virtual_servers = "virtual_servers";
 public final static String virtual_servers_address = "virtual_servers_address";
 public final static String virtual_servers_port = "virtual_servers_port";
 public final static String virtual_servers_current_connections = "virtual_servers_current_connections";
 public final static String virtual_servers_total_connections = "virtual_servers_total_connections";
 public final static String virtual_servers_highest_connections = "virtual_servers_highest_connections";
 public final static String virtual_servers_status = "virtual_servers_status";
 public final static String virtual_servers_connections_sec = "virtual_servers_connections_sec";
 public final static String virtual_servers_bits_in_sec = "virtual_servers_bits_in_sec";
 public final static String virtual_servers_bits_out_sec = "virtual_servers_bits_out_sec";
 public final static String virtual_servers_current_connections_percentage = "virtual_servers_current_connections_percentage";
 /**
  * The group string is plural, server_pools, while its members use the singular prefix
  * server_pool_, so a prefix test built from the plural form does not match them.
  */
 public final static String server_pools = "server_pools";
 public final static String server_pool_name = "server_pool_name";
 public final static String server_pool_current_connections = "server_pool_current_connections";
 public final static String server_pool_total_connections = "server_pool_total_connections";
 public final static String server_pool_highest_connections = "server_pool_highest_connections";
 public final static String server_pool_connections_sec = "server_pool_connections_sec";
 public final static String server_pool_bits_in_sec = "server_pool_bits_in_sec";
 public final static String server_pool_bits_out_sec = "server_pool_bits_out_sec";
 /**
  * Each field in this run keeps the full server_group_members_ prefix, including the separate
  * address and address_status strings.
  */
 public final static String server_group_members = "server_group_members";
 public final static String server_group_members_group_name = "server_group_members_group_name";
 public final static String server_group_members_address = "server_group_members_address";
 public final static String server_group_members_port = "server_group_members_port";
 public final static String server_group_members_highest_connections = "server_group_members_highest_connections";
 public final static String server_group_members_current_connections = "server_group_members_current_connections";
 public final static String server_group_members_total_connections = "server_group_members_total_connections";
 public final static String server_group_members_status = "server_group_members_status";
 public final static String server_group_members_address_status = "server_group_members_address_status";
 public final static String server_group_members_bits_in_sec = "server_group_members_bits_in_sec";
 public final static String server_group_members_bits_out_sec = "server_group_members_bits_out_sec";
 public final static String server_group_members_connections_sec = "server_group_members_connections_sec";
 /**
  * The group string is capitalised as Nodes, while its members use the lower-case prefix node_, so
  * a prefix test built from the group string misses them.
  */
 public final static String Nodes = "Nodes";
 public final static String node_virtual_address = "node_virtual_address";
 public final static String node_virtual_port = "node_virtual_port";
 public final static String node_ordinal = "node_ordinal";
 public final static String node_current_connections = "node_current_connections";
 public final static String node_highest_connections = "node_highest_connections";
 public final static String node_total_connections = "node_total_connections";
 public final static String node_bits_in_sec = "node_bits_in_sec";
 public final static String node_bits_out_sec = "node_bits_out_sec";
 public final static String node_connections_sec = "node_connections_sec";
 public final static String node_current_connections_percentage = "node_current_connections_percentage";
 /**
  * These three Switch_ strings come after the Nodes run rather than with the other Switch_ fields.
  * Because each is a separate constant, their position changes nothing.
  */
 public final static String Switch_total_cache_server_hits = "Switch_total_cache_server_hits";
 public final static String Switch_total_origin_server_hits = "Switch_total_origin_server_hits";
 public final static String Switch_cache_server_hits_sec = "Switch_cache_server_hits_sec";
 /**
  * The gateway string has a single companion, gateway_index.
  */
 public final static String gateway = "gateway";
 public final static String gateway_index = "gateway_index";
 public final static String ip_intf_index = "ip_intf_index";
 /**
  * The port run includes port_real_server_index, which also contains real_server, so a search for
  * that substring matches strings from both the port and real_server_ports runs.
  */
 public final static String port = "port";
 public final static String port_index = "port_index";
 public final static String port_real_server_index = "port_real_server_index";
 public final static String port_current_connections = "port_current_connections";
 public final static String port_total_connections = "port_total_connections";
 /**
  * Octet strings appear from here on, alongside the bits strings earlier in the class. Both forms
  * coexist as separate values.
  */
 public final static String port_total_octets = "port_total_octets";
 public final static String port_octets_sec = "port_octets_sec";
 public final static String virtual_ip = "virtual_ip";
 public final static String virtual_ip_index = "virtual_ip_index";
 public final static String virtual_ip_address = "virtual_ip_address";
 public final static String virtual_ip_current_connections = "virtual_ip_current_connections";
 public final static String virtual_ip_total_connections = "virtual_ip_total_connections";
 public final static String virtual_ip_highest_connections = "virtual_ip_highest_connections";
 public final static String virtual_ip_state = "virtual_ip_state";
 public final static String virtual_ip_connections_sec = "virtual_ip_connections_sec";
 public final static String virtual_ip_octets_sec = "virtual_ip_octets_sec";
 /**
  * virtual_services stands alone, with no string sharing its prefix.
  */
 public final static String virtual_services = "virtual_services";
 public final static String virtual_servers_virtual_ip_index = "virtual_servers_virtual_ip_index";
 public final static String virtual_servers_index = "virtual_servers_index";
 /**
  * server_groups, with a trailing s on groups, forms a separate prefix from server_group_members,
  * so the two runs do not overlap under a "server_groups_" prefix test.
  */
 public final static String server_groups = "server_groups";
 public final static String server_groups_index = "server_groups_index";
 public final static String server_groups_name = "server_groups_name";
 public final static String server_groups_current_connections = "server_groups_current_connections";
 public final static String server_groups_total_connections = "server_groups_total_connections";
 public final static String server_groups_highest_connections = "server_groups_highest_connections";
 public final static String server_groups_connections_sec = "server_groups_connections_sec";
 public final static String server_groups_octets_sec = "server_groups_octets_sec";
 /**
  * The url_rules string has a single companion, url_rules_index.
  */
 public final static String url_rules = "url_rules";
 public final static String url_rules_index = "url_rules_index";
 public final static String real_servers_config = "real_servers_config";
 public final static String real_servers_config_index = "real_servers_config_index";
 public final static String real_servers_config_address = "real_servers_config_address";
 public final static String real_servers_config_current_connections = "real_servers_config_current_connections";
 public final static String real_servers_config_total_connections = "real_servers_config_total_connections";
 public final static String real_servers_config_highest_connections = "real_servers_config_highest_connections";
 /**
  * The info run has index, address and status strings, with no connection counts.
  */
 public final static String real_servers_info = "real_servers_info";
 public final static String real_servers_info_index = "real_servers_info_index";
 public final static String real_servers_info_address = "real_servers_info_address";
 public final static String real_servers_info_status = "real_servers_info_status";
 /**
  * The plain real_servers run has counts, status, and rates measured both per connection and per
  * octet.
  */
 public final static String real_servers = "real_servers";
 public final static String real_servers_index = "real_servers_index";
 public final static String real_servers_address = "real_servers_address";
 public final static String real_servers_current_connections = "real_servers_current_connections";
 public final static String real_servers_total_connections = "real_servers_total_connections";
 public final static String real_servers_highest_connections = "real_servers_highest_connections";
 public final static String real_servers_status = "real_servers_status";
 public final static String real_servers_connections_sec = "real_servers_connections_sec";
 public final static String real_servers_octets_sec = "real_servers_octets_sec";
 /**
  * The filters string has a single companion, filters_index.
  */
 public final static String filters = "filters";
 public final static String filters_index = "filters_index";
 /**
  * Uses the singular real_server_ports prefix, which does not start with real_servers, so it falls
  * outside the real_servers_ prefix test.
  */
 public final static String real_server_ports = "real_server_ports";
 public final static String real_server_ports_real_server_index = "real_server_ports_real_server_index";
 public final static String real_server_ports_index = "real_server_ports_index";
 public final static String slb_response_status = "slb_response_status";
 public final static String slb_response_status_clear = "slb_response_status_clear";
 /**
  * The slb_switch_ strings rebuild Switch_ metric names with a lower-case switch and an slb_
  * prefix. The two forms are separate strings and equals never treats them as one.
  */
 public final static String slb_switch_cpu_utilization_percentage = "slb_switch_cpu_utilization_percentage";
 public final static String slb_switch_cpu_utilization_percentage_clear = "slb_switch_cpu_utilization_percentage_clear";
 public final static String slb_switch_memory_utilization_percentage = "slb_switch_memory_utilization_percentage";
 public final static String slb_switch_memory_utilization_percentage_clear = "slb_switch_memory_utilization_percentage_clear";
 public final static String slb_switch_current_connections = "slb_switch_current_connections";
 public final static String slb_switch_current_connections_clear = "slb_switch_current_connections_clear";
 public final static String slb_switch_connections_sec = "slb_switch_connections_sec";
 public final static String slb_switch_connections_sec_clear = "slb_switch_connections_sec_clear";
 public final static String slb_switch_bits_in_sec = "slb_switch_bits_in_sec";
 public final static String slb_switch_bits_in_sec_clear = "slb_switch_bits_in_sec_clear";
 /**
  * This value repeats slb_switch_ twice, exactly as written in the literal. A string built as
  * "slb_switch_" plus "bits_out_sec" does not equal it.
  */
 public final static String slb_switch_slb_switch_bits_out_sec = "slb_switch_slb_switch_bits_out_sec";
 public final static String slb_switch_slb_switch_bits_out_sec_clear = "slb_switch_slb_switch_bits_out_sec_clear";
 public final static String slb_switch_active_to_standby = "slb_switch_active_to_standby";
 public final static String slb_switch_active_to_standby_clear = "slb_switch_active_to_standby_clear";
 public final static String slb_switch_standby_to_active = "slb_switch_standby_to_active";
 public final static String slb_switch_standby_to_active_clear = "slb_switch_standby_to_active_clear";
 public final static String slb_physical_interfaces_bits_in_sec = "slb_physical_interfaces_bits_in_sec";
 public final static String slb_physical_interfaces_bits_in_sec_clear = "slb_physical_interfaces_bits_in_sec_clear";
 public final static String slb_physical_interfaces_bits_out_sec = "slb_physical_interfaces_bits_out_sec";
 public final static String slb_physical_interfaces_bits_out_sec_clear = "slb_physical_interfaces_bits_out_sec_clear";
 public final static String slb_physical_interfaces_status = "slb_physical_interfaces_status";
 public final static String slb_physical_interfaces_status_clear = "slb_physical_interfaces_status_clear";
 /**
  * The slb_virtual_servers_ pairs include octets_sec, which the plain virtual_servers run above
  * lacks.
  */
 public final static String slb_virtual_servers_bits_in_sec = "slb_virtual_servers_bits_in_sec";
 public final static String slb_virtual_servers_bits_in_sec_clear = "slb_virtual_servers_bits_in_sec_clear";
 public final static String slb_virtual_servers_bits_out_sec = "slb_virtual_servers_bits_out_sec";
 public final static String slb_virtual_servers_bits_out_sec_clear = "slb_virtual_servers_bits_out_sec_clear";
 public final static String slb_virtual_servers_current_connections = "slb_virtual_servers_current_connections";
 public final static String slb_virtual_servers_current_connections_clear = "slb_virtual_servers_current_connections_clear";
 public final static String slb_virtual_servers_connections_sec = "slb_virtual_servers_connections_sec";
 public final static String slb_virtual_servers_connections_sec_clear = "slb_virtual_servers_connections_sec_clear";
 /**
  * Like every pair here, appending "_clear" to the base on this line gives the exact value on the
  * next line.
  */
 public final static String slb_virtual_servers_current_connections_percentage = "slb_virtual_servers_current_connections_percentage";
 public final static String slb_virtual_servers_current_connections_percentage_clear = "slb_virtual_servers_current_connections_percentage_clear";
 public final static String slb_virtual_servers_status = "slb_virtual_servers_status";
 public final static String slb_virtual_servers_status_clear = "slb_virtual_servers_status_clear";
 public final static String slb_virtual_servers_octets_sec = "slb_virtual_servers_octets_sec";
 public final static String slb_virtual_servers_octets_sec_clear = "slb_virtual_servers_octets_sec_clear";
 public final static String slb_server_pools_bits_in_sec = "slb_server_pools_bits_in_sec";
 public final static String slb_server_pools_bits_in_sec_clear = "slb_server_pools_bits_in_sec_clear";
 public final static String slb_server_pools_bits_out_sec = "slb_server_pools_bits_out_sec";
 public final static String slb_server_pools_bits_out_sec_clear = "slb_server_pools_bits_out_sec_clear";
 public final static String slb_server_pools_current_connections = "slb_server_pools_current_connections";
 public final static String slb_server_pools_current_connections_clear = "slb_server_pools_current_connections_clear";
 public final static String slb_server_pools_connections_sec = "slb_server_pools_connections_sec";
 public final static String slb_server_pools_connections_sec_clear = "slb_server_pools_connections_sec_clear";
 public final static String slb_server_pools_octets_sec = "slb_server_pools_octets_sec";
 public final static String slb_server_pools_octets_sec_clear = "slb_server_pools_octets_sec_clear";
 /**
  * This pair uses total_connections, while most other slb_ runs use current_connections.
  */
 public final static String slb_server_groups_total_connections = "slb_server_groups_total_connections";
 public final static String slb_server_groups_total_connections_clear = "slb_server_groups_total_connections_clear";
 public final static String slb_server_groups_connections_sec = "slb_server_groups_connections_sec";
 public final static String slb_server_groups_connections_sec_clear = "slb_server_groups_connections_sec_clear";
 public final static String slb_server_groups_octets_sec = "slb_server_groups_octets_sec";
 public final static String slb_server_groups_octets_sec_clear = "slb_server_groups_octets_sec_clear";
 /**
  * The status and address_status pairs follow the same base-then-_clear order as every other pair
  * in this run.
  */
 public final static String slb_server_group_members_status = "slb_server_group_members_status";
 public final static String slb_server_group_members_status_clear = "slb_server_group_members_status_clear";
 public final static String slb_server_group_members_address_status = "slb_server_group_members_address_status";
 public final static String slb_server_group_members_address_status_clear = "slb_server_group_members_address_status_clear";
 /**
  * The real servers pairs reuse the four metric names of the plain real_servers run: current
  * connections, connections per second, octets per second and status.
  */
 public final static String slb_real_servers_current_connections = "slb_real_servers_current_connections";
 public final static String slb_real_servers_current_connections_clear = "slb_real_servers_current_connections_clear";
 public final static String slb_real_servers_connections_sec = "slb_real_servers_connections_sec";
 public final static String slb_real_servers_connections_sec_clear = "slb_real_servers_connections_sec_clear";
 public final static String slb_real_servers_octets_sec = "slb_real_servers_octets_sec";
 public final static String slb_real_servers_octets_sec_clear = "slb_real_servers_octets_sec_clear";
 /**
  * The last pair of the class. Adding a new pair keeps the base-then-_clear pattern only if both
  * fields are declared with the suffix rule intact.
  */
 public final static String slb_real_servers_status = "slb_real_servers_status";
 public final static String slb_real_servers_status_clear = "slb_real_servers_status_clear";
 
}// end class
