/*
 * Lists the account's charge history. onCreate binds a SimpleAdapter over the shared records list,
 * mapping "VoucherMoney", "CoinNum" and "AddTime" to row views. It reads proxyid, proxypass and
 * username from the "dszy_fax" preferences and starts a ChargeQueryTask with 10 and 1. The back
 * button closes the screen.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class Charge  extends RootActivity   implements View.OnClickListener {

	/**
	 * The adapter holds this same list, so maps added here appear in the list view once the
	 * adapter is notified.
	 */
	List records = new ArrayList() ;
	SimpleAdapter adapter ;
	int proxyId ;
	String proxyPass ;
	String username ;
	private SharedPreferences prefs;
	private ListView chargeList;
	
	ChargeQueryTask task ;
	ProgressDialog progressDialog ;
	
	/**
	 * Spinner text comes from the loading_msg string resource.
	 */
	static void showProgress(Charge charge) {
		charge.progressDialog = new ProgressDialog(charge);
		charge.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String message = charge.getResources().getString(R.string.loading_msg);
		charge.progressDialog.setMessage(message);
		charge.progressDialog.show();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);     
	}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState) ;
			
			setContentView(R.layout.charge_list) ;

			((ImageButton)findViewById(R.id.charge_back)).setOnClickListener(this);
			
			chargeList = (ListView) findViewById(R.id.charge_list);
			
			  adapter = new SimpleAdapter(this, records, R.layout.charge_item, 
					  new String[] {"VoucherMoney", "CoinNum", "AddTime"},
					  new int[] {R.id.charge_item_money, R.id.charge_item_coin, R.id.charge_item_date});
			  
			  chargeList.setAdapter(adapter) ;
			  
			prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
			
			// Defaults are -1 and null when nothing is stored.
			proxyId = prefs.getInt("proxyid", -1);
			proxyPass = prefs.getString("proxypass", null);
			username = prefs.getString("username", null);
			
			task = new ChargeQueryTask(this);
			task.execute(10, 1);

		}
		

		/**
		 * Only the back button is handled; other ids fall through with no effect.
		 */
		public void onClick(View btn) {
			switch(btn.getId()) {
			case R.id.charge_back:
				finish();
				break;
			}
		}
	}
