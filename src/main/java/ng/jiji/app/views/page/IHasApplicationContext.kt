/*
 * A single read-only property; Kotlin reads a Java getApplicationContext() method as this
 * property, so such hosts meet it with no further code.
 */
package ng.jiji.app.views.page

import android.content.Context

/**
 * The application context of a page host. Declared in Kotlin, so that Kotlin pages give it as the
 * property of their view interface (IBasePageView.applicationContext) and Java hosts by the
 * getApplicationContext() they have.
 */
interface IHasApplicationContext {

    val applicationContext: Context
}
