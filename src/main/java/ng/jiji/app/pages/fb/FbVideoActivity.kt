/*
 * Full-screen host that plays one video. start() puts the URL into an Intent, and onCreate, on
 * first creation only, builds an FbVideoFragment request with activity mode on and adds that
 * fragment to the container. The activity also supplies the Dagger fragment injector for the
 * fragments it hosts.
 */
package ng.jiji.app.pages.fb

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import ng.jiji.app.R

class FbVideoActivity : AppCompatActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger fields are set before super.onCreate, because that call may recreate fragments
        // that ask this activity for fragmentInjector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_video)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first launch; otherwise two would stack in the container.
        if (savedInstanceState == null) {
            val videoUrl = intent.getStringExtra(ARG_VIDEO_URL)
            val fragment = FbVideoFragment()
            // A missing extra becomes an empty URL, and true sets activity mode, so the close
            // button finishes this activity instead of going back.
            fragment.request = FbVideoFragment.makeFbVideoRequest(videoUrl ?: "", true)
            supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.frContainerView, fragment)
                .commit()
        }
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentInjector
    }

    companion object {
        /**
         * The key text differs from the constant's name, but start() and onCreate both use this
         * constant, so the extra is written and read under the same key.
         */
        private const val ARG_VIDEO_URL = "ARG_VIDEO_ID"
        private const val ARG_ADVERT_ID = "ARG_ADVERT_ID"

        fun start(context: Context, videoUrl: String, advertId: Long? = null) {
            val intent = Intent(context, FbVideoActivity::class.java)
            intent.putExtra(ARG_VIDEO_URL, videoUrl)
            intent.putExtra(ARG_ADVERT_ID, advertId)
            context.startActivity(intent)
        }
    }
}
