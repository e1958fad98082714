/*
 * Runnable that opens the cloud service's achievements screen; it does nothing when the facade has
 * no cloud service.
 */
package com.cloud.sdk.facade;

/**
 * 显示成就内容
 */
class ShowAchievementsTask implements Runnable {
    final Facade facade;

    ShowAchievementsTask(Facade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        if (this.facade.cloudService != null) {
            this.facade.cloudService.showAchievements();
        }
    }
}
