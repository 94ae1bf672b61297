/*
 * Contract shared by the chat button and chat menu: demo animation, deactivation, opacity fading
 * and visibility.
 */
package com.sellanor.inappchat.button;

import android.view.animation.Animation;

public interface ILiveChatButtonView {
    void animateDemo(Animation.AnimationListener listener);
    void deactivate();
    void setOpaqueState(boolean opaque);
    boolean isVisible();
    void show();
    void hide();
}
