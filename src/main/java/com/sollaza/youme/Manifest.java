package com.sollaza.youme;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name for C2DM/GCM messages addressed to this package.
         */
        public static final String C2D_MESSAGE="com.sollaza.youme.permission.C2D_MESSAGE";
    }
}
