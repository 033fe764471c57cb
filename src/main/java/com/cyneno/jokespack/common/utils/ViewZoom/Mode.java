/*
 * Three gesture states; Zooming.mode holds the current one, starting at NONE.
 */
package com.cyneno.jokespack.common.utils.ViewZoom;

public enum Mode {NONE, DRAG, ZOOM}
