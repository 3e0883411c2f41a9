/*
 * After every edit, starts a ContactLoadTask with the lowercased field text, so clearing the field
 * reloads the full contact list.
 */
package app.FenvaVel;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
	private final FaxSuccess owner;

	SearchTextWatcher(final FaxSuccess owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(final Editable s)
	{
		final String [] params = new String[1];
		params[0] = s.toString().toLowerCase();

		// Each edit starts a new task, and earlier tasks keep running.
		new ContactLoadTask(owner).execute(params);
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
	}
}
