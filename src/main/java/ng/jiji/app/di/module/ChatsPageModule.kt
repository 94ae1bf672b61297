/*
 * A Dagger module whose @Binds methods each expose one fragment under its own type. This lets the
 * graph that includes it supply the chats fragment and the three pro-sales fragments.
 */
package ng.jiji.app.di.module

import dagger.Binds
import dagger.Module
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.ui.pro_sales.ProSalesFragment
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment

/**
 * Generated Dagger code uses these abstract methods, and app code never calls them.
 */
@Suppress("UNUSED")
@Module
internal abstract class ChatsPageModule {

    @Binds
    abstract fun provideView(view: ChatsFragment): ChatsFragment

    @Binds
    abstract fun provideProSalesPage(view: ProSalesFragment): ProSalesFragment

    @Binds
    abstract fun provideProSalesAdsPage(view: ProSalesAdsFragment): ProSalesAdsFragment

    @Binds
    abstract fun provideProSalesAdPage(view: ProSalesAdFragment): ProSalesAdFragment
}
