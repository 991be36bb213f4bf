package com.quaratia.WorldWideCard;

public final class Manifest {
    public static final class permission {
        /**
         * The Getui prefix followed by the package name; it gives
         * "getui.permission.GetuiService.com.quaratia.WorldWideCard".
         */
        public static final String WorldWideCard = "getui.permission.GetuiService."+ "com.quaratia.WorldWideCard";
    }
}
