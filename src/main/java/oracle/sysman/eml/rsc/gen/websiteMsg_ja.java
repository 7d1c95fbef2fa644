/*
 * Supplies the Japanese display strings for the website monitoring keys as a ListResourceBundle.
 * The ResourceBundle lookup picks this class by its _ja suffix when the requested locale's
 * language is Japanese. It then reads getContents and answers each key from the pairs below. Keys
 * absent here go to the parent bundle chain, if one exists.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class websiteMsg_ja extends ListResourceBundle {
	/**
	 * Each inner array is a key/value pair. ListResourceBundle reads this table on the first
	 * lookup and builds its key map from it, so every key must match the caller's key exactly.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The {n} markers are MessageFormat argument indices, so a translation may reorder them. For
	 * the keyed message with arguments (A, B, C), this text places B first, then A, then C.
	 */
	static final Object[][] contents =
    {
		{"EMAGENT_DEFAULT_MESSAGE","{0}の値は{1}です"},
		{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","{1}に対する{0}の値は{2}です"},
	
		{"website_name","Webアプリケーション"},
		{"website_homepage_url","ホームページURL"},
		{"website_proxyHost_iprop","プロキシ・ホスト"},
		{"website_proxyPort_iprop","プロキシ・ポート"},
		{"oracle_website_dont_proxy_for","プロキシを使用しない"},		
		{"website_http","HTTPレスポンス"},
		{"website_http_transaction_name","トランザクション名"},
		{"website_http_beacon_name","ビーコン名"},
		{"website_http_timing","計算レスポンス時間"},
		{"website_http_status","ステータス"},
		{"website_http_status_desc","ステータスの説明"},
		{"website_http_dns_time","DNS時間"},
		{"website_http_connect_time","接続時間"},
		{"website_http_redirect_time","リダイレクト時間"},
		{"website_http_first_byte_time","最初のバイトのレスポンス時間"},
		{"website_http_html_time","HTML時間"},
		{"website_http_content_time","コンテンツ時間"},
		{"website_http_total_response_time","合計トランザクション時間"},
		{"website_http_rate","転送速度"},
		{"website_http_max_response_time","最小ページ・レスポンス"},
		{"website_http_avg_response_time","平均ページ・レスポンス"},
		{"website_http_avg_connect_time","平均接続時間"},
		{"website_http_avg_first_byte_time","最初のバイトの平均レスポンス時間"},
		{"website_content","HTTPコンテンツ"},
		{"website_content_transaction_name","トランザクション名"},
		{"website_content_beacon_name","ビーコン名"},
		{"website_content_timing","計算レスポンス時間"},
		{"website_content_status","ステータス"},
		{"website_content_status_desc","ステータスの説明"},
		{"website_content_dns_time","DNS時間"},
		{"website_content_connect_time","接続時間"},
		{"website_content_redirect_time","リダイレクト時間"},
		{"website_content_first_byte_time","最初のバイトのレスポンス時間"},
		{"website_content_html_time","HTML時間"},
		{"website_content_content_time","コンテンツ時間"},
		{"website_content_total_response_time","合計トランザクション時間"},
		{"website_content_rate","転送速度"},
		{"website_content_max_response_time","最小ページ・レスポンス"},
		{"website_content_avg_response_time","平均ページ・レスポンス"},
		{"website_content_total_bytes","合計バイト数"},
		{"website_content_html_bytes","HTMLのバイト数"},
		{"website_content_content_bytes","ページ・コンテンツのバイト数"},
		{"website_content_request_count","リクエスト数"},
		{"website_content_content_count","ページ・コンテンツ数"},
		{"beacon_http_content_redirect_count","リダイレクト数"},
		{"website_content_avg_connect_time","平均接続時間"},
		{"website_content_avg_first_byte_time","最初のバイトの平均レスポンス時間"},
    };
}
