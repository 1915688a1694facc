/*
 * Declares an empty model type with no fields or methods.
 */
package com.priratix.sportschina.model;

public class CorpsModel {
}
