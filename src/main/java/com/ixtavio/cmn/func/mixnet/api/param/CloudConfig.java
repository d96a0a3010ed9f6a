/*
 * Cloud settings built from an empty builder; toString always returns one fixed text whatever
 * builder was passed, and AreaCode names four region constants.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

public final class CloudConfig {

  public CloudConfig(CloudConfigBuilder builder) {
  }

  @Override
  public String toString() {
    return "CloudConfig{enableCloudConfig=true, productId=YOUR_PRODUCT_ID, areaCode=null}";
  }

  public enum AreaCode {CN, EU, SA, SEA}

  public static final class CloudConfigBuilder {
  }
}
