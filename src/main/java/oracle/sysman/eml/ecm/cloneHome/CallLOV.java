/*
 * Supplies one shared DataObject whose selectValue produces a JavaScript call to tableLov for a
 * row index, with a per-index counter kept on the rendering context.
 */
package oracle.sysman.eml.ecm.cloneHome;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public class CallLOV {

	public static DataObject getLovJS(RenderingContext unused,
			String ref, String pageId) {

		return _LOV;

	}

	private static final DataObject _LOV = new LovJavaScript("tableLov");

	private static class LovJavaScript implements DataObject {

		public LovJavaScript(String lovFunction) {

			_js = lovFunction;

		}

		/**
		 * Works in pairs. A call with no pending local property stores value and returns null. The
		 * next call clears it, treats value as the row index and returns, for example,
		 * "tableLov('3:host:0');", and the next pair for index 3 ends in ":1".
		 */
		public Object selectValue(RenderingContext ctx, Object value) {

			Object propKey = _propKey;

			Object c = ctx.getLocalProperty(0, propKey, null);

			if (c != null) {

				ctx.setLocalProperty(propKey, null);

				String idx = value.toString();

				Counter cntr = (Counter) ctx.getProperty(_IDXKEY, idx);

				if (cntr == null) {

					cntr = new Counter();

				}

				ctx.setProperty(_IDXKEY, idx, cntr);

				String host = _HOST;

				StringBuffer call = new StringBuffer((_js.length() + idx
						.length()) + host.length() + 10);

				call.append(_js).append("('").append(idx).append(':').append(
						host).append(':').append(cntr.count++).append("');");

				return call.toString();

			}

			ctx.setLocalProperty(propKey, value);

			return null;

		}

		private final String _js;

		private final Object _propKey = new Object();

		private static final String _IDXKEY = "cloneHome";
		
		private static final String _HOST = "host";

		private static final class Counter {

			public int count = 0;

		}

	}

}
