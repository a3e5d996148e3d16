/*
 * Contract for aborting pending work; SoapClient implements it.
 */
package com.zenridex.ucsdk;

public interface Cancelable {
  void cancel();
}
