/*
 * Single-method callback that hands a Bitmap to whoever implements it.
 */
package app.FenvaVel;

import android.graphics.Bitmap;

public interface BitmapCallback
{
    void onBitmapReady(Bitmap bitmap);
}
