/*
 * Holds a fixed reference to the HelpActivity passed in at construction.
 */
package app.FenvaVel;

final class HelpActivityRef
{
	HelpActivityRef(HelpActivity activity)
	{
		super();
		this.activity = activity;
	}

	final HelpActivity activity;
}
