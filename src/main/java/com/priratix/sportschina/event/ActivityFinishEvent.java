package com.priratix.sportschina.event;

/**
 * Activity销毁
 */
public class ActivityFinishEvent {
}
