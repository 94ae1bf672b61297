package ng.jiji.app.pages.opinions.feedback_appeal.model.api

import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The answer to marking successfully appealed feedback as seen: only its status.
 */
class FeedbackAppealHideSuccessfullyAppealedResponse : BaseApiResponse()
