/*
 * Reports the clicked send method back to the calling screen as an activity result, then closes
 * the picker.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class SendMethodItemClickListener implements
        AdapterView.OnItemClickListener {
    final SendFaxMethod method;

    SendMethodItemClickListener(SendFaxMethod method) {
        this.method = method;
    }

    public void onItemClick(AdapterView parent, View target,
                            int position, long id) {
        Bundle localBundle = new Bundle();
        Intent localIntent;
        // The memoryMethod key is added only when the checkbox is ticked; otherwise it is absent
        // rather than false.
        if (method.memoryCheck.isChecked()) {
            localBundle.putBoolean("memoryMethod", true);
        }
        localBundle.putInt("methodPos", position);
        // setResult hands this intent back to the caller as data, so its target class does not
        // launch anything.
        localIntent = new Intent(method, NewSendFaxActivity.class);
        localIntent.putExtras(localBundle);
        // The picked position goes back as methodPos.
        method.setResult(SendFaxMethod.RESULT_OK, localIntent);
        method.finish();
    }
}
