/*
 * Keeps one Tag Manager ContainerHolder in a static Holder so any code can store it via
 * setContainerHolder and read it via getContainerHolder.
 */
package ng.jiji.app.storage;

import com.google.android.gms.tagmanager.ContainerHolder;

import ng.jiji.utils.common.Holder;

public final class GTMContainerHolderSingleton {
  private static final Holder<ContainerHolder> containerHolder = new Holder<>();

  public static ContainerHolder getContainerHolder() {
    return containerHolder.get();
  }

  public static void setContainerHolder(ContainerHolder c) {
    containerHolder.set(c);
  }
}
