package com.brisato.lib.spec;

import com.brisato.lib.controller.BaseEvent;

/**
 * Event of a special device: a brain-computer headset's reading; Unity receives it as onBrain.
 */
public class BrainEvent extends BaseEvent {
}
