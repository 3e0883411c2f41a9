/*
 * Writes the date picked in the SearchActivity date dialog into either the start or the end time
 * field. The useStartDate flag set by the start and end click listeners chooses the field.
 */
package app.FenvaVel;

import android.widget.DatePicker;

import app.libs.DateFormatUtil;

import java.util.Calendar;

// 时间控件设定监听器，设定文本框的响应
final class SearchDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
	final SearchActivity search;

	SearchDateSetListener(SearchActivity searchActivity) {
		this.search = searchActivity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// monthOfYear is zero-based, as Calendar expects, so it is passed unchanged; the time of
		// day keeps the current time from getInstance.
		calendar.set(year, monthOfYear, dayOfMonth);
		if (search.useStartDate) {
			search.startTimeEdit.setText(DateFormatUtil.format(calendar.getTime()));
		} else {
			search.endTimeEdit.setText(DateFormatUtil.format(calendar.getTime()));
		}
	}
}
