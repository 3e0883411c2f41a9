/*
 * Shows the send-fax method names from R.array.send_fax_method in a list: each name is put into a
 * map under "methodName", SimpleAdapter binds that key to the setting_item_title view, and clicks
 * go to SendMethodItemClickListener.
 */
package app.FenvaVel;

import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendFaxMethod extends RootActivity {
	private ListView methodList;
	CheckBox memoryCheck;
	/**
	 * Builds one map per array entry in array order, and an empty array gives an empty list and an
	 * empty screen.
	 */
	private List buildMethodList() {
		// The array is wrapped as the only row of a two-dimensional array, so every access goes
		// through data[0].
		String[][] data = {getResources().getStringArray(R.array.send_fax_method)};
		List nameList = new ArrayList();
		for (int i= 0; i!=data[0].length; ++i) {
			Map map = new HashMap();
			map.put("methodName", data[0][i]);
			nameList.add(map);
		}
		Log.i("sendfaxmethod", nameList.size()+"");
		return nameList;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_fax_method);
		setTitle("发送方式");
		methodList = (ListView)findViewById(R.id.send_fax_methods);
		memoryCheck = (CheckBox)findViewById(R.id.memory_method);
		// The key "methodName" must match the name used in buildMethodList, or the rows show no
		// text.
		SimpleAdapter adapter = new SimpleAdapter(this, buildMethodList(), R.layout.settin_item, new String[]{"methodName"}, new int[]{R.id.setting_item_title});
		methodList.setAdapter(adapter);
		methodList.setOnItemClickListener(new SendMethodItemClickListener(this));
	}

}
