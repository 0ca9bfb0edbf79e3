// Stand-in for the session-recording SDK's capture canvas, which no registry serves: the canvas a
// recorder draws a screen into, so views can tell a capture from the screen; this stand-in records
// nothing and never draws into one.
package com.soltefen.mobile.capture;

import android.graphics.Canvas;

public class PreventCaptureCanvas extends Canvas {
}
