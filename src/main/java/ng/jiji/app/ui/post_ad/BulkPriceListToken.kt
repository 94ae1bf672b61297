/*
 * Gson type token that keeps List<BulkPrice> element type at runtime.
 */
package ng.jiji.app.ui.post_ad

import com.google.gson.reflect.TypeToken

import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel

class BulkPriceListToken : TypeToken<List<BulkPricesViewModel.BulkPrice>>()
