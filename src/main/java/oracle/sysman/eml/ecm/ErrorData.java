/*
 * Builds the data for a message page from properties of the current page: title, message, message
 * type, continue and back targets, and an optional table of per-field errors. getErrorData reads
 * every property first, then copies only those present into a DictionaryData, so the page can test
 * keys such as allowContinue and setBackButton. Any exception is traced, and whatever the
 * dictionary holds by then is returned.
 */
package oracle.sysman.eml.ecm;

import java.util.StringTokenizer;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.eml.ecm.util.Trace;

public class ErrorData {
	public static final String S_TYPEERROR = "error";

	public static final String S_TYPEWARNING = "warning";

	public static final String S_TYPEINFORMATION = "information";

	public static final String S_MSG = "message";

	public static final String S_MSGTYPE = "messageType";

	public static final String S_BACKPAGE = "backPage";

	public static final String S_NEWPAGE = "newPage";

	public static final String S_LABELS = "labels";

	public static final String S_ERRMSGS = "errMsgs";

	public static final String S_TITLE = "title";

	public static final String S_LABEL = "label";

	public static final String S_ERRMSG = "errMsg";

	public static final String S_ERRDESC = "errDesc";

	public static final String S_ALLOWCONTINUE = "allowContinue";

	public static final String S_SETBACKBUTTON = "setBackButton";

	public static DataObject getErrorData(RenderingContext ctx, String title,
			String page) {
		DictionaryData dict = new DictionaryData();
		TableDOL table = new TableDOL();

		try {
			Page bajaPage = BajaRenderingContext.getPage(ctx);
			String pageTitle = bajaPage.getProperty(ErrorData.S_TITLE);
			String pageMsg = bajaPage.getProperty(ErrorData.S_MSG);
			String newPage = bajaPage.getProperty(ErrorData.S_NEWPAGE);
			String backPage = bajaPage.getProperty(ErrorData.S_BACKPAGE);
			String pageMsgType = bajaPage.getProperty(ErrorData.S_MSGTYPE);
			String sLabels = bajaPage.getProperty(ErrorData.S_LABELS);
			String sErrMsgs = bajaPage.getProperty(ErrorData.S_ERRMSGS);

			// labels and errMsgs are "+"-separated lists paired by position. "Host+Port" with
			// "bad+missing" yields the rows {label Host, errDesc bad} and {label Port, errDesc
			// missing}. StringTokenizer skips empty pieces, so "A++B" counts as two labels.
			if (sLabels != null) {
				String sLabel = "";
				String sErrMsg = "";
				StringTokenizer strLabels = new StringTokenizer(sLabels, "+");
				// errMsgs must exist and hold at least as many pieces as labels. Otherwise this
				// line or nextToken below throws and the catch runs, and since nothing is put into
				// dict before the loop, the page gets an empty dictionary.
				StringTokenizer strErrMsgs = new StringTokenizer(sErrMsgs, "+");
				DictionaryData dictError = null;

				while (strLabels.hasMoreTokens()) {
					sLabel = strLabels.nextToken().trim();
					sErrMsg = strErrMsgs.nextToken().trim();

					dictError = new DictionaryData();
					dictError.put(ErrorData.S_LABEL, sLabel);
					dictError.put(ErrorData.S_ERRDESC, sErrMsg);

					table.addItem(dictError);
				}
			}

			if (pageTitle != null) {
				dict.put(ErrorData.S_TITLE, pageTitle);
			}

			if (pageMsg != null) {
				dict.put(ErrorData.S_MSG, pageMsg);
			}

			// allowContinue is always set, to "true" only when a newPage target exists.
			if (newPage != null) {
				dict.put(ErrorData.S_ALLOWCONTINUE, "true");
				dict.put(ErrorData.S_NEWPAGE, newPage);
			} else {
				dict.put(ErrorData.S_ALLOWCONTINUE, "false");
			}

			// setBackButton is only ever set to "true"; with no backPage the key is absent.
			if (backPage != null) {
				dict.put(ErrorData.S_SETBACKBUTTON, "true");
				dict.put(ErrorData.S_BACKPAGE, backPage);
			}

			if (pageMsgType != null) {
				dict.put(ErrorData.S_MSGTYPE, pageMsgType);
			}

			// The table goes in only when it has rows, so an absent errMsg key means there are no
			// field errors.
			if (table.getLength() > 0) {
				dict.put(ErrorData.S_ERRMSG, table);
			}
		} catch (Throwable excpt) {
			Trace.displayException(excpt);
		}

		return dict;
	}
}
