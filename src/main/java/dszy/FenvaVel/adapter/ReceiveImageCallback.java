/*
 * Download listener for an incoming image: progress 0 shows a placeholder and one status text.
 * Progress 100 decodes a thumbnail of the saved file, shows it with another status text and makes
 * a click open it in the viewer. The saved file is found in dszyFaxRoot on external storage by the
 * last segment of the URL.
 */
package dszy.FenvaVel.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import dszy.FenvaVel.R;

import dszy.FenvaVel.service.ResourceListener;

final class ReceiveImageCallback implements ResourceListener {
	final MessageAdapter owner;
    private final MessageViewHolder holder;
    private final String path;

    ReceiveImageCallback(MessageAdapter messageAdapter, MessageViewHolder holder, String path) {
        this.owner = messageAdapter;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public final void onProgress(int progress) {
        switch (progress) {
            case 0:
                this.holder.statusView.setText("\u4e0b\u8f7d\u4e2d");
                this.holder.messagePhoto.setImageResource(R.drawable.chart_down);
                break;
            case 100:
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String p1 = filePath + "/dszyFaxRoot/" + this.path.substring(this.path.lastIndexOf("/") + 1);
                Log.i("ChatsListAdapter", p1);
                this.holder.statusView.setText("\u5b8c\u6210");
                // read the size first, then decode a thumbnail about 128 pixels wide
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(p1, options);
                options.inJustDecodeBounds = false;
                int width = options.outWidth;
                int height = options.outHeight;
                // Integer division: a 1024 by 768 image gives ratios 8 and 6, the larger value 8
                // is used, and the decoded bitmap comes out at about 128 by 96.
                int widthRatio = width / 128;
                int heightRatio = height / 128;
                if (widthRatio > heightRatio){
                	options.inSampleSize = widthRatio;
                }else{
                	options.inSampleSize = heightRatio;
                }
                // An image under 256 pixels on both sides gives ratios of 0 or 1, so the sample
                // size becomes 1 and the image is decoded at full size.
                if (options.inSampleSize > 1.0){
                    options.inSampleSize = (int) Math.floor(options.inSampleSize);
                }else{
                    options.inSampleSize = 1;
                }
                // The second decode reuses the options from the bounds-only pass, now with the
                // sample size set and bounds-only mode turned off.
                Bitmap b = BitmapFactory.decodeFile(p1, options);
                this.holder.messagePhoto.setImageBitmap(b);
                this.holder.messagePhoto.setOnClickListener(new MediaClickListener(this.owner, this.path));
                break;
            default:
                break;
        }
    }
}
