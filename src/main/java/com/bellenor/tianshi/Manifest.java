package com.bellenor.tianshi;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name scoped to this app's package, used for push message broadcasts.
         */
        public static final String JPUSH_MESSAGE = "com.bellenor.tianshi.permission.JPUSH_MESSAGE";
    }
}
