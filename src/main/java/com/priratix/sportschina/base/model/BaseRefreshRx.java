/*
 * Empty class with no fields or methods; its instances carry only their type.
 */
package com.priratix.sportschina.base.model;

public class BaseRefreshRx {
}
