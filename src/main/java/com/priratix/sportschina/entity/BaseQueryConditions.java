/*
 * Empty base class with no members; QueryCommentParam extends it.
 */
package com.priratix.sportschina.entity;

public class BaseQueryConditions {
}
