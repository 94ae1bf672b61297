/*
 * Callback contract through which TruecallerManager returns a signed profile or an error string
 * resource.
 */
package ng.jiji.app.pages.auth_dialog

interface ITruecallerDelegate {
    fun loginTruecaller(payload: String, signature: String, signatureAlgorithm: String)
    fun onError(resId: Int)
}
