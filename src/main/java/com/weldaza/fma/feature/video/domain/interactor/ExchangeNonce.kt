/*
 * When the user is authenticated, refreshes the access token and then reads the nonce of a fixed
 * video from the repository; otherwise returns null without calling either.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.visit.SuspendUseCase
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import videorepo.VideoRepository

class ExchangeNonce(
    private val getLoginStatus: GetUserLoginStatus,
    private val refreshAccessToken: RefreshAccessToken,
    private val videoRepository: VideoRepository,
) : SuspendUseCase<Unit, String?> {
    override suspend fun invoke(param: Unit?): String? {
        return if (getLoginStatus.isAuthenticated()) {
            refreshAccessToken()
            // Also null when the repository finds no video for VIDEO_ID.
            videoRepository.getVideoById(VIDEO_ID)?.nonce
        } else {
            null
        }
    }

    companion object {
        const val VIDEO_ID = 300
    }
}
