package oracle.sysman.eml.pref;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The notification pages of the preferences after a login: the notification schedule, its disabling
 * period kept where a new start is no date; and the
 * jobs table: a library job opened from it.
 */
public class NotificationPagesTest
{
	/** Posts the page's form: its hidden fields and schedule cells, the given ones in their place. */
	private static String submit(ConsoleBrowser b, String page, String... nameValues) throws Exception
	{
		Map values = new LinkedHashMap();
		Matcher m = Pattern.compile("<input type=\"(?:hidden\" name=\"|text\" name=\"(?=scheduleTable:))([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
		while (m.find())
			values.put(m.group(1), m.group(2));
		for (int i = 0; i < nameValues.length; i += 2)
			values.put(nameValues[i], nameValues[i + 1]);
		List fields = new ArrayList();
		for (Iterator it = values.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry e = (Map.Entry) it.next();
			fields.addAll(Arrays.asList(e.getKey(), e.getValue()));
		}
		String action = b.action(page);
		return b.post(action, (String[]) fields.toArray(new String[0]));
	}

	@Test
	public void theNotificationScheduleIsSetAndShown() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_notify_devices (device_name, profile_name, type, email_address) VALUES"
			+ " ('a2one@localhost', 'SYSMAN', 1, 'a2one@localhost'), ('a2two@localhost', 'SYSMAN', 1, 'a2two@localhost')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("pref/schedule", "event", "edit");
		page = submit(b, page, "event", "continue", "duration", "1", "startDateField", "Jan 5, 2026", "oldSchedule", "replace");
		// no day chosen: the page says so
		String text = ConsoleBrowser.text(submit(b, page, "event", "batchFillin", "batchEmail", "a2one@localhost", "startTime", "9",
			"start", "0", "endTime", "5", "end", "1"));
		assertTrue(text, text.contains("Select at least one day."));
		page = submit(b, page, "event", "batchFillin", "batchEmail", "a2one@localhost", "startTime", "9", "start", "0",
			"endTime", "5", "end", "1", "day0", "1", "day1", "2");
		page = submit(b, page, "event", "batchFillin", "batchEmail", "a2two@localhost, a2new@localhost", "startTime", "10",
			"start", "0", "endTime", "12", "end", "1", "day2", "4");
		// a cell set by itself
		page = submit(b, page, "event", "finish", "scheduleTable:lovThu:8", "a2cell@localhost");
		text = ConsoleBrowser.text(page);
		assertTrue(text, text.contains("a2new@localhost Wednesday 10 AM; Wednesday 11 AM;") && !text.contains("a2two")
			&& text.contains("a2cell@localhost Thursday 8 AM;"));
		text = ConsoleBrowser.text(submit(b, page, "event", "ok", "action", "1", "format", "long"));
		assertTrue(text, text.contains("duration 1 week") && text.contains("a2one@localhost a2one@localhost a2two@localhos..."));
		text = ConsoleBrowser.text(b.post("pref/schedule", "event", "view"));
		assertTrue(text, text.contains("updatedBy SYSMAN") && text.contains("a2two@localhost, a2new@localhost"));
		page = b.post("pref/schedule", "event", "disPeriod");
		text = ConsoleBrowser.text(submit(b, page, "event", "apply", "startDateField", "Dec 20, 2026", "endDateField", "Dec 24, 2026"));
		assertTrue(text, text.contains("disablePeriod Dec 20, 2026 through Dec 24, 2026"));
	}

	@Test
	public void aDisablingPeriodStaysWhenItsNewStartIsNoDate() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_notify_devices (device_name, profile_name, type, email_address) VALUES"
			+ " ('a2three@localhost', 'SYSMAN', 1, 'a2three@localhost')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = submit(b, b.post("pref/schedule", "event", "edit"), "event", "continue", "duration", "1", "startDateField", "Jan 5, 2026",
			"oldSchedule", "replace");
		submit(b, page, "event", "finish", "scheduleTable:lovThu:8", "a2three@localhost");
		page = b.post("pref/schedule", "event", "disPeriod");
		submit(b, page, "event", "apply", "startDateField", "Nov 2, 2026", "endDateField", "Nov 6, 2026");
		page = b.post("pref/schedule", "event", "disPeriod");
		submit(b, page, "event", "apply", "startDateField", "Nov 3 2026", "endDateField", "Nov 6, 2026");
		String text = ConsoleBrowser.text(b.get("pref/schedule"));
		assertTrue(text, text.contains("disablePeriod Nov 2, 2026 through Nov 6, 2026"));
	}

	@Test
	public void aLibraryJobOpenedFromTheJobsTableIsSubmittedAgain() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_job_execplan (job_type, step_name, step_type, command_name) VALUES ('A2Echo', 'a2echo', 1, 'repSQL');\n"
			+ "INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner, is_library) VALUES (HEXTORAW('A2B1'), 'A2VIEW1', 'A2Echo',"
			+ " 'SYSMAN', 1), (HEXTORAW('A2B2'), 'A2VIEW2', 'A2Echo', 'SYSMAN', 1)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.post("jobs/jobsTable", "event", "viewJob", "ctxType", "ctxLibrary", "jobId", "A2B1"));
		assertTrue(page, b.url.contains("jobs/jobScheduleDef") && page.contains("Create A2Echo Job"));
		// no name: it stays
		page = ConsoleBrowser.text(b.post("jobs/jobScheduleDef", "event", "doSubmit", "jobType", "A2Echo", "jobName", " "));
		assertTrue(page, page.contains("Create A2Echo Job"));
		page = ConsoleBrowser.text(b.post("jobs/jobScheduleDef", "event", "doSubmit", "jobType", "A2Echo", "jobName", "a2again"));
		assertTrue(page, page.contains("A2AGAIN A2Echo"));
	}
}
