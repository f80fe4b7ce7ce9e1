package org.zenvano.resources;

/**
 * Keeps the background music on/off flag that every screen shares. Music starts on.
 */
public class AppSingleton {

	private static AppSingleton instance = null;
	private boolean backPlay = true;

	private AppSingleton() {}

	public static synchronized AppSingleton getInstance() {
		if(instance == null) instance = new AppSingleton();
		return instance;
	}

	public boolean isBackPlaying() {
		return backPlay;
	}

	public void setBackPlay(boolean backPlay) {
		this.backPlay = backPlay;
	}
}
