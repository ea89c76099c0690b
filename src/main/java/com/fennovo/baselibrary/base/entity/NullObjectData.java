/*
 * Empty BaseEntity subtype returned in place of null response content.
 */
package com.fennovo.baselibrary.base.entity;

public class NullObjectData extends BaseEntity {
}
