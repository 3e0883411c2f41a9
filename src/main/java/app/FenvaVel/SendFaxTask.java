/*
 * Sends a fax off the UI thread. The params hold the send method label and the destination, and
 * doInBackground checks them and calls the activity's send routine for that method. onPreExecute
 * shows a cancelable spinner, and onPostExecute turns the integer result into a message and a
 * dialog. Results 0 and -4 clear the queued images and ask whether to send an SMS notice, while
 * any other result shows an error dialog.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

final class SendFaxTask extends AsyncTask<String, Void, Integer> {
    final SendFaxNew activity;

    SendFaxTask(SendFaxNew activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String sendMethod = params[0], destination = params[1];
        // -80 means no destination and -81 means no queued images. Both are checked before any
        // send, in that order.
        if (destination.length() <= 0) {
            return -80;
        } else if (activity.imagePaths.size() <= 0) {
            return -81;
        } else {
            // A method label that matches none of the four branches leaves result at 0, which
            // onPostExecute reports as success.
            int result = 0;
            if (sendMethod.equals("传真邮用户号码")) {
                result = activity.sendToSubPhone();
            } else if (sendMethod.equals("用户关联手机号码")) {
                result = activity.sendToMobilePhone();
            } else if (sendMethod.equals("传真机号码")) {
                result = activity.sendImages();
            } else if (sendMethod.equals("用户关联的邮箱")) {
                result = activity.sendToMailPhone();
            }
            return result;
        }
    }

    protected void onPostExecute(final Integer result) {
        activity.progressDialog.dismiss();
        // A screen the user has left has no window for the dialogs below.
        if (activity.isFinishing()) {
            return;
        }
        // Results with no case below, such as -2, keep this generic failure text.
        String info = "传真发送失败！";
        switch (result) {
            case -81:
                info = "没有要发送的图片";
                break;
            case -80:
                info = "请输入你要发送到的号码";
                break;
            case 0:
                info = "传真发送成功！";
                break;
            case -1:
                info = "检测代理商授权失败！";
                break;
            case -4:
                info = "传真发送成功，转发邮箱失败！";
                break;
        }
        // -4 means the fax went out but forwarding to email failed, so it takes the success path
        // and its images are cleared.
        if (result.intValue() != 0 && result.intValue() != -4) {
            new AlertDialog.Builder(activity).setTitle("发送传真").setMessage(info)
                    .setPositiveButton("确定", new SendFaxErrorListener(this)).show();
        } else {
            activity.imageItems.clear();
            activity.imagePaths.clear();
            if (activity.imageAdapter != null) {
                activity.imageAdapter.notifyDataSetChanged();
            }
            new AlertDialog.Builder(activity).setTitle("发送传真")
                    .setMessage(info + "  是否发送短信通知对方?")
                    .setPositiveButton("确定", new SendFaxSuccessListener(this))
                    .setNegativeButton("取消", new SendFaxCancelListener(this)).show();
        }
    }

    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setTitle("正在发送");
        activity.progressDialog.setMessage("传真发送中，请稍候...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }
}
