package com.luck.picture.lib.config;

/** Stand-in for PictureSelector 2.x's PictureConfig: the request code of the picker. */
public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
