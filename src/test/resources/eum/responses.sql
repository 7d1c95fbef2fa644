-- A web cache and the end-user response times its agent uploaded: requests of URLs / and /cart
-- from two visitors, through two web servers.
INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'0E1E0E1E0E1E0E1E0E1E0E1E0E1E0E1E', 'analyze_test', 'oracle_webcache');
INSERT INTO mgmt_rt_metrics_raw VALUES (X'0E1E0E1E0E1E0E1E0E1E0E1E0E1E0E1E', SYSDATE - INTERVAL '1' HOUR, '/', '10.0.0.1', 'a.example', 'web1', 400, 100);
INSERT INTO mgmt_rt_metrics_raw VALUES (X'0E1E0E1E0E1E0E1E0E1E0E1E0E1E0E1E', SYSDATE - INTERVAL '30' MINUTE, '/', '10.0.0.2', 'b.example', 'web2', 800, 300);
INSERT INTO mgmt_rt_metrics_raw VALUES (X'0E1E0E1E0E1E0E1E0E1E0E1E0E1E0E1E', SYSDATE, '/cart', '10.0.0.1', 'a.example', 'web1', 2000, 900);
