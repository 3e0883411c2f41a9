/*
 * Marks the start field as the target for the next picked date, then opens SearchActivity dialog
 * 0.
 */
package app.FenvaVel;

import android.view.View;

// 开始日期点击响应
final class SearchStartDateClickListener implements android.view.View.OnClickListener {
	final SearchActivity search;

	SearchStartDateClickListener(SearchActivity searchActivity) {
		this.search = searchActivity;
	}
	public void onClick(View view) {
		search.useStartDate = true;
		search.showDialog(0);
	}
}
