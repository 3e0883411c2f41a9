/*
 * Runs the splash screen. It shows a full-screen image fading from 0.8 to full opacity over three
 * seconds, with a SplashAnimationListener attached. Static helpers decide the next step from the
 * stored preferences: checking the network, loading version numbers into Global, and auto-login.
 * Login outcomes come back through the static handler as message 11 (open LoginActivity) or 10
 * (store account details, then open MainActivity). onStop finishes the activity and clears the
 * handler.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import dszy.FenvaVel.service.ConnectionStarter;
import dszy.common.config.Global;
import app.libs.NetworkUtil;
import app.libs.FaxService;

public class BootScreen  extends RootActivity implements Handler.Callback {
	
	/**
	 * Null before onCreate, and again after onStop or after message 11 is handled.
	 */
	public static Handler handler ;
	
	Bundle savedState ;
	String username,  userPass ;
	SharedPreferences prefs ;
	private SharedPreferences.Editor prefsEditor ;
	ConnectionStarter loginTask ;
	Intent intent ;
	private String extNumber ;
	
	final Handler updateHandler = new UpdateHandler(this) ;
	
	/**
	 * Checks in order: a running HandlerDataService goes straight to MainActivity. Otherwise,
	 * auto-login with both stored credentials starts the service and logs in. Anything else opens
	 * Wizard, so autoLogin true with a stored username but no password still lands on Wizard.
	 */
	static void autoLogin(BootScreen screen) {
		boolean autoLogin = screen.prefs.getBoolean("autoLogin", false) ;
		screen.username = screen.prefs.getString("username", null) ;
		screen.userPass = screen.prefs.getString("userpass", null) ;
		Log.i("BootScreen", String.valueOf(autoLogin) + screen.username) ;
		
		// Service already running: go straight to the main screen
		if (HandlerDataService.running) {
			screen.startActivity(new Intent(screen, MainActivity.class)) ;
		}
		else if (autoLogin && screen.username != null && screen.userPass != null) {
			screen.startService(new Intent(screen, HandlerDataService.class)) ;
			screen.loginTask = new ConnectionStarter() ;
			try {
				ConnectionStarter.login(screen.username, screen.userPass) ;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		else {
			screen.startActivity(new Intent(screen, Wizard.class)) ;
		}
	}
	
	/**
	 * When no network is found it shows a dialog whose only button, "退出", uses BootExitListener,
	 * and returns false.
	 */
	static boolean checkNetwork(BootScreen screen) {
		boolean available ;
		if (!NetworkUtil.isNetworkAvailable(screen.getApplicationContext())) {
			new AlertDialog.Builder(screen).setTitle("连接网络失败")
					.setMessage("本程序需要网络接入，请确保手机网络连接正常。")
					.setPositiveButton("退出", new BootExitListener(screen)).show() ;
			available = false ;
		}
		else {
			Log.i("Login", "网络连接可用，一切正常！") ;
			available = true ;
		}
		return available ;
	}
	
	/**
	 * The version check runs on its own thread, off the main thread.
	 */
	public final void startServerLoad() {
		VersionCheckThread versionCheckThread = new VersionCheckThread(this) ;
		versionCheckThread.start() ;
	}
	
	
	
	public final void loadVersionInfo() {
		loadVersionInfo(this);
	}

	/** Also used by the manual update check (AutoUpdater). */
	public static void loadVersionInfo(Context context) {
		try {
			Global.localVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			Global.serverVersion = FaxService.getVersionCodeForAndroid() ;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
		public boolean handleMessage(Message msg) {
			Intent intent = null ;
			switch(msg.what) {
			// Clears the static handler before opening the login screen.
			case 11: 
				handler = null ;
				intent = new Intent(BootScreen.this, LoginActivity.class) ;
				
				startActivity(intent) ;
				
				break;
			// Profile fields are rewritten only when the message's userName differs from the
			// stored "username". That stored value must exist, because equals is called on it.
			// "proxyId" and "companyId" must be integer strings.
			case 10:
				Bundle b = msg.getData() ;
				prefsEditor = prefs.edit();
				
				String userName = b.getString("userName") ;
				
				String loginusername = prefs.getString("username", null) ;
				if ( !loginusername.equals(userName) ){
					String phoneNumber =  b.getString("phoneNumber") ;
					String companyId =  b.getString("companyId");
					String pName = b.getString("pName");
					
					String proxyId = b. getString("proxyId") ;
					String proxyPass = b.getString("proxyPass" ) ;
					
					prefsEditor.putString("phone_number",  phoneNumber) ;
					prefsEditor.putInt("proxyid", Integer.parseInt(proxyId));
					prefsEditor.putString("proxypass", proxyPass) ;
					prefsEditor.putString("personName",pName) ;
					
					prefsEditor.putString("username", userName) ;
					prefsEditor.putInt("companyId",  Integer.parseInt(companyId)) ;
					
					// The password comes from the userPass field filled by autoLogin, not from the
					// message.
					prefsEditor.putString("userpass", userPass);
					prefsEditor.putString("extnumber",b.getString("extraNum"));	
				}
				
				// Committed on both paths; when the user is unchanged nothing was put, so nothing
				// changes.
				prefsEditor.commit() ;
				
				intent = new Intent(BootScreen.this,MainActivity.class);
				BootScreen.this.startActivity(intent);
				break ;
			}
			
			return false ;
		}
		
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		
			
		
		setContentView(R.layout.boot_screen) ;
		handler = new Handler(this) ;
		
		savedState = savedInstanceState ;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		ImageView splashImage = (ImageView) findViewById(R.id.boot_image) ;
		
		prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE) ;
		AlphaAnimation aa = new AlphaAnimation(0.8f, 1.0f);
		aa.setDuration(3000);
		splashImage.startAnimation(aa);
		aa.setAnimationListener(new SplashAnimationListener ( this ) ) ;
		
	}
	
	/**
	 * Finishing here means the splash is never returned to. Clearing the handler stops it from
	 * pointing at this stopped instance.
	 */
	protected void onStop() {
		finish();
		handler = null ;
		super.onStop();
		
	}
	
	
}
