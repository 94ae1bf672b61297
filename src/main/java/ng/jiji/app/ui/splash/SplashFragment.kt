/*
 * Fragment that shows the splash layout, with no logic of its own.
 */
package ng.jiji.app.ui.splash

import androidx.fragment.app.Fragment
import ng.jiji.app.R

class SplashFragment : Fragment(R.layout.fragment_splash)
