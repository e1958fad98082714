/*
 * Turns the seconds left until the sales popup's expiry into a countdown label and writes it to
 * the popup's text view, in Chinese or English according to the task's flag. Once the time is
 * past, it shows an expired message and stops the timer held on the cloud object. The countdown
 * task posts it to the UI thread once per tick.
 */
package com.cloud.sdk.facade;

class CountdownUpdater implements Runnable {
    final SalesCountdownTask task;

    CountdownUpdater(SalesCountdownTask salesCountdownTask) {
        this.task = salesCountdownTask;
    }

    @Override
    public void run() {
        // expireTime is compared in seconds, so the current milliseconds are divided by 1000; e.g.
        // expireTime 1000100 with now at 1000000 s leaves 100.
        int diffSeconds = (int) (this.task.popup.expireTime - System.currentTimeMillis() / 1000);
        // Only a negative difference ends the countdown, so a difference of 0 still shows 00:00:00
        // for that tick.
        if (diffSeconds < 0) {
            this.task.timeView.setText(this.task.isChinese ? "已到期！" : "Has Expired!");
            // This cancels whatever timer cloud.timer refers to at this tick, and purge drops the
            // cancelled tasks from its queue.
            this.task.popup.cloud.timer.cancel();
            this.task.popup.cloud.timer.purge();
        } else {
            String timeString = this.task.isChinese ? "剩余" : "Left ";
            // 天
            if (diffSeconds >= 86400) {
                // Example: 90061 s gives 1 day and leaves 3661 s, which becomes 01:01:01, so the
                // English label is "Left 1 days 01:01:01".
                int days = diffSeconds / 86400;
                diffSeconds -= days * 86400;
                timeString += days + (this.task.isChinese ? "天零" : " days ");
            }
            // 小时
            int hours = 0;
            if (diffSeconds >= 3600) {
                hours = diffSeconds / 3600;
                diffSeconds -= hours * 3600;
            }
            // Hours are always padded to two digits, while the day part appears only when at least
            // one full day remains.
            timeString += hours > 9 ? hours : "0" + hours;
            // 分种
            int minutes = 0;
            if (diffSeconds >= 60) {
                minutes = diffSeconds / 60;
                diffSeconds -= minutes * 60;
            }
            timeString += ":" + (minutes > 9 ? minutes : "0" + minutes);
            // 秒
            timeString += ":" + (diffSeconds > 9 ? diffSeconds : "0" + diffSeconds);
            this.task.timeView.setText(timeString);
        }
    }
}
