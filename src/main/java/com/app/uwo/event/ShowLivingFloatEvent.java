package com.app.uwo.event;

/**
 * EventBus event asking the open video call screen to go to the small floating window.
 */
public class ShowLivingFloatEvent {
}
