package com.app.uwo.event;

/**
 * EventBus event posted when a video call closes because the caller's UB balance has run out, so
 * the screen underneath can tell the user.
 */
public class ShowUserNoUBDialogEvent {
}
