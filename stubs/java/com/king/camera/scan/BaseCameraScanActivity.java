package com.king.camera.scan;

import androidx.appcompat.app.AppCompatActivity;

import app.scan2.CameraScanController;

/** Stand-in for camera-scan's BaseCameraScanActivity (com.king.camera.scan, not served): a screen with its camera scan. */
public abstract class BaseCameraScanActivity extends AppCompatActivity {
    public CameraScanController cameraScan;
}
