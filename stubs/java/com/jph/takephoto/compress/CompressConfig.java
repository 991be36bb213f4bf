/* Stand-in for takephoto's CompressConfig, not served by any registry. */
package com.jph.takephoto.compress;

public class CompressConfig {
    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        /**
         * This stub ignores maxSize, maxPixel and enableReserveRaw, so create() returns a config
         * with none of them set, unlike takephoto, whose builder stores each one in the config.
         */
        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
