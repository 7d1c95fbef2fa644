/*
 * Supplies the English text for a load balancer switch target as a resource bundle, pairing each
 * lookup key with its display string. The table holds three kinds of text: labels for the target
 * type and its setup properties, labels for metric groups and their columns, and alert messages.
 * Each alert has a twin key ending in "_clear" whose text repeats it behind a "CLEARED - " prefix.
 * Markers such as {0}, {1} and {2} are message-format argument slots that callers fill in.
 * getContents only hands the static table to the ListResourceBundle base class, which turns it
 * into a key lookup the first time the bundle is queried.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
  * Resources for slb targets.
  */
public class slbMsg extends ListResourceBundle
{
    /**
     * The list of keys and corresponding strings.
     */
    public Object[][] getContents()
    {
      // The shared static array is returned as is, and the base class reads it once to build its
      // key-to-value map, so each row must be a two-element {key, value} pair with a String key
      // and a non-null value. For example, getString("slb_physical_interfaces_status") yields
      // "Physical Interface {0} is down", and formatting that with the argument "eth1" gives
      // "Physical Interface eth1 is down". Several keys, such as the slb_server_pools_,
      // slb_server_groups_ and slb_real_servers_ connection entries, map to identical text, so
      // every one of those keys resolves on its own.
      return contents;
    }

    //
    // The actual list of keys and messages associated with them.
    //
    static final Object[][] contents = {
        // The target type dependent message.
        {"EMAGENT_DEFAULT_MESSAGE",                     "The value of {0} is {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",            "The value of {0} for {1} is {2}"},

        //
        // Metadata strings for slb.
        //
        {"slb_name",                                    "Load Balancer Switch"},
        {"slb_vendor_iprop",                            "Vendor (F5 or Nortel, case sensitive)"},
        {"slb_agentHost_iprop",                         "Switch Hostname/IP Address"},
        {"slb_readCommStr_iprop",                       "SNMP Read Community String"},
        {"slb_write_commstr_iprop",                     "SNMP Write Community String"},
        {"slb_webAccessUserName_iprop",                 "Web Access User Name"},
        {"slb_webAccessPassword_iprop",                 "Web Access Password"},

        //
        // Metadata strings for slb_response.
        //
        {"slb_response",                            "Response"},
        {"slb_response_Status",                     "Switch Status"},

        //
        // Metadata strings for Switch.
        //
        {"Switch",                                          "Switch"},
        {"Switch_memory_used",                              "MemUsedbyKrnl bytes"},
        {"Switch_current_connections",                      "Current Connections"},
        {"Switch_highest_connections",                      "Highest Connections"},
        {"Switch_total_connections",                        "Total Connections"},
        {"Switch_failover_state",                           "Switch FailoverState"},
        {"Switch_connections_sec",                          "Switch Conns/sec"},
        {"Switch_bits_in_sec",                              "BitsIn Rate (Kbps)"},
        {"Switch_bits_out_sec",                             "BitsOut Rate (Kbps)"},
        {"Switch_memory_utilization_percentage",            "MemoryUtilization %"},
        {"Switch_cpu_utilization_percentage",               "CPU Utilization (%)"},
        {"Switch_active_to_standby",                        "Switch Active to Standby"},
        {"Switch_standby_to_active",                        "Switch Standby to Active"},
        {"physIntf",                                        "Physical Interfaces"},
        {"physIntf_index",                                  "Physical Interface Index"},
        {"physIntf_description",                            "Physical Interface Description"},
        {"physIntf_status",                                 "Physical Interface Status"},
        {"physIntf_bits_in_sec",                            "Physical Interface Bits In Rate (Kb per second)"},
        {"physIntf_bits_out_sec",                           "Physical Interface Bits Out Rate (Kb per second)"},
        {"ip_intf",                                         "IP Interfaces"},
        {"ip_intf_address",                                 "IP Interface Address"},
        {"virtual_servers",                                 "Virtual Servers"},
        {"virtual_servers_address",                         "Virtual Server IP Address"},
        {"virtual_servers_port",                            "Virtual Server Port"},
        {"virtual_servers_current_connections",             "Virtual Server Current Connections"},
        {"virtual_servers_total_connections",               "Virtual Server Total Connections"},
        {"virtual_servers_highest_connections",             "Virtual Server Highest Connections"},
        {"virtual_servers_status",                          "Virtual Server Status"},
        {"virtual_servers_connections_sec",                 "Virtual Server Connections per second"},
        {"virtual_servers_bits_in_sec",                     "Virtual Server Bits In Rate (Kb per second)"},
        {"virtual_servers_bits_out_sec",                    "Virtual Server Bits Out Rate (Kb per second)"},
        {"virtual_servers_current_connections_percentage",  "Virtual Server connections (%)"},
        {"server_pools",                                    "Server Pools"},
        {"server_pool_name",                                "Server Group Name"},
        {"server_pool_current_connections",                 "Server Group Current Connections"},
        {"server_pool_total_connections",                   "Server Group Total Connections"},
        {"server_pool_highest_connections",                 "Server Group Highest Connections"},
        {"server_pool_connections_sec",                     "Server Group Connections per second"},
        {"server_pool_bits_in_sec",                         "Server Group Bits In Rate (Kb per second)"},
        {"server_pool_bits_out_sec",                        "Server Group Bits Out Rate (Kb per second)"},
        {"server_group_members",                            "Server Group Members"},
        {"server_group_members_group_name",                 "Real Server Group Name"},
        {"server_group_members_address",                    "Real Server IP Address"},
        {"server_group_members_port",                       "Real Server Port"},
        {"server_group_members_highest_connections",        "Real Server Highest Connections"},
        {"server_group_members_current_connections",        "Real Server Current Connections"},
        {"server_group_members_total_connections",          "Real Server Total Connections"},
        {"server_group_members_status",                     "Real Server Status"},
        {"server_group_members_address_status",             "Real Server Address Status"},
        {"server_group_members_bits_in_sec",                "Real Server Bits In Rate (Kb per second)"},
        {"server_group_members_bits_out_sec",               "Real Server Bits Out Rate (Kb per second)"},
        {"server_group_members_connections_sec",            "Real Server Connections per second"},
        {"Nodes",                                           "Nodes"},
        {"node_virtual_address",                            "Real Server Virtual IP Address"},
        {"node_virtual_port",                               "Real Server Virtual Port"},
        {"node_ordinal",                                    "Real Server Ordinal"},
        {"node_current_connections",                        "Real Server Current Connections"},
        {"node_highest_connections",                        "Real Server Highest Connections"},
        {"node_total_connections",                          "Real Server Total Connections"},
        {"node_bits_in_sec",                                "Real Server Bits In Rate (Kb per second)"},
        {"node_bits_out_sec",                               "Real Server Bits Out Rate (Kb per second)"},
        {"node_connections_sec",                            "Real Server Connections per second"},
        {"node_current_connections_percentage",             "Real Server Connections (%)"},
        {"Switch_total_cache_server_hits",                  "Switch Total Cache Server Hits"},
        {"Switch_total_origin_server_hits",                 "Switch Total Origin Server Hits"},
        {"Switch_cache_server_hits_sec",                    "Switch Cache Server Hits per second"},
        {"gateway",                                         "Gateways"},
        {"gateway_index",                                   "Gateway Index"},
        {"ip_intf_index",                                   "IP Interface Index"},
        {"port",                                            "Switch Ports"},
        {"port_index",                                      "Switch Port Index"},
        {"port_real_server_index",                          "Switch Port Real Server Index"},
        {"port_current_connections",                        "Switch Port Current Connections"},
        {"port_total_connections",                          "Switch Port Total Connections"},
        {"port_total_octets",                               "Switch Port Bandwidth (Kb)"},
        {"port_octets_sec",                                 "Switch Port Bandwidth Utilization (Kb per second)"},
        {"virtual_ip",                                      "Virtual IPs"},
        {"virtual_ip_index",                                "Virtual IP Index"},
        {"virtual_ip_address",                              "Virtual IP Address"},
        {"virtual_ip_current_connections",                  "Virtual IP Current Connections"},
        {"virtual_ip_total_connections",                    "Virtual IP Total Connections"},
        {"virtual_ip_highest_connections",                  "Virtual IP Highest Connections"},
        {"virtual_ip_state",                                "Virtual IP State"},
        {"virtual_ip_connections_sec",                      "Virtual IP Connections per second"},
        {"virtual_ip_octets_sec",                           "Virtual IP Bandwidth Utilization (Kb per second)"},
        {"virtual_services",                                "Virtual Services"},
        {"virtual_servers_virtual_ip_index",                "Virtual Server Virtual IP Index"},
        {"virtual_servers_index",                           "Virtual Server Index"},
        {"server_groups",                                   "Server Groups"},
        {"server_groups_index",                             "Server Group Index"},
        {"server_groups_name",                              "Server Group Name"},
        {"server_groups_current_connections",               "Server Group Current Connections"},
        {"server_groups_total_connections",                 "Server Group Total Connections"},
        {"server_groups_highest_connections",               "Server Group Highest Connections"},
        {"server_groups_connections_sec",                   "Server Group Connections per second"},
        {"server_groups_octets_sec",                        "Server Group Bandwidth Utilization (Kb per second)"},
        {"url_rules",                                       "URL Rules"},
        {"url_rules_index",                                 "URL Rule Index"},
        {"real_servers_config",                             "Real Servers Config"},
        {"real_servers_config_index",                       "Real Server Index"},
        {"real_servers_config_address",                     "Real Server IP Address"},
        {"real_servers_config_current_connections",         "Real Server Current Connections"},
        {"real_servers_config_total_connections",           "Real Server Total Connections"},
        {"real_servers_config_highest_connections",         "Real Server Highest Connections"},
        {"real_servers_info",                               "Real Servers Info"},
        {"real_servers_info_index",                         "Real Server Index"},
        {"real_servers_info_address",                       "Real Server IP Address"},
        {"real_servers_info_status",                        "Real Server Status"},
        {"real_servers",                                    "Real Servers"},
        {"real_servers_index",                              "Real Server Index"},
        {"real_servers_address",                            "Real Server IP Address"},
        {"real_servers_current_connections",                "Real Server Current Connections"},
        {"real_servers_total_connections",                  "Real Server Total Connections"},
        {"real_servers_highest_connections",                "Real Server Highest Connections"},
        {"real_servers_status",                             "Real Server Status"},
        {"real_servers_connections_sec",                    "Real Server Connections per second"},
        {"real_servers_octets_sec",                         "Real Server Bandwidth Utilization (Kb per second)"},
        {"filters",                                         "Filters"},
        {"filters_index",                                   "Filter Index"},
        {"real_server_ports",                               "Real Server Ports"},
        {"real_server_ports_real_server_index",             "Real Server Port Real Server Index"},
        {"real_server_ports_index",                         "Real Server Port Index"},

        //
        // Metric error alert strings for slb_response
        //
        {"slb_response_status",                                         "Load Balancer Switch is down"},
        {"slb_response_status_clear",                                   "CLEARED - Load Balancer Switch is down"},

        //
        // Metric error alert strings for slb metrics
        //

        {"slb_switch_cpu_utilization_percentage",                       "CPU Utilization percentage of Load Balancer Switch is {0}%"},
        {"slb_switch_cpu_utilization_percentage_clear",                 "CLEARED - CPU Utilization percentage of Load Balancer Switch is {0}%"},
        {"slb_switch_memory_utilization_percentage",                    "Memory utilization of Load Balancer Switch is {0}%"},
        {"slb_switch_memory_utilization_percentage_clear",              "CLEARED - Memory utilization of Load Balancer Switch is {0}%"},
        {"slb_switch_current_connections",                              "Load Balancer Switch currently has {0} open connections"},
        {"slb_switch_current_connections_clear",                        "CLEARED - Load Balancer Switch currently has {0} open connections"},
        {"slb_switch_connections_sec",                                  "Load Balancer Switch is currently serving {0} connections per second"},
        {"slb_switch_connections_sec_clear",                            "CLEARED - Load Balancer Switch is currently serving {0} connections per second"},
        {"slb_switch_bits_in_sec",                                      "Load Balancer Switch is currently receiving {0} Kilobits per second from the network"},
        {"slb_switch_bits_in_sec_clear",                                "CLEARED - Load Balancer Switch is currently receiving {0} Kilobits per second from the network"},
        {"slb_switch_slb_switch_bits_out_sec",                          "Load Balancer Switch is currently sending {0} Kilobits per second to the network"},
        {"slb_switch_slb_switch_bits_out_sec_clear",                    "CLEARED - Load Balancer Switch is currently sending {0} Kilobits per second to the network"},
        {"slb_switch_active_to_standby",                                "Load Balancer Switch has changed from Active mode to Standby mode."},
        {"slb_switch_active_to_standby_clear",                          "CLEARED - Load Balancer Switch has changed from Active mode to Standby mode."},
        {"slb_switch_standby_to_active",                                "Load Balancer Switch has changed from Standby mode to Active mode."},
        {"slb_switch_standby_to_active_clear",                          "CLEARED - Load Balancer Switch has changed from Standby mode to Active mode."},

        // physical interfaces alerts
        {"slb_physical_interfaces_bits_in_sec",                         "Physical Interface {0} is currently receiving {1} Kilobits per second from the network"},
        {"slb_physical_interfaces_bits_in_sec_clear",                   "CLEARED - Physical Interface {0} is currently receiving {1} Kilobits per second from the network"},
        {"slb_physical_interfaces_bits_out_sec",                        "Physical Interface {0} is currently sending {1} Kilobits per second to the network"},
        {"slb_physical_interfaces_bits_out_sec_clear",                  "CLEARED - Physical Interface {0} is currently sending {1} Kilobits per second to the network"},
        {"slb_physical_interfaces_status",                              "Physical Interface {0} is down"},
        {"slb_physical_interfaces_status_clear",                        "CLEARED - Physical Interface {0} is down"},

        // virtual servers alerts
        {"slb_virtual_servers_bits_in_sec",                             "Virtual Server {0}:{1} is currently receiving {2} Kilobits per second from the network"},
        {"slb_virtual_servers_bits_in_sec_clear",                       "CLEARED - Virtual Server {0}:{1} is currently receiving {2} Kilobits per second from the network"},
        {"slb_virtual_servers_bits_out_sec",                            "Virtual Server {0}:{1} is currently sending {2} Kilobits per second to the network"},
        {"slb_virtual_servers_bits_out_sec_clear",                      "CLEARED - Virtual Server {0}:{1} is currently sending {2} Kilobits per second to the network"},
        {"slb_virtual_servers_current_connections",                     "Virtual Server {0}:{1} currently has {2} open connections"},
        {"slb_virtual_servers_current_connections_clear",               "CLEARED - Virtual Server {0}:{1} currently has {2} open connections"},
        {"slb_virtual_servers_connections_sec",                         "Virtual Server {0}:{1} is currently serving {2} connections per second"},
        {"slb_virtual_servers_connections_sec_clear",                   "CLEARED - Virtual Server {0}:{1} is currently serving {2} connections per second"},
        {"slb_virtual_servers_current_connections_percentage",          "Virtual Server {0}:{1} has reached {2}% of permissible connection limit"},
        {"slb_virtual_servers_current_connections_percentage_clear",    "CLEARED - Virtual Server {0}:{1} has reached {2}% of permissible connection limit"},
        {"slb_virtual_servers_status",                                  "Virtual Server {0}:{1} is down"},
        {"slb_virtual_servers_status_clear",                            "CLEARED - Virtual Server {0}:{1} is down"},
        {"slb_virtual_servers_octets_sec",                              "Virtual Server {0}:{1} has Bandwidth Utilization of {2} Kilobits per second"},
        {"slb_virtual_servers_octets_sec_clear",                        "CLEARED - Virtual Server {0}:{1} has Bandwidth Utilization of {2} Kilobits per second"},

        // server pool metrics
        {"slb_server_pools_bits_in_sec",                                "Server Group {0} is currently receiving {1} Kilobits per second from the network"},
        {"slb_server_pools_bits_in_sec_clear",                          "CLEARED - Server Group {0} is currently receiving {1} Kilobits per second from the network"},
        {"slb_server_pools_bits_out_sec",                               "Server Group {0} is currently sending {1} Kilobits per second to the network"},
        {"slb_server_pools_bits_out_sec_clear",                         "CLEARED - Server Group {0} is currently sending {1} Kilobits per second to the network"},
        {"slb_server_pools_current_connections",                        "Server Group {0} currently has {1} open connections"},
        {"slb_server_pools_current_connections_clear",                  "CLEARED - Server Group {0} currently has {1} open connections"},
        {"slb_server_pools_connections_sec",                            "Server Group {0} is currently serving {1} connections per second"},
        {"slb_server_pools_connections_sec_clear",                      "CLEARED - Server Group {0} is currently serving {1} connections per second"},
        {"slb_server_pools_octets_sec",                                 "Server Group {0} has Bandwidth Utilization of {1} Kilobits per second"},
        {"slb_server_pools_octets_sec_clear",                           "CLEARED - Server Group {0} has Bandwidth Utilization of {1} Kilobits per second"},


        {"slb_server_groups_total_connections",                         "Server Group {0} currently has {1} open connections"},
        {"slb_server_groups_total_connections_clear",                   "CLEARED - Server Group {0} currently has {1} open connections"},
        {"slb_server_groups_connections_sec",                           "Server Group {0} is currently serving {1} connections per second"},
        {"slb_server_groups_connections_sec_clear",                     "CLEARED - Server Group {0} is currently serving {1} connections per second"},
        {"slb_server_groups_octets_sec",                                "Server Group {0} has Bandwidth Utilization of {1} Kilobits per second"},
        {"slb_server_groups_octets_sec_clear",                          "CLEARED - Server Group {0} has Bandwidth Utilization of {1} Kilobits per second"},


        // server group metrics
        {"slb_server_group_members_status",                             "Real Server {0}:{1} belonging to Server Group {2} is down"},
        {"slb_server_group_members_status_clear",                       "CLEARED - Real Server {0}:{1} belonging to Server Group {2} is down"},

        {"slb_server_group_members_address_status",                     "Real Server address {0} belonging to Server Group {1} is down"},
        {"slb_server_group_members_address_status_clear",               "CLEARED - Real Server address {0} belonging to Server Group {1} is down"},

        {"slb_real_servers_current_connections",                        "Server Group {0} currently has {1} open connections"},
        {"slb_real_servers_current_connections_clear",                  "CLEARED - Server Group {0} currently has {1} open connections"},
        {"slb_real_servers_connections_sec",                            "Server Group {0} is currently serving {1} connections per second"},
        {"slb_real_servers_connections_sec_clear",                      "CLEARED - Server Group {0} is currently serving {1} connections per second"},
        {"slb_real_servers_octets_sec",                                 "Server Group {0} has Bandwidth Utilization of {1} Kilobits per second"},
        {"slb_real_servers_octets_sec_clear",                           "CLEARED - Server Group {0} has Bandwidth Utilization of {1} Kilobits per second"},
        {"slb_real_servers_status",                                     "Real Server {0} is down"},
        {"slb_real_servers_status_clear",                               "CLEARED - Real Server {0} is down"},

    }; // end of contents
} // end of class
