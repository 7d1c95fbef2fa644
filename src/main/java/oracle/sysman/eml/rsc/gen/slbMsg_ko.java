/*
 * Maps fixed string keys to localized texts for a load-balancer switch monitoring target: short
 * labels for the target, its instance properties and its metric columns, plus alert message
 * templates that carry {n} placeholders. ResourceBundle.getBundle picks this class for the ko
 * locale from the base name slbMsg and creates it through the public no-argument constructor. On
 * the first key lookup, getContents hands over the key/value table, and ListResourceBundle caches
 * it for later getString or getObject calls. The table is static and final, so every instance
 * shares the same data. Keys absent here are looked up in whatever parent bundles getBundle links
 * in.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all lookup work, and the subclass only supplies the pair array. The
 * class name must stay the base name plus "_ko" in this package, because getBundle derives
 * candidate class names from the base name and the locale. A renamed class is simply not found:
 * callers then get a parent bundle's text, or a MissingResourceException if no bundle has the key.
 */
public class slbMsg_ko extends ListResourceBundle
{

    /**
     * Returns the shared static array rather than building a new one. ListResourceBundle calls
     * this lazily, on the first key lookup, and copies each pair into its own HashMap. After that,
     * lookups on this instance read the map, not the array. If any pair has a null key or a null
     * value, that first load throws NullPointerException. If two pairs have equal keys, the later
     * pair's text replaces the earlier one.
     */
    public Object[][] getContents()
    {
        // Every bundle instance hands out the same table. getString later casts the looked-up
        // value to String, which succeeds here because each value in the table is a String
        // literal; a non-String value would make getString throw ClassCastException for that key.
        return contents;
    }

    /**
     * Each inner array is one pair: element 0 is the key and element 1 the text, and
     * ListResourceBundle reads only those two positions. Keys are case-sensitive, so
     * slb_response_Status and slb_response_status are separate entries. In the templates, {n}
     * markers match arguments by index, not by where they sit in the text. For example,
     * EMAGENT_DEFAULT_MESSAGE_WITH_KEY puts {1} before {0}. If it is formatted with
     * java.text.MessageFormat and arguments (v, k, 7), k comes out first, then v, then 7. Most
     * template keys have a _clear twin that takes the same arguments.
     */
    static final Object contents[][] = {
        {
            "EMAGENT_DEFAULT_MESSAGE", "{0} \uAC12\uC740 {1}\uC784"
        }, {
            "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\uC5D0 \uB300\uD55C {0} \uAC12\uC740 {2}\uC784"
        }, {
            "slb_name", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58"
        }, {
            "slb_vendor_iprop", "\uC5C5\uCCB4(F5 \uB610\uB294 Nortel, \uB300\uC18C\uBB38\uC790 \uAD6C\uBD84)"
        }, {
            "slb_agentHost_iprop", "\uD638\uC2A4\uD2B8 \uC774\uB984/IP \uC8FC\uC18C \uC804\uD658"
        }, {
            "slb_readCommStr_iprop", "SNMP \uC77D\uAE30 \uCEE4\uBBA4\uB2C8\uD2F0 \uBB38\uC790\uC5F4"
        }, {
            "slb_write_commstr_iprop", "SNMP \uC4F0\uAE30 \uCEE4\uBBA4\uB2C8\uD2F0 \uBB38\uC790\uC5F4"
        }, {
            "slb_webAccessUserName_iprop", "\uC6F9 \uC561\uC138\uC2A4 \uC0AC\uC6A9\uC790 \uC774\uB984"
        }, {
            "slb_webAccessPassword_iprop", "\uC6F9 \uC561\uC138\uC2A4 \uC554\uD638"
        }, {
            "slb_response", "\uC751\uB2F5"
        }, {
            "slb_response_Status", "\uC0C1\uD0DC \uC804\uD658"
        }, {
            "Switch", "\uC804\uD658"
        }, {
            "Switch_memory_used", "MemUsedbyKrnl \uBC14\uC774\uD2B8"
        }, {
            "Switch_current_connections", "\uD604\uC7AC \uC811\uC18D"
        }, {
            "Switch_highest_connections", "\uCD5C\uACE0 \uC811\uC18D"
        }, {
            "Switch_total_connections", "\uCD1D \uC811\uC18D"
        }, {
            "Switch_failover_state", "\uBCF5\uAD6C \uC0C1\uD0DC \uC804\uD658"
        }, {
            "Switch_connections_sec", "\uCD08\uB2F9 \uC811\uC18D \uC218 \uC804\uD658"
        }, {
            "Switch_bits_in_sec", "\uBE44\uD2B8 \uC785\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "Switch_bits_out_sec", "\uBE44\uD2B8 \uCD9C\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "Switch_memory_utilization_percentage", "\uBA54\uBAA8\uB9AC \uD65C\uC6A9\uB960 %"
        }, {
            "Switch_cpu_utilization_percentage", "CPU \uD65C\uC6A9\uB960(%)"
        }, {
            "Switch_active_to_standby", "\uD65C\uC131 \uBAA8\uB4DC\uB97C \uB300\uAE30 \uBAA8\uB4DC\uB85C \uC804\uD658"
        }, {
            "Switch_standby_to_active", "\uB300\uAE30 \uBAA8\uB4DC\uB97C \uD65C\uC131 \uBAA8\uB4DC\uB85C \uC804\uD658"
        }, {
            "physIntf", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4"
        }, {
            "physIntf_index", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 \uC778\uB371\uC2A4"
        }, {
            "physIntf_description", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 \uC124\uBA85"
        }, {
            "physIntf_status", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 \uC0C1\uD0DC"
        }, {
            "physIntf_bits_in_sec", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 \uBE44\uD2B8 \uC785\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "physIntf_bits_out_sec", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 \uBE44\uD2B8 \uCD9C\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "ip_intf", "IP \uC778\uD130\uD398\uC774\uC2A4"
        }, {
            "ip_intf_address", "IP \uC778\uD130\uD398\uC774\uC2A4 \uC8FC\uC18C"
        }, {
            "virtual_servers", "\uAC00\uC0C1 \uC11C\uBC84"
        }, {
            "virtual_servers_address", "\uAC00\uC0C1 \uC11C\uBC84 IP \uC8FC\uC18C"
        }, {
            "virtual_servers_port", "\uAC00\uC0C1 \uC11C\uBC84 \uD3EC\uD2B8"
        }, {
            "virtual_servers_current_connections", "\uAC00\uC0C1 \uC11C\uBC84 \uD604\uC7AC \uC811\uC18D"
        }, {
            "virtual_servers_total_connections", "\uAC00\uC0C1 \uC11C\uBC84 \uCD1D \uC811\uC18D"
        }, {
            "virtual_servers_highest_connections", "\uAC00\uC0C1 \uC11C\uBC84 \uCD5C\uACE0 \uC811\uC18D"
        }, {
            "virtual_servers_status", "\uAC00\uC0C1 \uC11C\uBC84 \uC0C1\uD0DC"
        }, {
            "virtual_servers_connections_sec", "\uCD08\uB2F9 \uAC00\uC0C1 \uC11C\uBC84 \uC811\uC18D"
        }, {
            "virtual_servers_bits_in_sec", "\uAC00\uC0C1 \uC11C\uBC84 \uBE44\uD2B8 \uC785\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "virtual_servers_bits_out_sec", "\uAC00\uC0C1 \uC11C\uBC84 \uBE44\uD2B8 \uCD9C\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "virtual_servers_current_connections_percentage", "\uAC00\uC0C1 \uC11C\uBC84 \uC811\uC18D(%)"
        }, {
            "server_pools", "\uC11C\uBC84 \uD480"
        }, {
            "server_pool_name", "\uC11C\uBC84 \uADF8\uB8F9 \uC774\uB984"
        }, {
            "server_pool_current_connections", "\uC11C\uBC84 \uADF8\uB8F9 \uD604\uC7AC \uC811\uC18D"
        }, {
            "server_pool_total_connections", "\uC11C\uBC84 \uADF8\uB8F9 \uCD1D \uC811\uC18D"
        }, {
            "server_pool_highest_connections", "\uC11C\uBC84 \uADF8\uB8F9 \uCD5C\uACE0 \uC811\uC18D"
        }, {
            "server_pool_connections_sec", "\uCD08\uB2F9 \uC11C\uBC84 \uADF8\uB8F9 \uC811\uC18D"
        }, {
            "server_pool_bits_in_sec", "\uC11C\uBC84 \uADF8\uB8F9 \uBE44\uD2B8 \uC785\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "server_pool_bits_out_sec", "\uC11C\uBC84 \uADF8\uB8F9 \uBE44\uD2B8 \uCD9C\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "server_group_members", "\uC11C\uBC84 \uADF8\uB8F9 \uBA64\uBC84"
        }, {
            "server_group_members_group_name", "\uC2E4\uC81C \uC11C\uBC84 \uADF8\uB8F9 \uC774\uB984"
        }, {
            "server_group_members_address", "\uC2E4\uC81C \uC11C\uBC84 IP \uC8FC\uC18C"
        }, {
            "server_group_members_port", "\uC2E4\uC81C \uC11C\uBC84 \uD3EC\uD2B8"
        }, {
            "server_group_members_highest_connections", "\uC2E4\uC81C \uC11C\uBC84 \uCD5C\uACE0 \uC811\uC18D"
        }, {
            "server_group_members_current_connections", "\uC2E4\uC81C \uC11C\uBC84 \uD604\uC7AC \uC811\uC18D"
        }, {
            "server_group_members_total_connections", "\uC2E4\uC81C \uC11C\uBC84 \uCD1D \uC811\uC18D"
        }, {
            "server_group_members_status", "\uC2E4\uC81C \uC11C\uBC84 \uC0C1\uD0DC"
        }, {
            "server_group_members_address_status", "\uC2E4\uC81C \uC11C\uBC84 \uC8FC\uC18C \uC0C1\uD0DC"
        }, {
            "server_group_members_bits_in_sec", "\uC2E4\uC81C \uC11C\uBC84 \uBE44\uD2B8 \uC785\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "server_group_members_bits_out_sec", "\uC2E4\uC81C \uC11C\uBC84 \uBE44\uD2B8 \uCD9C\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "server_group_members_connections_sec", "\uCD08\uB2F9 \uC2E4\uC81C \uC11C\uBC84 \uC811\uC18D"
        }, {
            "Nodes", "\uB178\uB4DC"
        }, {
            "node_virtual_address", "\uC2E4\uC81C \uC11C\uBC84 \uAC00\uC0C1 IP \uC8FC\uC18C"
        }, {
            "node_virtual_port", "\uC2E4\uC81C \uC11C\uBC84 \uAC00\uC0C1 \uD3EC\uD2B8"
        }, {
            "node_ordinal", "\uC2E4\uC81C \uC11C\uBC84 \uC11C\uC218"
        }, {
            "node_current_connections", "\uC2E4\uC81C \uC11C\uBC84 \uD604\uC7AC \uC811\uC18D"
        }, {
            "node_highest_connections", "\uC2E4\uC81C \uC11C\uBC84 \uCD5C\uACE0 \uC811\uC18D"
        }, {
            "node_total_connections", "\uC2E4\uC81C \uC11C\uBC84 \uCD1D \uC811\uC18D"
        }, {
            "node_bits_in_sec", "\uC2E4\uC81C \uC11C\uBC84 \uBE44\uD2B8 \uC785\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "node_bits_out_sec", "\uC2E4\uC81C \uC11C\uBC84 \uBE44\uD2B8 \uCD9C\uB825 \uC18D\uB3C4(Kbps)"
        }, {
            "node_connections_sec", "\uCD08\uB2F9 \uC2E4\uC81C \uC11C\uBC84 \uC811\uC18D"
        }, {
            "node_current_connections_percentage", "\uC2E4\uC81C \uC11C\uBC84 \uC811\uC18D(%)"
        }, {
            "Switch_total_cache_server_hits", "\uCD1D \uCE90\uC2DC \uC11C\uBC84 \uC801\uC911\uB960 \uC804\uD658"
        }, {
            "Switch_total_origin_server_hits", "\uCD1D \uC6D0\uCC9C \uC11C\uBC84 \uC801\uC911\uB960 \uC804\uD658"
        }, {
            "Switch_cache_server_hits_sec", "\uCD08\uB2F9 \uCE90\uC2DC \uC11C\uBC84 \uC801\uC911\uB960 \uC804\uD658"
        }, {
            "gateway", "\uAC8C\uC774\uD2B8\uC6E8\uC774"
        }, {
            "gateway_index", "\uAC8C\uC774\uD2B8\uC6E8\uC774 \uC778\uB371\uC2A4"
        }, {
            "ip_intf_index", "IP \uC778\uD130\uD398\uC774\uC2A4 \uC778\uB371\uC2A4"
        }, {
            "port", "\uD3EC\uD2B8 \uC804\uD658"
        }, {
            "port_index", "\uD3EC\uD2B8 \uC804\uD658 \uC778\uB371\uC2A4"
        }, {
            "port_real_server_index", "\uD3EC\uD2B8 \uC804\uD658 \uC2E4\uC81C \uC11C\uBC84 \uC778\uB371\uC2A4"
        }, {
            "port_current_connections", "\uD3EC\uD2B8 \uC804\uD658 \uD604\uC7AC \uC811\uC18D"
        }, {
            "port_total_connections", "\uD3EC\uD2B8 \uC804\uD658 \uCD1D \uC811\uC18D"
        }, {
            "port_total_octets", "\uD3EC\uD2B8 \uC804\uD658 \uB300\uC5ED\uD3ED(KB)"
        }, {
            "port_octets_sec", "\uD3EC\uD2B8 \uC804\uD658 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960(Kbps)"
        }, {
            "virtual_ip", "\uAC00\uC0C1 IP"
        }, {
            "virtual_ip_index", "\uAC00\uC0C1 IP \uC778\uB371\uC2A4"
        }, {
            "virtual_ip_address", "\uAC00\uC0C1 IP \uC8FC\uC18C"
        }, {
            "virtual_ip_current_connections", "\uAC00\uC0C1 IP \uD604\uC7AC \uC811\uC18D"
        }, {
            "virtual_ip_total_connections", "\uAC00\uC0C1 IP \uCD1D \uC811\uC18D"
        }, {
            "virtual_ip_highest_connections", "\uAC00\uC0C1 IP \uCD5C\uACE0 \uC811\uC18D"
        }, {
            "virtual_ip_state", "\uAC00\uC0C1 IP \uC0C1\uD0DC"
        }, {
            "virtual_ip_connections_sec", "\uCD08\uB2F9 \uAC00\uC0C1 IP \uC811\uC18D"
        }, {
            "virtual_ip_octets_sec", "\uAC00\uC0C1 IP \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960(Kbps)"
        }, {
            "virtual_services", "\uAC00\uC0C1 \uC11C\uBE44\uC2A4"
        }, {
            "virtual_servers_virtual_ip_index", "\uAC00\uC0C1 \uC11C\uBC84 \uAC00\uC0C1 IP \uC778\uB371\uC2A4"
        }, {
            "virtual_servers_index", "\uAC00\uC0C1 \uC11C\uBC84 \uC778\uB371\uC2A4"
        }, {
            "server_groups", "\uC11C\uBC84 \uADF8\uB8F9"
        }, {
            "server_groups_index", "\uC11C\uBC84 \uADF8\uB8F9 \uC778\uB371\uC2A4"
        }, {
            "server_groups_name", "\uC11C\uBC84 \uADF8\uB8F9 \uC774\uB984"
        }, {
            "server_groups_current_connections", "\uC11C\uBC84 \uADF8\uB8F9 \uD604\uC7AC \uC811\uC18D"
        }, {
            "server_groups_total_connections", "\uC11C\uBC84 \uADF8\uB8F9 \uCD1D \uC811\uC18D"
        }, {
            "server_groups_highest_connections", "\uC11C\uBC84 \uADF8\uB8F9 \uCD5C\uACE0 \uC811\uC18D"
        }, {
            "server_groups_connections_sec", "\uCD08\uB2F9 \uC11C\uBC84 \uADF8\uB8F9 \uC811\uC18D"
        }, {
            "server_groups_octets_sec", "\uC11C\uBC84 \uADF8\uB8F9 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960(Kbps)"
        }, {
            "url_rules", "URL \uADDC\uCE59"
        }, {
            "url_rules_index", "URL \uADDC\uCE59 \uC778\uB371\uC2A4"
        }, {
            "real_servers_config", "\uC2E4\uC81C \uC11C\uBC84 \uAD6C\uC131"
        }, {
            "real_servers_config_index", "\uC2E4\uC81C \uC11C\uBC84 \uC778\uB371\uC2A4"
        }, {
            "real_servers_config_address", "\uC2E4\uC81C \uC11C\uBC84 IP \uC8FC\uC18C"
        }, {
            "real_servers_config_current_connections", "\uC2E4\uC81C \uC11C\uBC84 \uD604\uC7AC \uC811\uC18D"
        }, {
            "real_servers_config_total_connections", "\uC2E4\uC81C \uC11C\uBC84 \uCD1D \uC811\uC18D"
        }, {
            "real_servers_config_highest_connections", "\uC2E4\uC81C \uC11C\uBC84 \uCD5C\uACE0 \uC811\uC18D"
        }, {
            "real_servers_info", "\uC2E4\uC81C \uC11C\uBC84 \uC815\uBCF4"
        }, {
            "real_servers_info_index", "\uC2E4\uC81C \uC11C\uBC84 \uC778\uB371\uC2A4"
        }, {
            "real_servers_info_address", "\uC2E4\uC81C \uC11C\uBC84 IP \uC8FC\uC18C"
        }, {
            "real_servers_info_status", "\uC2E4\uC81C \uC11C\uBC84 \uC0C1\uD0DC"
        }, {
            "real_servers", "\uC2E4\uC81C \uC11C\uBC84"
        }, {
            "real_servers_index", "\uC2E4\uC81C \uC11C\uBC84 \uC778\uB371\uC2A4"
        }, {
            "real_servers_address", "\uC2E4\uC81C \uC11C\uBC84 IP \uC8FC\uC18C"
        }, {
            "real_servers_current_connections", "\uC2E4\uC81C \uC11C\uBC84 \uD604\uC7AC \uC811\uC18D"
        }, {
            "real_servers_total_connections", "\uC2E4\uC81C \uC11C\uBC84 \uCD1D \uC811\uC18D"
        }, {
            "real_servers_highest_connections", "\uC2E4\uC81C \uC11C\uBC84 \uCD5C\uACE0 \uC811\uC18D"
        }, {
            "real_servers_status", "\uC2E4\uC81C \uC11C\uBC84 \uC0C1\uD0DC"
        }, {
            "real_servers_connections_sec", "\uCD08\uB2F9 \uC2E4\uC81C \uC11C\uBC84 \uC811\uC18D"
        }, {
            "real_servers_octets_sec", "\uC2E4\uC81C \uC11C\uBC84 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960(Kbps)"
        }, {
            "filters", "\uD544\uD130"
        }, {
            "filters_index", "\uD544\uD130 \uC778\uB371\uC2A4"
        }, {
            "real_server_ports", "\uC2E4\uC81C \uC11C\uBC84 \uD3EC\uD2B8"
        }, {
            "real_server_ports_real_server_index", "\uC2E4\uC81C \uC11C\uBC84 \uD3EC\uD2B8 \uC2E4\uC81C \uC11C\uBC84 \uC778\uB371\uC2A4"
        }, {
            "real_server_ports_index", "\uC2E4\uC81C \uC11C\uBC84 \uD3EC\uD2B8 \uC778\uB371\uC2A4"
        }, {
            "slb_response_status", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_response_status_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_cpu_utilization_percentage", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uC758 CPU \uD65C\uC6A9\uB960\uC740 {0}%\uC785\uB2C8\uB2E4."
        }, {
            "slb_switch_cpu_utilization_percentage_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uC758 CPU \uD65C\uC6A9\uB960\uC740 {0}%\uC785\uB2C8\uB2E4."
        }, {
            "slb_switch_memory_utilization_percentage", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uC758 \uBA54\uBAA8\uB9AC \uD65C\uC6A9\uB960\uC740 {0}%\uC785\uB2C8\uB2E4."
        }, {
            "slb_switch_memory_utilization_percentage_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uC758 \uBA54\uBAA8\uB9AC \uD65C\uC6A9\uB960\uC740 {0}%\uC785\uB2C8\uB2E4."
        }, {
            "slb_switch_current_connections", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uC5D0 \uD604\uC7AC {0}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_current_connections_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uC5D0 \uD604\uC7AC {0}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_connections_sec", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uD604\uC7AC \uCD08\uB2F9 {0}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_connections_sec_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uD604\uC7AC \uCD08\uB2F9 {0}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_bits_in_sec", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uB124\uD2B8\uC6CC\uD06C\uC5D0\uC11C \uD604\uC7AC {0}Kbps\uB97C \uC218\uC2E0\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_bits_in_sec_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uB124\uD2B8\uC6CC\uD06C\uC5D0\uC11C \uD604\uC7AC {0}Kbps\uB97C \uC218\uC2E0\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_slb_switch_bits_out_sec", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uB124\uD2B8\uC6CC\uD06C\uB85C \uD604\uC7AC {0}Kbps\uB97C \uC804\uC1A1\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_slb_switch_bits_out_sec_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uB124\uD2B8\uC6CC\uD06C\uB85C \uD604\uC7AC {0}Kbps\uB97C \uC804\uC1A1\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_active_to_standby", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uD65C\uC131 \uBAA8\uB4DC\uC5D0\uC11C \uB300\uAE30 \uBAA8\uB4DC\uB85C \uBCC0\uACBD\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_active_to_standby_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uD65C\uC131 \uBAA8\uB4DC\uC5D0\uC11C \uB300\uAE30 \uBAA8\uB4DC\uB85C \uBCC0\uACBD\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_standby_to_active", "\uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uB300\uAE30 \uBAA8\uB4DC\uC5D0\uC11C \uD65C\uC131 \uBAA8\uB4DC\uB85C \uBCC0\uACBD\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_switch_standby_to_active_clear", "\uD574\uC81C\uB428 - \uB85C\uB4DC \uBC38\uB7F0\uC11C \uC2A4\uC704\uCE58\uAC00 \uB300\uAE30 \uBAA8\uB4DC\uC5D0\uC11C \uD65C\uC131 \uBAA8\uB4DC\uB85C \uBCC0\uACBD\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_physical_interfaces_bits_in_sec", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 {0}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uC5D0\uC11C \uD604\uC7AC {1}Kbps\uB97C \uC218\uC2E0\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_physical_interfaces_bits_in_sec_clear", "\uD574\uC81C\uB428 - \uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 {0}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uC5D0\uC11C \uD604\uC7AC {1}Kbps\uB97C \uC218\uC2E0\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_physical_interfaces_bits_out_sec", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 {0}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uB85C \uD604\uC7AC {1}Kbps\uB97C \uC804\uC1A1\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_physical_interfaces_bits_out_sec_clear", "\uD574\uC81C\uB428 - \uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 {0}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uB85C \uD604\uC7AC {1}Kbps\uB97C \uC804\uC1A1\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_physical_interfaces_status", "\uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 {0}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_physical_interfaces_status_clear", "\uD574\uC81C\uB428 - \uBB3C\uB9AC\uC801 \uC778\uD130\uD398\uC774\uC2A4 {0}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_bits_in_sec", "\uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uC5D0\uC11C \uD604\uC7AC {2}Kbps\uB97C \uC218\uC2E0\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_bits_in_sec_clear", "\uD574\uC81C\uB428 - \uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uC5D0\uC11C \uD604\uC7AC {2}Kbps\uB97C \uC218\uC2E0\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_bits_out_sec", "\uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uB85C \uD604\uC7AC {2}Kbps\uB97C \uC804\uC1A1\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_bits_out_sec_clear", "\uD574\uC81C\uB428 - \uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uB85C \uD604\uC7AC {2}Kbps\uB97C \uC804\uC1A1\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_current_connections", "\uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC5D0 \uD604\uC7AC {2}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_current_connections_clear", "\uD574\uC81C\uB428 - \uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC5D0 \uD604\uC7AC {2}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_connections_sec", "\uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC774(\uAC00) \uD604\uC7AC \uCD08\uB2F9 {2}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_connections_sec_clear", "\uD574\uC81C\uB428 - \uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC774(\uAC00) \uD604\uC7AC \uCD08\uB2F9 {2}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_current_connections_percentage", "\uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC774(\uAC00) \uD5C8\uC6A9 \uAC00\uB2A5\uD55C \uC811\uC18D \uC81C\uD55C\uC758 {2}%\uC5D0 \uB3C4\uB2EC\uD588\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_current_connections_percentage_clear", "\uD574\uC81C\uB428 - \uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC774(\uAC00) \uD5C8\uC6A9 \uAC00\uB2A5\uD55C \uC811\uC18D \uC81C\uD55C\uC758 {2}%\uC5D0 \uB3C4\uB2EC\uD588\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_status", "\uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_status_clear", "\uD574\uC81C\uB428 - \uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_octets_sec", "\uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC758 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960\uC740 {2}Kbps\uC785\uB2C8\uB2E4."
        }, {
            "slb_virtual_servers_octets_sec_clear", "\uD574\uC81C\uB428 - \uAC00\uC0C1 \uC11C\uBC84 {0}:{1}\uC758 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960\uC740 {2}Kbps\uC785\uB2C8\uB2E4."
        }, {
            "slb_server_pools_bits_in_sec", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uC5D0\uC11C \uD604\uC7AC {1}Kbps\uB97C \uC218\uC2E0\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_pools_bits_in_sec_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uC5D0\uC11C \uD604\uC7AC {1}Kbps\uB97C \uC218\uC2E0\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_pools_bits_out_sec", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uB85C \uD604\uC7AC {1}Kbps\uB97C \uC804\uC1A1\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_pools_bits_out_sec_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uB124\uD2B8\uC6CC\uD06C\uB85C \uD604\uC7AC {1}Kbps\uB97C \uC804\uC1A1\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_pools_current_connections", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC5D0 \uD604\uC7AC {1}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_pools_current_connections_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC5D0 \uD604\uC7AC {1}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_pools_connections_sec", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uD604\uC7AC \uCD08\uB2F9 {1}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_pools_connections_sec_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uD604\uC7AC \uCD08\uB2F9 {1}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_pools_octets_sec", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC758 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960\uC740 {1}Kbps\uC785\uB2C8\uB2E4."
        }, {
            "slb_server_pools_octets_sec_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC758 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960\uC740 {1}Kbps\uC785\uB2C8\uB2E4."
        }, {
            "slb_server_groups_total_connections", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC5D0 \uD604\uC7AC {1}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_groups_total_connections_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC5D0 \uD604\uC7AC {1}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_groups_connections_sec", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uD604\uC7AC \uCD08\uB2F9 {1}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_groups_connections_sec_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uD604\uC7AC \uCD08\uB2F9 {1}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_groups_octets_sec", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC758 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960\uC740 {1}Kbps\uC785\uB2C8\uB2E4."
        }, {
            "slb_server_groups_octets_sec_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC758 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960\uC740 {1}Kbps\uC785\uB2C8\uB2E4."
        }, {
            "slb_server_group_members_status", "\uC11C\uBC84 \uADF8\uB8F9 {2}\uC5D0 \uC18D\uD558\uB294 \uC2E4\uC81C \uC11C\uBC84 {0}:{1}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_group_members_status_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {2}\uC5D0 \uC18D\uD558\uB294 \uC2E4\uC81C \uC11C\uBC84 {0}:{1}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_group_members_address_status", "\uC11C\uBC84 \uADF8\uB8F9 {1}\uC5D0 \uC18D\uD558\uB294 \uC2E4\uC81C \uC11C\uBC84 \uC8FC\uC18C {0}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_server_group_members_address_status_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {1}\uC5D0 \uC18D\uD558\uB294 \uC2E4\uC81C \uC11C\uBC84 \uC8FC\uC18C {0}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_real_servers_current_connections", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC5D0 \uD604\uC7AC {1}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_real_servers_current_connections_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC5D0 \uD604\uC7AC {1}\uAC1C\uC758 \uC5F4\uB9B0 \uC811\uC18D\uC774 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_real_servers_connections_sec", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uD604\uC7AC \uCD08\uB2F9 {1}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_real_servers_connections_sec_clear", "\uD574\uC81C\uB428 - \uC11C\uBC84 \uADF8\uB8F9 {0}\uC774(\uAC00) \uD604\uC7AC \uCD08\uB2F9 {1}\uAC1C\uC758 \uC811\uC18D\uC744 \uC81C\uACF5\uD558\uACE0 \uC788\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_real_servers_octets_sec", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC758 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960\uC740 {1}Kbps\uC785\uB2C8\uB2E4."
        }, {
            "slb_real_servers_octets_sec_clear", "\uC11C\uBC84 \uADF8\uB8F9 {0}\uC758 \uB300\uC5ED\uD3ED \uD65C\uC6A9\uB960\uC740 {1}Kbps\uC785\uB2C8\uB2E4."
        }, {
            "slb_real_servers_status", "\uC2E4\uC81C \uC11C\uBC84 {0}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }, {
            "slb_real_servers_status_clear", "\uD574\uC81C\uB428 - \uC2E4\uC81C \uC11C\uBC84 {0}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
    };

    /**
     * ResourceBundle.getBundle instantiates bundle classes reflectively through a public
     * no-argument constructor, so this one must stay public and parameterless. All data comes from
     * the static table, so nothing needs initializing here.
     */
    public slbMsg_ko()
    {
    }
}
