/*
 * Holds one Tag Manager ContainerHolder in a static field shared app-wide; getContainerHolder
 * returns null until setContainerHolder runs.
 */
package ng.jiji.app.cache;

import com.google.android.gms.tagmanager.ContainerHolder;

public class GTMContainerHolderSingleton {

	private GTMContainerHolderSingleton() { }

	private static ContainerHolder containerHolder;

	public static ContainerHolder getContainerHolder() {
		return containerHolder;
	}

	public static void setContainerHolder(ContainerHolder c) {
		containerHolder = c;
	}
}
