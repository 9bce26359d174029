package com.peltatra.smartroom02;

public final class Manifest {

    /**
     * Permission that grants receiving push notifications
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.peltatra.smartroom02.permission.C2D_MESSAGE";
    }
}
