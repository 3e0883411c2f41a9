/*
 * Wraps one AboutActivity reference in a field the constructor sets.
 */
package app.FenvaVel;

final class AboutActivityRef
{
	AboutActivity activity;
	
	AboutActivityRef(final AboutActivity activity)
	{
		super();
		this.activity = activity;
	}
}
