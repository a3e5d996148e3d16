/*
 * Declares an empty public class with no fields or methods.
 */
package com.code.community.business.more.faceid;

public class bean {
}
