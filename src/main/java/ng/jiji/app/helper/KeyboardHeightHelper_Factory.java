/*
 * Dagger factory for KeyboardHeightHelper. get and the static newKeyboardHeightHelper each build a
 * fresh helper, while create always returns the single factory held in INSTANCE.
 */
package ng.jiji.app.helper;

import dagger.internal.Factory;

public final class KeyboardHeightHelper_Factory implements Factory<KeyboardHeightHelper> {
  private static final KeyboardHeightHelper_Factory INSTANCE = new KeyboardHeightHelper_Factory();

  @Override
  public KeyboardHeightHelper get() {
    return new KeyboardHeightHelper();
  }

  public static KeyboardHeightHelper_Factory create() {
    return INSTANCE;
  }

  public static KeyboardHeightHelper newKeyboardHeightHelper() {
    return new KeyboardHeightHelper();
  }
}
