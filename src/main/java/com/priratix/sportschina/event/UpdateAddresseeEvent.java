/*
 * Marker event with no fields, so receivers can only act on its type.
 */
package com.priratix.sportschina.event;

public class UpdateAddresseeEvent {
}
