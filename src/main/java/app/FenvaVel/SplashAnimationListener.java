package app.FenvaVel;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    final BootScreen owner;

    SplashAnimationListener(BootScreen owner){
		this.owner = owner;
    }
    
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Loading starts only after the splash animation ends, and only when checkNetwork
		// allows it; the single-element argument array holds null.
		if (BootScreen.checkNetwork(owner)) {
		    SplashLoadTask localSplashLoadTask = new SplashLoadTask(owner);
			localSplashLoadTask.execute(new String[1]);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
