/*
 * Maps five interfaces to their implementations with @Binds, so Dagger hands out the concrete
 * gateway, model and pages wherever those interfaces are injected, and no method needs a body.
 * Each method only aliases a type, so the graph that includes this module must be able to provide
 * every argument type itself.
 */
package ng.jiji.app.di.module

import dagger.Binds
import dagger.Module
import ng.jiji.app.pages.auction.booking.gateway.IInspectionBookingGateway
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingGateway
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel
import ng.jiji.app.pages.auction.booking.model.InspectionBookingModel
import ng.jiji.app.pages.auction.booking.ui.IInspectionBookingView
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage
import ng.jiji.app.pages.auction.inspections.domain.IInspectionsView
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage
import ng.jiji.app.pages.auction.summary.ui.IInspectionBookingSummaryView
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage

/**
 * Bindings of the car inspection pages: the shared booking model and gateway, and each page as the
 * view of its presenter.
 */
@Module
abstract class InspectionBookingModule {

    @Binds
    abstract fun provideGateway(gateway: InspectionBookingGateway): IInspectionBookingGateway

    @Binds
    abstract fun provideModel(model: InspectionBookingModel): IInspectionBookingModel

    /**
     * These three bindings need the page objects in the graph; if Dagger cannot provide
     * InspectionBookingPage or the other pages, the build fails.
     */
    @Binds
    abstract fun provideBookingView(view: InspectionBookingPage): IInspectionBookingView

    @Binds
    abstract fun provideSummaryView(view: InspectionBookingSummaryPage): IInspectionBookingSummaryView

    @Binds
    abstract fun provideInspectionsView(view: InspectionsPage): IInspectionsView
}
