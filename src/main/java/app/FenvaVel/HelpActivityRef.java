package app.FenvaVel;

/**
 * Holds a reference to a HelpActivity. No other behaviour.
 */
final class HelpActivityRef
{
	HelpActivityRef(HelpActivity helpactivity)
	{
		super();
		this.activity = helpactivity;
	}

	final HelpActivity activity;
}
