package com.brisato.lib.spec;

import com.brisato.lib.controller.BaseEvent;

/**
 * Event of a special device: a body pose from a motion sensor; Unity receives it as onPose.
 */
public class PoseEvent extends BaseEvent {
}
