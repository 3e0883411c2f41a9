/*
 * Fax search form with a caller field, start and end date fields, two date buttons and a confirm
 * button. Dialog 0 is the only date picker, and its SearchDateSetListener receives this activity,
 * including useStartDate and both date fields. Confirming builds the search Intent for
 * NewFaxListActivity and closes this form.
 */
package app.FenvaVel;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import dszy.FenvaVel.service.ProxyBundleBuilder;

import java.util.Calendar;

/**
 * 搜索接收的传真：按发送方号码和日期范围重新打开传真列表。留空的条件不限制
 */
public class SearchActivity extends RootActivity implements View.OnClickListener {

	// 日期对话框设置的是开始日期还是结束日期
	boolean useStartDate;
	EditText startTimeEdit;
	EditText endTimeEdit;
	private EditText callerPhoneEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		setTitle("搜索传真");
		callerPhoneEdit = (EditText) findViewById(R.id.search_caller_phone);
		startTimeEdit = (EditText) findViewById(R.id.search_start_time);
		endTimeEdit = (EditText) findViewById(R.id.search_end_time);
		((Button) findViewById(R.id.search_start_button)).setOnClickListener(new SearchStartDateClickListener(this));
		((Button) findViewById(R.id.search_end_button)).setOnClickListener(new SearchEndDateClickListener(this));
		((Button) findViewById(R.id.search_confirm)).setOnClickListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH is zero-based, the same convention DatePickerDialog expects, so the
			// picker opens on today with no adjustment.
			return new DatePickerDialog(this, new SearchDateSetListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
		return super.onCreateDialog(id);
	}

	// 搜索：登录信息与默认范围同列表，再换上填写的条件
	@Override
	public void onClick(View v) {
		Bundle bundle = new ProxyBundleBuilder(getApplicationContext()).buildLoginBundle();
		String callerPhone = callerPhoneEdit.getText().toString().trim();
		// trim makes a field that holds only spaces count as blank.
		String startTime = startTimeEdit.getText().toString().trim();
		String endTime = endTimeEdit.getText().toString().trim();
		// CallerPhone is always written, empty when the field is blank. The two times are written
		// only when filled, so otherwise any values from the login bundle stay.
		bundle.putString("CallerPhone", callerPhone);
		if (startTime.length() > 0) {
			bundle.putString("StartTime", startTime);
		}
		if (endTime.length() > 0) {
			bundle.putString("EndTime", endTime);
		}
		Intent intent = new Intent(this, NewFaxListActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing removes this form from the back stack, so Back from the list does not return
		// to it.
		finish();
	}
}
