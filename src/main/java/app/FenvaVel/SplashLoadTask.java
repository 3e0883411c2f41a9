package app.FenvaVel;

import android.os.AsyncTask;

final class SplashLoadTask extends AsyncTask {
    final BootScreen owner;

    SplashLoadTask(BootScreen owner){
    	this.owner = owner;
    }
    
	@Override
	protected Object doInBackground(Object[] params) {
	    // Runs on a worker thread; version info loads before startServerLoad.
	    owner.loadVersionInfo();
	    owner.startServerLoad();
		return null;
	}
}
