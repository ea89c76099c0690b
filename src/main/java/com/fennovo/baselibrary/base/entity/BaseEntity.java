/*
 * Empty serializable root type that response and data classes can extend.
 */
package com.fennovo.baselibrary.base.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
