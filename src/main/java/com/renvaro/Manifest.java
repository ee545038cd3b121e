package com.renvaro;

public final class Manifest {
    public static final class permission {
        /**
         * The C2D_MESSAGE permission name under the com.renvaro.rewards package, kept as a
         * constant.
         */
        public static final String C2D_MESSAGE = "com.renvaro.rewards.permission.C2D_MESSAGE";
    }
}
