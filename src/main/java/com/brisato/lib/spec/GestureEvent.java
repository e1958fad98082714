package com.brisato.lib.spec;

import com.brisato.lib.controller.BaseEvent;

/**
 * Event of a special device: a recognised hand gesture; Unity receives it as onGesture.
 */
public class GestureEvent extends BaseEvent {
}
