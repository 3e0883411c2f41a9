/*
 * Opens NewSendFaxActivity from the fax list, passing the bundle from
 * ProxyBundleBuilder.buildLoginBundle as the intent's extras. The list activity is not finished,
 * so Back returns to it.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import dszy.FenvaVel.service.ProxyBundleBuilder;

	final class NewFaxClickListener implements View.OnClickListener {
		final NewFaxListActivity activity;

		NewFaxClickListener(NewFaxListActivity activity) {
        this.activity = activity;
    }

		@Override
		public final void onClick(View view) {
			Bundle loginBundle = new ProxyBundleBuilder(activity.getApplicationContext()).buildLoginBundle();
			Intent toSendFaxIntent = new Intent(activity, NewSendFaxActivity.class);
			toSendFaxIntent.putExtras(loginBundle);
			activity.startActivity(toSendFaxIntent);
		}
	}
