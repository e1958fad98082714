/*
 * Runnable that asks the facade's cloud service to load achievements into the given callback; with
 * no cloud service it does nothing, and the callback is never called.
 */
package com.cloud.sdk.facade;

/**
 * 加载成就内容
 */
class LoadAchievementsTask implements Runnable {
    final Facade facade;
    final ICloudService.AchievementsCallback callback;

    LoadAchievementsTask(Facade facade, ICloudService.AchievementsCallback callback) {
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.facade.cloudService != null) {
            this.facade.cloudService.loadAchievements(callback);
        }
    }
}
