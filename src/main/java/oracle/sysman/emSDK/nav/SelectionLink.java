/*
 * A Link that is never rendered. NavData only shows the breadcrumbs that follow the last one in
 * the array.
 */
package oracle.sysman.emSDK.nav;

public final class SelectionLink extends Link
{

	public SelectionLink(final String value)
	{
		setName(value);

		setRendered(false);
	}
}
