package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Stand-in for the nabinbhandari Android Permissions library (not served by the registry): told
 * once whether the permissions asked for were granted.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();

    /** By default it says that a permission was refused. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }
}
