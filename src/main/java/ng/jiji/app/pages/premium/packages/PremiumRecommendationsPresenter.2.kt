package ng.jiji.app.pages.premium.packages

import ng.jiji.app.JijiApp
import ng.jiji.app.api.model.Package
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import org.json.JSONObject

/**
 * Round-trips through Gson JSON so the existing JSONObject parser can build the item; the parser
 * sees only fields Gson serializes.
 */
fun Package.toPremiumServiceItem(): PremiumServiceItem {
    val packageJson = JijiApp.app().gson.toJson(this)
    return PremiumParser.parsePremiumServiceItem(JSONObject(packageJson))
}
