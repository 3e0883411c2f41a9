package app.FenvaVel;

/**
 * 重新连接界面。没有地方启动它，它的两个按钮监听器也是空的。
 */
public class Reconnect extends RootActivity {
}
