package oracle.sysman.eml.admin.rpw;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.eml.sec.SecUtil;

import org.junit.Test;

/**
 * The repository wallet's install passwords: added, edited and deleted through their pages.
 */
public class RepositoryPasswordPagesTest
{
	@Test
	public void installPasswordsAreAddedEditedAndDeleted() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		// the two passwords differ: the page says so
		b.post("admin/rpw/rpwAdd$YesNo=false", "event", "ok", "pwd", "a3one", "verifyPwd", "a3other", "desc", "a3 first",
			"typeChoice", "persistent", "expireDate", "Dec 31, 2027");
		assertTrue(b.url, b.url.contains("YesNo=true"));
		b.post("admin/rpw/rpwAdd$YesNo=false", "event", "ok", "pwd", "a3one", "verifyPwd", "a3one", "desc", "a3 first",
			"typeChoice", "persistent", "expireDate", "Dec 31, 2027");
		String list = ConsoleBrowser.text(b.post("admin/rpw/rpwAdd$YesNo=false", "event", "ok", "pwd", "a3two", "verifyPwd", "a3two",
			"desc", "a3 second", "typeChoice", "once", "expireDate", "Dec 31, 2027"));
		assertTrue(list, list.contains("a3 first Persistent") && list.contains("a3 second One time"));
		String idx = SecUtil.getMD5Str(SecUtil.getMD5Str("a3two"));
		// a wrong current password is refused; the description and type are changed without one
		String page = b.post("admin/rpw/rpwAdmin", "event", "edit", "RpwTable:selected", "0", "RpwTable:rpwIdx:0", idx);
		assertTrue(page, page.contains("value=\"a3 second\""));
		String edit = b.url;
		b.post(edit, "event", "ok", "oldPwd", "wrong", "newPwd", "a3new", "confirmPwd", "a3new", "desc", "a3 second",
			"typeChoice", "once", "expireDate", "Dec 31, 2027");
		assertTrue(b.url, b.url.contains("oldPwdErr=true"));
		list = ConsoleBrowser.text(b.post(edit, "event", "ok", "desc", "a3 changed", "typeChoice", "persistent", "expireDate", "Jan 5, 2028"));
		assertTrue(list, list.contains("a3 changed Persistent") && !list.contains("a3 second"));
		// deleted after its confirmation
		b.post("admin/rpw/rpwAdmin", "event", "delete", "RpwTable:selected", "0", "RpwTable:rpwIdx:0", idx);
		list = ConsoleBrowser.text(b.post(b.url, "event", "yes"));
		assertTrue(list, list.contains("a3 first") && !list.contains("a3 changed"));
	}
}
