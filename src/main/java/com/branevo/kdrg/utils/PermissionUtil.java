package com.branevo.kdrg.utils;

import android.Manifest;

public class PermissionUtil {

    /**
     * Runtime permissions the avatar flow asks for before the picker opens.
     */
    public static String[] mCameraPermissionList = {Manifest.permission.CAMERA};
}
