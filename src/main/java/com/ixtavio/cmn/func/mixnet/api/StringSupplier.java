/*
 * Single-method supplier of a string, so a lambda can implement it.
 */
package com.ixtavio.cmn.func.mixnet.api;

public interface StringSupplier {
  String get();
}
