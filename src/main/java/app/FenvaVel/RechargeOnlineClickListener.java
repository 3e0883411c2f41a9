/*
 * Click handler on the member info screen that opens the RechargeOnline screen. The intent carries
 * the extras from the bundle that ProxyBundleBuilder.buildLoginBundle builds from the application
 * context.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import dszy.FenvaVel.service.ProxyBundleBuilder;

final class RechargeOnlineClickListener implements View.OnClickListener{
    final ViewMemberInfo owner;

    RechargeOnlineClickListener(ViewMemberInfo owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(View view) {
		Bundle params = new ProxyBundleBuilder(owner.getApplicationContext()).buildLoginBundle();
		Intent intent = new Intent(owner, RechargeOnline.class);
		intent.putExtras(params);
		owner.startActivity(intent);
	}

}
