/*
 * Serializable type that declares no fields or methods of its own.
 */
package com.code.community.bean;

import java.io.Serializable;

public class DoorCard implements Serializable {
}
