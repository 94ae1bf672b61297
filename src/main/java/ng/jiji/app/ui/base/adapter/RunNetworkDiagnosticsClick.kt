/*
 * Field-less singleton Action; every dispatch shares one instance, matched by identity.
 */
package ng.jiji.app.ui.base.adapter

object RunNetworkDiagnosticsClick : Action
