package app.FenvaVel;

import android.view.View;

final class GuideClickListener implements View.OnClickListener
{
	private final Guide owner;

	GuideClickListener(final Guide owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * Delegates the click to Guide.openMainActivity with the owning Guide.
	 */
	public final void onClick(final View v)
	{
		Guide.openMainActivity(owner);
	}

}
