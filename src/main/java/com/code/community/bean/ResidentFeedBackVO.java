/*
 * Subclass of ResidentFeedBackInfo that adds no fields or methods.
 */
package com.code.community.bean;

public class ResidentFeedBackVO extends ResidentFeedBackInfo {
}
