/*
 * Type that declares no fields or methods of its own.
 */
package com.code.community.bean;

public class User {
}
