/*
 * Marks the end field as the target for the next picked date, then opens SearchActivity dialog 0.
 */
package app.FenvaVel;

import android.view.View;

// 结束日期点击响应
final class SearchEndDateClickListener implements android.view.View.OnClickListener {
	final SearchActivity search;

	SearchEndDateClickListener(SearchActivity searchActivity) {
		this.search = searchActivity;
	}
	public void onClick(View view) {
		search.useStartDate = false;
		search.showDialog(0);
	}
}
