package com.brisato.lib.controller;

/**
 * Marks a listener of the download scheduler's ad events.
 */
public interface SchedulerAdListener {
}
