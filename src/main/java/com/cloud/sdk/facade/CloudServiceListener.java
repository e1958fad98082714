package com.cloud.sdk.facade;

/**
 * Declares no members, so it adds nothing beyond the AchievementsCallback contract.
 */
final class CloudServiceListener implements ICloudService.AchievementsCallback {
}
