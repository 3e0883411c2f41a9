package app.FenvaVel;

import android.os.Handler;

/**
 * 把图片加载线程的结果投递到界面线程（post(Runnable)）
 */
final class TaskPoster extends Handler {
}
