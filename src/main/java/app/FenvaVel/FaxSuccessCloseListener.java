/*
 * Click handler that holds the FaxSuccess activity and finishes it when clicked.
 */
package app.FenvaVel;

import android.view.View;

/**
 * 返回按钮：关闭发送成功界面
 */
final class FaxSuccessCloseListener implements View.OnClickListener
{
	private final FaxSuccess owner;

	FaxSuccessCloseListener(final FaxSuccess owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v)
	{
		owner.finish();
	}
}
